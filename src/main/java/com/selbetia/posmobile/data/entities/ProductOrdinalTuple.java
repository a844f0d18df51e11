/*
 * Adds an ordinal column to the Product fields so a query can return each product with a position;
 * without @Entity, Room creates no table for it. The inherited equals and hashCode ignore
 * mOrdinal.
 */
package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.TypeConverters;

import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;

@TypeConverters({BigDecimalTypeConverter.class, DateTypeConverter.class})
public class ProductOrdinalTuple extends Product {
	//<editor-fold desc="Private Members">
	@ColumnInfo(name = "ordinal")
	public int mOrdinal;
	//</editor-fold>

	//<editor-fold desc="Properties">
	public int getOrdinal() {
		return mOrdinal;
	}
	//</editor-fold>
}
