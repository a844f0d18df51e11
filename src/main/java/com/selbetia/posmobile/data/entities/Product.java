/*
 * Maps one row of the products table to an object for Room, which reads and writes the private
 * fields through the matching getters and setters. BigDecimal and Date fields go through the
 * class-level converters, and the unit of measurement goes through its own field-level converter.
 * The Category object is not a column, so it stays null after a load until a caller sets it.
 * equals and hashCode both cover every mapped field plus that Category, so two instances agree
 * only when all stored values and the attached category match.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.UnitOfMeasurementTypeConverter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The single-column key is id, and the composite index on (product_name, unit_price) lets SQLite
 * serve lookups on product_name alone or on both columns, but not on unit_price alone.
 */
@Entity(
	tableName = "products",
	primaryKeys = {"id"},
	indices = {@Index({"product_name", "unit_price"})
})

@TypeConverters({BigDecimalTypeConverter.class, DateTypeConverter.class})
public class Product {
	//<editor-fold desc="Private Members">
	@ColumnInfo(name = "id")
	private int mId;

	// This is one of four @NonNull fields, with unit price and both timestamps. Room makes their
	// columns NOT NULL, and equals and hashCode call methods on them without a null check, so a
	// null here throws NullPointerException there.
	@NonNull
	@ColumnInfo(name = "product_name")
	private String mProductName;

	@NonNull
	@ColumnInfo(name = "unit_price")
	private BigDecimal mUnitPrice;

	@ColumnInfo(name = "is_tax_inherited")
	private boolean mTaxInherited;

	@NonNull
	@ColumnInfo(name = "creation_datetime")
	private Date mCreationDateTime;

	@NonNull
	@ColumnInfo(name = "revision_datetime")
	private Date mRevisionDateTime;

	// Boxed Integer and BigDecimal fields like this one map to nullable columns; equals treats a
	// null as matching only another null, and hashCode counts it as 0.
	@ColumnInfo(name = "station_id")
	private Integer mStationId;

	@ColumnInfo(name = "master_price")
	private BigDecimal mMasterPrice;

	@ColumnInfo(name = "override_price")
	private BigDecimal mOverridePrice;

	@ColumnInfo(name = "available")
	private boolean mAvailable;

	@ColumnInfo(name = "product_code")
	private String mProductCode;

	@ColumnInfo(name = "manufacturer")
	private String mManufacturer;

	@ColumnInfo(name = "model")
	private String mModel;

	@ColumnInfo(name = "part_number")
	private String mPartNumber;

	@ColumnInfo(name = "description")
	private String mDescription;

	@ColumnInfo(name = "is_discountable")
	private boolean mDiscountable;

	@ColumnInfo(name = "is_giftCard")
	private boolean mGiftCard;

	@ColumnInfo(name = "active")
	private boolean mActive;

	@ColumnInfo(name = "allow_partial")
	private boolean mAllowPartial;

	// This converter applies to this field only, on top of the two class-level ones; equals
	// compares the enum by identity.
	@ColumnInfo(name = "unit_of_measurement_type_id")
	@TypeConverters(UnitOfMeasurementTypeConverter.class)
	private UnitOfMeasurementType mUnitOfMeasurementType;

	@ColumnInfo(name = "tare")
	private BigDecimal mTare;

	@ColumnInfo(name = "category_id")
	private Integer mCategoryId;

	@ColumnInfo(name = "message_id")
	private Integer mMessageId;

	@ColumnInfo(name = "enable_amount_time_of_use")
	private boolean mEnableAmountTimeOfUse;

	// The cached category color and name are plain stored columns; nothing in this class derives
	// them from mCategory or mCategoryId or keeps them in step when either changes.
	@ColumnInfo(name = "cached_category_color")
	private Integer mCachedCategoryColor;

	@ColumnInfo(name = "cached_category_name")
	private String mCachedCategoryName;

	@ColumnInfo(name = "is_trackable")
	private boolean mTrackable;

	@ColumnInfo(name = "cost")
	private BigDecimal mCost;

	@ColumnInfo(name = "override_cost")
	private BigDecimal mOverrideCost;

	@ColumnInfo(name = "quantity_on_hand")
	private BigDecimal mQuantityOnHand;

	@ColumnInfo(name = "can_order_ahead")
	private boolean mCanOrderAhead;

	@ColumnInfo(name = "cached_search_content")
	private String mCachedSearchContent;

