/*
 * Room data access for the products and producttaxes tables. Query methods read rows, and three
 * transactional methods rebuild the stored data from server transfer objects. setProducts and
 * setProductTaxes can wipe their table first, then map each DTO to an entity in list order and
 * insert the whole array in one call, so a failed insert also rolls back the wipe.
 * setProductsCache runs over rows already stored and copies each product's category name and color
 * into it, using the category DAO from ConfigDatabase, so products and categories must be saved
 * before it runs.
 */
package com.selbetia.posmobile.data.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.CollectionUtils;
import com.selbetia.posmobile.util.ConfigDatabase;

import java.util.List;

/**
 * Dao ({@link Dao}) for {@link com.selbetia.posmobile.data.entities.Product} and {@link com.selbetia.posmobile.data.entities.ProductTax}
 */
@Dao
public abstract class MobileProductDao {
    /**
     * When hideUnavailable is true, only rows with available = 1 are kept; when false, every row
     * with a non-null available value is kept, so rows whose available column is NULL are left out
     * in both cases.
     */
    @Query("SELECT * FROM products WHERE CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    public abstract List<Product> getProducts(boolean hideUnavailable);

    /**
     * Substring match against cached_search_content, which setProducts fills with name, code and
     * part number joined together. searchText sits inside the LIKE pattern, so any % or _ in it
     * still acts as a wildcard.
     */
    @Query("SELECT * FROM products WHERE cached_search_content LIKE '%' || :searchText || '%' "
            + "AND CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    public abstract List<Product> getProductsBySearch(String searchText, boolean hideUnavailable);

    /**
     * Pages through one tag by ordinal: it returns up to size products whose ordinal is strictly
     * greater than productOrdinal, in ascending order. For example, ordinals 1 to 10 with
     * productOrdinal 3 and size 4 give 4, 5, 6 and 7. Unlike getProducts, available must match
     * exactly, so passing false returns only unavailable products.
     */
    @Query("SELECT products.*, tagproductassns.ordinal FROM products "
            + "INNER JOIN tagproductassns ON products.id = tagproductassns.product_id "
            + "WHERE tagproductassns.tag_id = :tagId AND products.available = :available "
            + "AND tagproductassns.ordinal > :productOrdinal ORDER BY tagproductassns.ordinal ASC LIMIT :size")
    public abstract List<ProductOrdinalTuple> getProductsWithTag(int tagId, int productOrdinal, int size, boolean available);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM products WHERE id = :id")
    public abstract Product getProductById(int id);

    @Query("SELECT * FROM products WHERE category_id = :categoryId")
    public abstract List<Product> getProductsByCategory(int categoryId);

    /**
     * If several rows share the part number, only the first row the cursor yields is returned, and
     * null is returned when none match.
     */
    @Query("SELECT * FROM products WHERE part_number = :partNumber")
    public abstract Product getProductByPartNumber(String partNumber);

    /**
     * Matches the scanned text exactly against product_code, with the same one-row or null result.
     */
    @Query("SELECT * FROM products WHERE product_code = :scanResult")
    public abstract Product getProductByScanResult(String scanResult);

    /**
     * A plain insert aborts on a duplicate id, so setProducts without clearTable fails if any
     * incoming id is already stored.
     */
    @Insert
    abstract void addProducts(Product... products);

    @Query("DELETE FROM products")
    abstract void deleteProducts();

    /**
     * Rows are matched by primary key. setProductsCache uses this to write the cached category
     * fields back.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract void updateProducts(Product ... products);

    /**
     * Also aborts on a duplicate key, so setProductTaxes without clearTable can fail in the same
     * way as setProducts.
     */
    @Insert
    abstract void addProductTaxes(ProductTax... productTaxes);

    @Insert
    abstract void addProduct(Product product);

    @Query("DELETE FROM producttaxes")
    abstract void deleteProductTaxes();

    @Transaction
    public void setProducts(List<ProductResponseDto> products, boolean clearTable) {
        // The delete runs inside the same transaction as the insert, so an exception later in this
        // method leaves the old rows in place.
        if (clearTable)
            deleteProducts();

        // The array has exactly one slot per DTO. An empty list leads to an insert of zero rows.
        Product[] dbProducts = new Product[products.size()];
        for (int i = 0; i < dbProducts.length; i++) {
            ProductResponseDto dto = products.get(i);

            Product dbProduct = new Product();
            dbProduct.setId(dto.getId());
            dbProduct.setProductName(dto.getProductName());
            dbProduct.setUnitPrice(dto.getUnitPrice());
            dbProduct.setTaxInherited(dto.isTaxInherited());
            dbProduct.setCreationDateTime(dto.getCreationDateTime());
            dbProduct.setRevisionDateTime(dto.getRevisionDateTime());
            dbProduct.setStationId(dto.getStationId());
            dbProduct.setMasterPrice(dto.getMasterPrice());
            dbProduct.setOverridePrice(dto.getOverridePrice());
            dbProduct.setAvailable(dto.isAvailable());
            dbProduct.setProductCode(dto.getProductCode());
            dbProduct.setManufacturer(dto.getManufacturer());
            dbProduct.setModel(dto.getModel());
            dbProduct.setPartNumber(dto.getPartNumber());
            dbProduct.setDescription(dto.getDescription());
            dbProduct.setDiscountable(dto.isDiscountable());
            dbProduct.setGiftCard(dto.isGiftCard());
            dbProduct.setActive(dto.isActive());
            dbProduct.setAllowPartial(dto.isAllowPartial());
            dbProduct.setUnitOfMeasurementType(dto.getUnitOfMeasurementType());
            dbProduct.setTare(dto.getTare());
            dbProduct.setCategoryId(dto.getCategoryId());
            dbProduct.setMessageId(dto.getMessageId());
            dbProduct.setEnableAmountTimeOfUse(dto.isEnableAmountTimeOfUse());
            dbProduct.setTrackable(dto.isTrackable());
            dbProduct.setCost(dto.getCost());
            dbProduct.setOverrideCost(dto.getOverrideCost());
            dbProduct.setQuantityOnHand(dto.getQuantityOnHand());
            dbProduct.setCanOrderAhead(dto.isCanOrderAhead());


            // Without a category, the cached color and name keep the entity's defaults.
            // setProductsCache can fill them in later from the category table.
            if (dto.getCategory() != null) {   // Can Potentially be null
                dbProduct.setCachedCategoryColor(dto.getCategory().getColor());
                dbProduct.setCachedCategoryName(dto.getCategory().getCategoryName());
            } else {
                AppLogger.logWarning(getClass().getSimpleName(), "Product [Name: %s] [Id: %s] created with no category", dbProduct.getProductName(), dbProduct.getId());
            }

            // Used for accelerating product search
            dbProduct.setCachedSearchContent(dto.getProductName() + dto.getProductCode() + dto.getPartNumber());

            dbProducts[i] = dbProduct;
        }
        // Save product objects to database
        addProducts(dbProducts);
    }

    @Transaction
    public void setProductsCache() {
        // Category lookups go through the database singleton's category DAO.
        MobileCategoryDao mobileCategoryDao = ConfigDatabase.getInstance().getCategoryDao();

        // Passing false includes unavailable products, so every stored product gets its cache
        // refreshed.
        List<Product> products = getProducts(false);

        if (!CollectionUtils.isNullOrEmpty(products)) {
            for (Product product : products) {
                Category category = mobileCategoryDao.getCategoryById(product.getCategoryId());
                // A product whose category id is not found keeps its earlier cached values but is
                // still written back below.
                if (category == null) {
                    continue;
                }
                product.setCategory(category);
                product.setCachedCategoryName(category.getName());

                // If the categories have color, we pull the color directly
                // If the category doesn't have color we will use the parent category color
                if (category.getColor() > -1) {
                    product.setCachedCategoryColor(category.getColor());
                } else {
                    // Walks up the parent chain to the nearest category with a color above -1. For
                    // example, category A with color -1 whose parent B has color 5 gives the
                    // product color 5. If the chain ends in a null parent or a missing row, the
                    // cached color is left unchanged.
                    while (category != null && category.getColor() <= -1) {
                        Integer parentId = category.getParentId();
                        category = parentId == null ? null : mobileCategoryDao.getCategoryById(parentId);
                    }
                    if (category != null) {
                        product.setCachedCategoryColor(category.getColor());
                    }
                }
            }
            // Writes every fetched product back in a single update, including those skipped above.
            updateProducts(products.toArray(new Product[products.size()]));
        }
    }

    @Transaction
    public void setProductTaxes(List<ProductTaxResponseDto> productTaxes, boolean clearTable) {
        // Same clear-then-insert pattern as setProducts, inside one transaction.
        if (clearTable) {
            deleteProductTaxes();
        }

        ProductTax[] dbProductTaxes = new ProductTax[productTaxes.size()];
        for (int i = 0; i < dbProductTaxes.length; i++) {
            ProductTaxResponseDto dto = productTaxes.get(i);

            ProductTax dbProductTax = new ProductTax();
            dbProductTax.setTaxId(dto.getTaxId());
            dbProductTax.setProductId(dto.getProductId());
            dbProductTax.setName(dto.getName());
            dbProductTax.setRate(dto.getRate());

            dbProductTaxes[i] = dbProductTax;
        }

        // Save productTax objects to database
        addProductTaxes(dbProductTaxes);
    }

    /**
     * Returns the tax rows stored with product_id 0, which this DAO exposes as manual product
     * taxes.
     */
    @Query("SELECT * FROM producttaxes WHERE product_id = 0")
    public abstract List<ProductTax> getManualProductTaxes();

    /**
     * Returns every tax row linked to one product, or an empty list if there are none.
     */
    @Query("SELECT * FROM producttaxes WHERE product_id = :productId")
    public abstract List<ProductTax> getProductTaxes(int productId);
}
