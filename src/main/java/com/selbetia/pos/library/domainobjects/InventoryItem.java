/*
 * Wraps one entry of an inventory list, which carries either a category or a product DTO, along
 * with its position and whether it is selected. The item type marks which DTO the entry carries.
 * The setters are independent, so nothing here keeps the type, category and product consistent or
 * stops both DTOs being set.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;

public class InventoryItem {
    
    /**
     * The two kinds an entry can be; mItemType stays null until setItemType is called.
     */
    public enum InventoryItemType {
        CATEGORY, PRODUCT
    }
    
    // ====================== Data Members ========================================================
    
    private CategoryResponseDto mCategory;
    private boolean mIsSelected;
    private InventoryItemType mItemType;
    /**
     * Defaults to 0 when never set.
     */
    private int mPosition;
    private ProductResponseDto mProduct;
    
    // ====================== Access Methods ======================================================
    
    public CategoryResponseDto getCategory() {
        return mCategory;
    }
    
    public void setCategory(CategoryResponseDto category) {
        mCategory = category;
    }
    
    public boolean isSelected() {
        return mIsSelected;
    }
    
    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
    
    public InventoryItemType getItemType() {
        return mItemType;
    }
    
    public void setItemType(InventoryItemType itemType) {
        mItemType = itemType;
    }
    
    public int getPosition() {
        return mPosition;
    }
    
    public void setPosition(int position) {
        mPosition = position;
    }
    
    public ProductResponseDto getProduct() {
        return mProduct;
    }
    
    public void setProduct(ProductResponseDto product) {
        mProduct = product;
    }
}
