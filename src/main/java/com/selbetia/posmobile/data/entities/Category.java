/*
 * Maps one row of the categories table: its type, name, active flag, color, glyph and an optional
 * parent category id. Converters are attached per field rather than per class, each used only by
 * the Date or enum field it annotates. equals and hashCode both cover all nine fields with null
 * checks, so a category loaded twice from the table compares equal.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.posmobile.data.converters.CategoryTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.GlyphTypeConverter;

import java.util.Date;

/**
 * The composite index on name then is_active is not unique, so two categories may share a name and
 * active flag.
 */
@Entity(tableName = "categories", indices = { @Index(value = { "name", "is_active" })}, primaryKeys = {"id"})
public class Category {

    @ColumnInfo(name = "id")
    private int mId;

    @ColumnInfo(name = "revision_datetime")
    @TypeConverters(value = DateTypeConverter.class)
    private Date mRevisionDateTime;

    @ColumnInfo(name = "type_id")
    @TypeConverters(value = CategoryTypeConverter.class)
    private CategoryType mType;

    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "is_active")
    private boolean mActive;

    @ColumnInfo(name = "color")
    private int mColor;

    @ColumnInfo(name = "glyph")
    private String mGlyph;

    @ColumnInfo(name = "glyph_type_id")
    @TypeConverters(value = GlyphTypeConverter.class)
    private GlyphType mGlyphType;

    // Integer rather than int, so a category with no parent stores null, distinct from a parent id
    // of 0.
    @ColumnInfo(name = "parent_id")
    private Integer mParentId;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public CategoryType getType() {
        return mType;
    }

    public void setType(CategoryType type) {
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public String getGlyph() {
        return mGlyph;
    }

    public void setGlyph(String glyph) {
        mGlyph = glyph;
    }

    public GlyphType getGlyphType() {
        return mGlyphType;
    }

    public void setGlyphType(GlyphType glyphType) {
        mGlyphType = glyphType;
    }

    public Integer getParentId() {
        return mParentId;
    }

    public void setParentId(Integer parentId) {
        mParentId = parentId;
    }

    // Primitive fields are compared first, then each object field with a null check so that two
    // nulls count as equal; enums use == because each constant is a single instance.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Category category = (Category) o;
        if (mId != category.mId) return false;
        if (mActive != category.mActive) return false;
        if (mColor != category.mColor) return false;
        if (mRevisionDateTime != null ? !mRevisionDateTime.equals(category.mRevisionDateTime) : category.mRevisionDateTime != null)
            return false;
        if (mType != category.mType) return false;
        if (mName != null ? !mName.equals(category.mName) : category.mName != null) return false;
        if (mGlyph != null ? !mGlyph.equals(category.mGlyph) : category.mGlyph != null)
            return false;
        if (mGlyphType != category.mGlyphType) return false;
        return mParentId != null ? mParentId.equals(category.mParentId) : category.mParentId == null;
    }

    // Folds the same nine fields with a multiply-by-31 step, where null fields add 0 and the
    // active flag adds 1 or 0. Example: id 7 with every other field null, false or 0 gives 7 times
    // 31 to the eighth power, wrapped by int overflow.
    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mRevisionDateTime != null ? mRevisionDateTime.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mActive ? 1 : 0);
        result = 31 * result + mColor;
        result = 31 * result + (mGlyph != null ? mGlyph.hashCode() : 0);
        result = 31 * result + (mGlyphType != null ? mGlyphType.hashCode() : 0);
        result = 31 * result + (mParentId != null ? mParentId.hashCode() : 0);
        return result;
    }

}
