/*
 * Room data access for tags and the associations that link tags to products. Besides simple reads
 * and inserts, setTagProductAssociations optionally clears the association table and then stores
 * one row per DTO. It copies the start time, end time and price of each row's tag from the tags
 * table, so tags must be saved first for those cached fields to be filled.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProduct;
import com.selbetia.posmobile.util.CollectionUtils;

import java.util.List;

/**
 * Dao ({@link Dao}) for {@link Tag}, and {@link com.selbetia.posmobile.data.entities.TagProduct}
 */
@Dao
public abstract class MobileTagDao {

    public static final int MANUAL_ENTRY_TAG_ID = -4;
    public static final int MANUAL_ENTRY_TAG_ORDINAL = -10;

    /**
     * Tags come back sorted by their ordinal, lowest first.
     */
    @Query("SELECT * FROM tags Order BY ordinal ASC")
    public abstract List<Tag> getTags();

    @Insert
    public abstract void addTags(Tag... tags);

    @Query("DELETE FROM tags")
    public abstract void deleteTags();

    /**
     * A tag linked to the same product by more than one association row appears once per row.
     */
    @Query("SELECT tags.* FROM tags INNER JOIN tagproductassns ON tags.id = tagproductassns.tag_id WHERE tagproductassns.product_id = :productId")
    public abstract List<Tag> getTagsByProductId(int productId);

    @Insert
    abstract void addTagProducts(TagProduct... colorTagProdAssns);

    @Query("DELETE FROM tagproductassns")
    abstract void deleteTagProductAssociations();

    @Insert
    abstract void addTag(Tag tag);

    @Insert
    abstract void addTagProduct(TagProduct tagProduct);

    @Query("SELECT * FROM tagproductassns")
    abstract List<TagProduct> getTagProductAssociations();

    @Query("SELECT * FROM tags WHERE id = :tagId")
    public abstract Tag getTagById(int tagId);

    @Transaction
    public void setTagProductAssociations(List<OrderEntryTagProductAssnResponseDto> tagProdAssns, boolean clearTable) {
        // Clearing happens before the empty check, so an empty or null list with clearTable true
        // just empties the table.
        if (clearTable)
            deleteTagProductAssociations();

        if (CollectionUtils.isNullOrEmpty(tagProdAssns)) {
            return;
        }

        // One association entity per DTO, kept in list order and inserted together below.
        TagProduct[] dbTagProdAssns = new TagProduct[tagProdAssns.size()];
        for (int i = 0; i < dbTagProdAssns.length; i++) {
            OrderEntryTagProductAssnResponseDto dto = tagProdAssns.get(i);

            TagProduct dbTagProdAssn = new TagProduct();
            dbTagProdAssn.setId(dto.getId());
            dbTagProdAssn.setTagId(dto.getOrderEntryTagId());
            dbTagProdAssn.setProductId(dto.getProductId());
            dbTagProdAssn.setOrdinal(dto.getOrdinal());
            dbTagProdAssn.setPrice(dto.getPrice());

            // Looks up the tag for each row separately. A tag that is not yet stored leaves the
            // cached start time, end time and price at the entity's defaults.
            Tag tag = getTagById(dbTagProdAssn.getTagId());
            if (tag != null) {
                dbTagProdAssn.setCachedTagStartTime(tag.getStartTime());
                dbTagProdAssn.setCachedTagEndTime(tag.getEndTime());
                dbTagProdAssn.setCachedTagPrice(tag.getPrice());
            }

            dbTagProdAssns[i] = dbTagProdAssn;
        }

        // Save tag product association objects to database
        addTagProducts(dbTagProdAssns);
    }
}