	// @Ignore keeps Room from creating or filling a column for this field, so it gets a value only
	// through setCategory; it still takes part in equals and hashCode.
	@Ignore
	@ForeignKey(entity = Category.class, parentColumns = "category_id", childColumns = "id")
	private Category mCategory;
	//</editor-fold>

	//<editor-fold desc="Equals / Hashcode">
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		// Comparing exact classes means a ProductOrdinalTuple never equals a Product, even with
		// identical field values.
		if (object == null || getClass() != object.getClass()) return false;

		Product product = (Product)object;

		// Primitive int and boolean fields are checked first with ==, which is cheap and needs no
		// null handling.
		if (mId != product.mId) return false;
		if (mTaxInherited != product.mTaxInherited) return false;
		if (mAvailable != product.mAvailable) return false;
		if (mDiscountable != product.mDiscountable) return false;
		if (mGiftCard != product.mGiftCard) return false;
		if (mActive != product.mActive) return false;
		if (mAllowPartial != product.mAllowPartial) return false;
		if (mEnableAmountTimeOfUse != product.mEnableAmountTimeOfUse) return false;
		if (mTrackable != product.mTrackable) return false;
		if (mCanOrderAhead != product.mCanOrderAhead) return false;
		// These four fields are assumed non-null on this object: a null in the argument only
		// yields false, but a null here throws.
		if (!mProductName.equals(product.mProductName)) return false;
		// BigDecimal.equals also compares scale, so a unit price of 1.0 does not equal 1.00
		// although the two are numerically equal; the same holds for every BigDecimal field below.
		if (!mUnitPrice.equals(product.mUnitPrice)) return false;
		if (!mCreationDateTime.equals(product.mCreationDateTime)) return false;
		if (!mRevisionDateTime.equals(product.mRevisionDateTime)) return false;
		if (mStationId != null ? !mStationId.equals(product.mStationId) : product.mStationId != null) return false;
		if (mMasterPrice != null ? !mMasterPrice.equals(product.mMasterPrice) : product.mMasterPrice != null) return false;
		if (mOverridePrice != null ? !mOverridePrice.equals(product.mOverridePrice) : product.mOverridePrice != null) return false;
		if (mProductCode != null ? !mProductCode.equals(product.mProductCode) : product.mProductCode != null) return false;
		if (mManufacturer != null ? !mManufacturer.equals(product.mManufacturer) : product.mManufacturer != null) return false;
		if (mModel != null ? !mModel.equals(product.mModel) : product.mModel != null) return false;
		if (mPartNumber != null ? !mPartNumber.equals(product.mPartNumber) : product.mPartNumber != null) return false;
		if (mDescription != null ? !mDescription.equals(product.mDescription) : product.mDescription != null) return false;
		// Enum constants are singletons, so == is a full comparison and also handles null on
		// either side.
		if (mUnitOfMeasurementType != product.mUnitOfMeasurementType) return false;
		if (mTare != null ? !mTare.equals(product.mTare) : product.mTare != null) return false;
		if (mCategoryId != null ? !mCategoryId.equals(product.mCategoryId) : product.mCategoryId != null) return false;
		if (mMessageId != null ? !mMessageId.equals(product.mMessageId) : product.mMessageId != null) return false;
		if (mCachedCategoryColor != null ? !mCachedCategoryColor.equals(product.mCachedCategoryColor) : product.mCachedCategoryColor != null) return false;
		if (mCachedCategoryName != null ? !mCachedCategoryName.equals(product.mCachedCategoryName) : product.mCachedCategoryName != null) return false;
		if (mCost != null ? !mCost.equals(product.mCost) : product.mCost != null) return false;
		if (mOverrideCost != null ? !mOverrideCost.equals(product.mOverrideCost) : product.mOverrideCost != null) return false;
		if (mQuantityOnHand != null ? !mQuantityOnHand.equals(product.mQuantityOnHand) : product.mQuantityOnHand != null) return false;
		if (mCachedSearchContent != null ? !mCachedSearchContent.equals(product.mCachedSearchContent) : product.mCachedSearchContent != null) return false;
		// The last check delegates to Category.equals, so two products with the same row values
		// but differently filled Category objects are unequal.
		return mCategory != null ? mCategory.equals(product.mCategory) : product.mCategory == null;
	}

	@Override
	public int hashCode() {
		// Starts from mId and folds in the same fields equals compares, multiplying by 31 at each
		// step; booleans add 1 or 0 and nulls add 0. For example, mId 5 and a name hash h give 155
		// + h after the next line. Int overflow simply wraps, which is harmless for a hash.
		int result = mId;
		result = 31 * result + mProductName.hashCode();
		// BigDecimal.hashCode is scale-sensitive like its equals, so 1.0 and 1.00 hash
		// differently, which keeps hashCode consistent with equals.
		result = 31 * result + mUnitPrice.hashCode();
		result = 31 * result + (mTaxInherited ? 1 : 0);
		result = 31 * result + mCreationDateTime.hashCode();
		result = 31 * result + mRevisionDateTime.hashCode();
		result = 31 * result + (mStationId != null ? mStationId.hashCode() : 0);
		result = 31 * result + (mMasterPrice != null ? mMasterPrice.hashCode() : 0);
		result = 31 * result + (mOverridePrice != null ? mOverridePrice.hashCode() : 0);
		result = 31 * result + (mAvailable ? 1 : 0);
		result = 31 * result + (mProductCode != null ? mProductCode.hashCode() : 0);
		result = 31 * result + (mManufacturer != null ? mManufacturer.hashCode() : 0);
		result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
		result = 31 * result + (mPartNumber != null ? mPartNumber.hashCode() : 0);
		result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
		result = 31 * result + (mDiscountable ? 1 : 0);
		result = 31 * result + (mGiftCard ? 1 : 0);
		result = 31 * result + (mActive ? 1 : 0);
		result = 31 * result + (mAllowPartial ? 1 : 0);
		// Enum.hashCode is an identity hash, so the overall value can differ between process runs
		// and must not be persisted or compared across runs.
		result = 31 * result + (mUnitOfMeasurementType != null ? mUnitOfMeasurementType.hashCode() : 0);
		result = 31 * result + (mTare != null ? mTare.hashCode() : 0);
		result = 31 * result + (mCategoryId != null ? mCategoryId.hashCode() : 0);
		result = 31 * result + (mMessageId != null ? mMessageId.hashCode() : 0);
		result = 31 * result + (mEnableAmountTimeOfUse ? 1 : 0);
		result = 31 * result + (mCachedCategoryColor != null ? mCachedCategoryColor.hashCode() : 0);
		result = 31 * result + (mCachedCategoryName != null ? mCachedCategoryName.hashCode() : 0);
		result = 31 * result + (mTrackable ? 1 : 0);
		result = 31 * result + (mCost != null ? mCost.hashCode() : 0);
		result = 31 * result + (mOverrideCost != null ? mOverrideCost.hashCode() : 0);
		result = 31 * result + (mQuantityOnHand != null ? mQuantityOnHand.hashCode() : 0);
		result = 31 * result + (mCanOrderAhead ? 1 : 0);
		result = 31 * result + (mCachedSearchContent != null ? mCachedSearchContent.hashCode() : 0);
		// Changing any field, including the attached Category, changes this result, so a Product
		// must not be changed while it is a key in a HashMap or a member of a HashSet.
		result = 31 * result + (mCategory != null ? mCategory.hashCode() : 0);
		return result;
	}
	//</editor-fold>

	//<editor-fold desc="Properties">
	public Integer getCachedCategoryColor() {
		return mCachedCategoryColor;
	}

	public String getCachedCategoryName() {
		return mCachedCategoryName;
	}

	public String getCachedSearchContent() {
		return mCachedSearchContent;
	}

	// Returns null after a Room load unless setCategory has been called, because Room ignores the
	// field.
	public Category getCategory() {
		return mCategory;
	}

	public Integer getCategoryId() {
		return mCategoryId;
	}

	public BigDecimal getCost() {
		return mCost;
	}

	public Date getCreationDateTime() {
		return mCreationDateTime;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getId() {
		return mId;
	}

	public String getManufacturer() {
		return mManufacturer;
	}

	public BigDecimal getMasterPrice() {
		return mMasterPrice;
	}

	public Integer getMessageId() {
		return mMessageId;
	}

	public String getModel() {
		return mModel;
	}

	public BigDecimal getOverrideCost() {
		return mOverrideCost;
	}

	public BigDecimal getOverridePrice() {
		return mOverridePrice;
	}

	public String getPartNumber() {
		return mPartNumber;
	}

	public String getProductCode() {
		return mProductCode;
	}

	public String getProductName() {
		return mProductName;
	}

	public BigDecimal getQuantityOnHand() {
		return mQuantityOnHand;
	}

	public Date getRevisionDateTime() {
		return mRevisionDateTime;
	}

	public Integer getStationId() {
		return mStationId;
	}

	public BigDecimal getTare() {
		return mTare;
	}

	public UnitOfMeasurementType getUnitOfMeasurementType() {
		return mUnitOfMeasurementType;
	}

	public BigDecimal getUnitPrice() {
		return mUnitPrice;
	}

	public boolean isActive() {
		return mActive;
	}

	public boolean isAllowPartial() {
		return mAllowPartial;
	}

	public boolean isAvailable() {
		return mAvailable;
	}

	public boolean isCanOrderAhead() {
		return mCanOrderAhead;
	}

	public boolean isDiscountable() {
		return mDiscountable;
	}

	public boolean isEnableAmountTimeOfUse() {
		return mEnableAmountTimeOfUse;
	}

	public boolean isGiftCard() {
		return mGiftCard;
	}

	public boolean isTaxInherited() {
		return mTaxInherited;
	}

	public boolean isTrackable() {
		return mTrackable;
	}

	public void setActive(boolean active) {
		mActive = active;
	}

	public void setAllowPartial(boolean allowPartial) {
		mAllowPartial = allowPartial;
	}

	public void setAvailable(boolean available) {
		mAvailable = available;
	}

	public void setCachedCategoryColor(Integer cachedCategoryColor) {
		mCachedCategoryColor = cachedCategoryColor;
	}

	public void setCachedCategoryName(String cachedCategoryName) {
		mCachedCategoryName = cachedCategoryName;
	}

	public void setCachedSearchContent(String cachedSearchContent) {
		mCachedSearchContent = cachedSearchContent;
	}

	public void setCanOrderAhead(boolean canOrderAhead) {
		mCanOrderAhead = canOrderAhead;
	}

	// This is the only way the field gets a value; changing it changes equals and hashCode even
	// though nothing is written to the database.
	public void setCategory(Category category) {
		mCategory = category;
	}

	public void setCategoryId(Integer categoryId) {
		mCategoryId = categoryId;
	}

	public void setCost(BigDecimal cost) {
		mCost = cost;
	}

	public void setCreationDateTime(Date creationDateTime) {
		mCreationDateTime = creationDateTime;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setDiscountable(boolean discountable) {
		mDiscountable = discountable;
	}

	public void setEnableAmountTimeOfUse(boolean enableAmountTimeOfUse) {
		mEnableAmountTimeOfUse = enableAmountTimeOfUse;
	}

	public void setGiftCard(boolean giftCard) {
		mGiftCard = giftCard;
	}

	// id is the primary key, and Room uses it to match rows on update and delete.
	public void setId(int id) {
		mId = id;
	}

	public void setManufacturer(String manufacturer) {
		mManufacturer = manufacturer;
	}

	public void setMasterPrice(BigDecimal masterPrice) {
		mMasterPrice = masterPrice;
	}

	public void setMessageId(Integer messageId) {
		mMessageId = messageId;
	}

	public void setModel(String model) {
		mModel = model;
	}

	public void setOverrideCost(BigDecimal overrideCost) {
		mOverrideCost = overrideCost;
	}

	public void setOverridePrice(BigDecimal overridePrice) {
		mOverridePrice = overridePrice;
	}

	public void setPartNumber(String partNumber) {
		mPartNumber = partNumber;
	}

	public void setProductCode(String productCode) {
		mProductCode = productCode;
	}

	// No null check is made here. Callers must pass a non-null name, because the column is NOT
	// NULL and equals and hashCode dereference it; the same holds for setUnitPrice,
	// setCreationDateTime and setRevisionDateTime.
	public void setProductName(String productName) {
		mProductName = productName;
	}

	public void setQuantityOnHand(BigDecimal quantityOnHand) {
		mQuantityOnHand = quantityOnHand;
	}

	public void setRevisionDateTime(Date revisionDateTime) {
		mRevisionDateTime = revisionDateTime;
	}

	public void setStationId(Integer stationId) {
		mStationId = stationId;
	}

	public void setTare(BigDecimal tare) {
		mTare = tare;
	}

	public void setTaxInherited(boolean taxInherited) {
		mTaxInherited = taxInherited;
	}

	public void setTrackable(boolean trackable) {
		mTrackable = trackable;
	}

	public void setUnitOfMeasurementType(UnitOfMeasurementType unitOfMeasurementType) {
		mUnitOfMeasurementType = unitOfMeasurementType;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		mUnitPrice = unitPrice;
	}
	//</editor-fold>
}
