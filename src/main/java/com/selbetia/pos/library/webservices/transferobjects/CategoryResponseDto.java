/*
 * Holds one category read from JSON through Gson, with each field bound to the JSON key in its
 * annotation. Besides plain getters and setters, it derives display values. Colors pass through
 * ImageColorUtils, and the glyph text becomes a single character. A missing glyph type or parent
 * id gets a default. Categories sort by name ignoring case and match each other by numeric id
 * alone.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.util.Date;

public class CategoryResponseDto extends BaseDto implements Comparable<CategoryResponseDto> {

    @SerializedName("Account")
    private AccountResponseDto mAccount;

    @SerializedName("AccountId")
    private int mAccountId;

    @SerializedName("Active")
    private boolean mIsActive;

    @SerializedName("Id")
    private int mCategoryId;

    @SerializedName("CategoryName")
    private String mCategoryName;

    @SerializedName("CategoryTypeId")
    private CategoryType mCategoryType;

    @SerializedName("Color")
    private int mColor;

    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    @SerializedName("Glyph")
    private String mGlyph;

    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;

    @SerializedName("ImageURL")
    private String mIconImageUrl;

    /**
     * Nested category of this same type, so a payload can carry a chain of parents; the id is held
     * separately in mParentCategoryId, and neither setter updates the other.
     */
    @SerializedName("ParentCategory")
    private CategoryResponseDto mParentCategory;

    /**
     * Boxed so an absent key stays null here; getParentCategoryId maps that null to 0.
     */
    @SerializedName("ParentCategoryId")
    private Integer mParentCategoryId;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    /**
     * Two categories match when their ids are equal, whatever their names, colors or other fields
     * differ; a null argument fails the instanceof test and yields false.
     */
    public boolean equals(CategoryResponseDto inCategoryResponseDto) {
        if (inCategoryResponseDto instanceof CategoryResponseDto && this.mCategoryId == inCategoryResponseDto.mCategoryId) {
            return true;
        }

        return false;
    }

    public AccountResponseDto getAccount() {
        return mAccount;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public CategoryType getCategoryType() {
        return mCategoryType;
    }

    public int getColor() {
        return mColor;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    /**
     * Uses a fixed darkening factor of 0.5; the overload at the end of the class takes the factor
     * from the caller instead.
     */
    public int getDarkerFormattedColor() {
        return ImageColorUtils.darkenColor(ImageColorUtils.normalizeColor(mColor), 0.5F);
    }

    public int getFormattedColor() {
        return ImageColorUtils.normalizeColor(mColor);
    }

    public String getFormattedGlyph() {
        // Without braces this if guards the whole try, so a null or empty glyph skips straight to
        // the final return null.
        if (mGlyph != null && mGlyph.length() > 0)
        try {
            //Convert string hexadecimal to int decimal
            //Example: f1e4 to 61924
            int delegateGlyphCharacterCode = Integer.parseInt(mGlyph, 16);

            //Convert int decimal to char
            char tmpChar = (char) delegateGlyphCharacterCode;

            //Convert char to string
            String finalString = Character.toString(tmpChar);

            return finalString;
        }
        catch (Exception inException) {
            AppLogger.logException(inException);
        }

        return null;
    }

    public String getGlyph() {
        return mGlyph;
    }

    public GlyphType getGlyphType() {
        // A missing glyph type, for example when the JSON omits GlyphTypeId, reads as
        // GlyphType.Restaurant; the stored field itself stays null.
        return mGlyphType != null ? mGlyphType : GlyphType.Restaurant;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public CategoryResponseDto getParentCategory() {
        return mParentCategory;
    }

    public Integer getParentCategoryId() {
        // A null id unboxes to 0 here, so callers can test for 0 instead of null;
        // setParentCategoryId still stores null as given.
        return mParentCategoryId == null ? 0 : mParentCategoryId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setAccount(AccountResponseDto mAccount) {
        this.mAccount = mAccount;
    }

    public void setAccountId(int mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setActive(boolean mIsActive) {
        this.mIsActive = mIsActive;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void setCategoryType(CategoryType mCategoryType) {
        this.mCategoryType = mCategoryType;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    /**
     * Stores a formatted color, stripping its alpha channel first.
     * @param inColor Formatted color (with alpha applied)
     */
    public void setColorFromFormattedColor(int inColor) {
        this.mColor = ImageColorUtils.stripAlpha(inColor);
    }

    public void setCreationDateTime(Date mCreationDateTime) {
        this.mCreationDateTime = mCreationDateTime;
    }

    public void setGlyph(String mGlyph) {
        this.mGlyph = mGlyph;
    }

    public void setGlyphType(GlyphType mGlyphType) {
        this.mGlyphType = mGlyphType;
    }

    public void setIconImageUrl(String mIconImageUrl) {
        this.mIconImageUrl = mIconImageUrl;
    }

    public void setParentCategory(CategoryResponseDto mParentCategory) {
        this.mParentCategory = mParentCategory;
    }

    public void setParentCategoryId(Integer mParentCategoryId) {
        this.mParentCategoryId = mParentCategoryId;
    }

    public void setRevisionDateTime(Date mRevisionDateTime) {
        this.mRevisionDateTime = mRevisionDateTime;
    }

    @Override
    public int compareTo(CategoryResponseDto other) {
        // Orders by name without regard to case, so "apple" sorts before "Banana"; both names must
        // be non-null, since a null name throws NullPointerException here.
        return this.getCategoryName().compareToIgnoreCase(other.getCategoryName());
    }

    /**
     * Same as the no-argument form, but the caller's factor goes straight to darkenColor.
     */
    public int getDarkerFormattedColor(float inDarker) {
        return ImageColorUtils.darkenColor(ImageColorUtils.normalizeColor(mColor), inDarker);
    }
}
