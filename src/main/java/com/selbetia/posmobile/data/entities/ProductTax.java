/*
 * Maps one row of the producttaxes table to an object for Room, keyed by the tax and product id
 * pair, with the rate stored through a BigDecimal converter; equals and hashCode cover all five
 * fields.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;

import java.math.BigDecimal;

/**
 * The composite key allows one row per tax and product pair: the same tax on another product is a
 * separate row, and a repeated pair violates the key.
 */
@Entity(
	tableName = "producttaxes",
	primaryKeys = {"tax_id", "product_id"}
)

public class ProductTax {
	//<editor-fold desc="Private Fields">
	@ColumnInfo(name = "tax_id")
	private int mTaxId;

	@ColumnInfo(name = "product_id")
	private int mProductId;

	// cart_product_id is a long and not part of the key, so two rows for the same pair cannot
	// differ by it alone.
	@ColumnInfo(name = "cart_product_id")
	private long mCartProductId;

	@ColumnInfo(name = "name")
	private String mName;

	@ColumnInfo(name = "rate")
	@TypeConverters(BigDecimalTypeConverter.class)
	private BigDecimal mRate;
	//</editor-fold>

	//<editor-fold desc="Equals / Hashcode">
	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		// Requires an exact class match, so a subclass instance never equals a ProductTax.
		if (object == null || ProductTax.class != object.getClass()) return false;

		ProductTax that = (ProductTax)object;

		if (mTaxId != that.mTaxId) return false;
		if (mProductId != that.mProductId) return false;
		if (mCartProductId != that.mCartProductId) return false;
		if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
		return mRate != null ? mRate.equals(that.mRate) : that.mRate == null;
	}

	@Override
	public int hashCode() {
		int result = mTaxId;
		result = 31 * result + mProductId;
		// Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
		// does; for example, 1L << 32 gives 1 ^ 0 = 1.
		result = 31 * result + (int)(mCartProductId ^ (mCartProductId >>> 32));
		result = 31 * result + (mName != null ? mName.hashCode() : 0);
		result = 31 * result + (mRate != null ? mRate.hashCode() : 0);
		return result;
	}
	//</editor-fold>

	//<editor-fold desc="Properties">
	public long getCartProductId() {
		return mCartProductId;
	}

	public String getName() {
		return mName;
	}

	public int getProductId() {
		return mProductId;
	}

	public BigDecimal getRate() {
		return mRate;
	}

	public int getTaxId() {
		return mTaxId;
	}

	public void setCartProductId(long cartProductId) {
		mCartProductId = cartProductId;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setProductId(int productId) {
		mProductId = productId;
	}

	public void setRate(BigDecimal rate) {
		mRate = rate;
	}

	public void setTaxId(int taxId) {
		mTaxId = taxId;
	}
	//</editor-fold>
}
