/*
 * Stores and loads products and their taxes in the products and producttaxes tables of a Room
 * database, turning each Product or ProductTax into one table row and back. Writes go through
 * adapter and statement objects built once in the constructor and held in final fields; each write
 * method opens its own transaction, so a failing statement rolls back everything that call wrote.
 * Reads share one path: acquire a pooled query, bind its arguments, resolve column indexes by
 * name, copy every column into a new object, then close the cursor and release the query in a
 * finally block. Money and quantity values travel as strings through BigDecimalTypeConverter,
 * dates as longs through DateTypeConverter, booleans as 1 or 0, and the unit of measurement as an
 * integer. The three set methods run the superclass's logic inside one outer transaction.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.UnitOfMeasurementTypeConverter;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.ProductTax;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Suppresses the unchecked warnings raised by the raw adapter field types below, whose insert and
 * handleMultiple calls are made without a type argument, as well as deprecation warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileProductDao_Impl extends MobileProductDao {
  // The one database every method here uses; all transactions begin and end on it, and every
  // adapter and shared statement below is bound to it when the constructor runs.
  private final RoomDatabase __db;

  // Inserts one Product row per object passed in; addProduct and addProducts both use it, so
  // changing its SQL or binding changes both methods.
  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  // Inserts ProductTax rows; addProductTaxes is its only caller in this class.
  private final EntityInsertionAdapter __insertionAdapterOfProductTax;

  // Rewrites a whole products row, keyed by id; updateProducts is its only caller in this class.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduct;

  // Holds a reusable compiled statement that empties the products table; deleteProducts acquires
  // and releases it on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

  // Holds a reusable compiled statement that empties the producttaxes table; deleteProductTaxes
  // acquires and releases it on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProductTaxes;

  // Builds every write object once and keeps it in a final field, so later calls reuse the same
  // SQL text; each adapter compiles its statement when it is first used, not here.
  public MobileProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs createQuery, which gives the SQL, with bind, which fills its placeholders
    // from one object; the two must list columns in exactly the same order or values land in the
    // wrong columns.
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Lists 32 columns and 32 placeholders; the caller's id is stored as given rather than
        // produced by the database. With OR ABORT, a row whose id already exists violates the key,
        // the statement fails with an exception and the surrounding transaction is not marked
        // successful.
        return "INSERT OR ABORT INTO `products`(`id`,`product_name`,`unit_price`,`is_tax_inherited`,`creation_datetime`,`revision_datetime`,`station_id`,`master_price`,`override_price`,`available`,`product_code`,`manufacturer`,`model`,`part_number`,`description`,`is_discountable`,`is_giftCard`,`active`,`allow_partial`,`unit_of_measurement_type_id`,`tare`,`category_id`,`message_id`,`enable_amount_time_of_use`,`cached_category_color`,`cached_category_name`,`is_trackable`,`cost`,`override_cost`,`quantity_on_hand`,`can_order_ahead`,`cached_search_content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder n receives the value for the nth column named in createQuery, counting from 1;
      // for example placeholder 3 is unit_price and placeholder 20 is unit_of_measurement_type_id.
      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // The id is a primitive value with no null branch, so a Product that was never given an id
        // is stored with id 0.
        stmt.bindLong(1, value.getId());
        // Every nullable text column gets this null check because bindString does not take null; a
        // null field becomes a SQL NULL, which the read methods turn back into a null string.
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        final String _tmp;
        // BigDecimal fields reach the row as the string the converter makes; when the converter
        // returns null, as the branch below expects it may, the column is stored as NULL.
        _tmp = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        // Booleans go in as 1 for true and 0 for false; the read methods turn any nonzero value
        // back into true, so this pair round-trips exactly.
        _tmp_1 = value.isTaxInherited() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // Both date columns are bound through DateTypeConverter.toLong with no null branch, so
        // whatever the converter yields for the product's dates is stored as a long, and the
        // readers pass that long back through DateTypeConverter.toDate.
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(6, DateTypeConverter.toLong(value.getRevisionDateTime()));
        // Station id is a boxed Integer, so null must be caught here before unboxing; a null
        // becomes SQL NULL and the readers check isNull to give back null instead of a number.
        if (value.getStationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStationId());
        }
        final String _tmp_2;
        _tmp_2 = BigDecimalTypeConverter.toString(value.getMasterPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = BigDecimalTypeConverter.toString(value.getOverridePrice());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        // The available flag written here is what getProducts, getProductsBySearch and
        // getProductsWithTag filter on; since it is always bound as 0 or 1, no row inserted
        // through this adapter has a NULL available value.
        final int _tmp_4;
        _tmp_4 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        if (value.getProductCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductCode());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getManufacturer());
        }
        if (value.getModel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModel());
        }
        if (value.getPartNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPartNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isDiscountable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isGiftCard() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAllowPartial() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        // The unit of measurement is bound as the converter's integer without a null branch; on
        // reading, toUnitOfMeasurement turns that integer back into the type.
        stmt.bindLong(20, UnitOfMeasurementTypeConverter.toInteger(value.getUnitOfMeasurementType()));
        final String _tmp_9;
        _tmp_9 = BigDecimalTypeConverter.toString(value.getTare());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        // Category id and message id follow the Integer null rule; a product stored with a null
        // category id is never returned by getProductsByCategory, because category_id = ? is never
        // true for NULL.
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getMessageId());
        }
        final int _tmp_10;
        _tmp_10 = value.isEnableAmountTimeOfUse() ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        // The cached category color is a boxed Integer bound as a number, with the same null
        // handling as the id columns.
        if (value.getCachedCategoryColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCachedCategoryColor());
        }
        if (value.getCachedCategoryName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCachedCategoryName());
        }
        final int _tmp_11;
        _tmp_11 = value.isTrackable() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final String _tmp_12;
        _tmp_12 = BigDecimalTypeConverter.toString(value.getCost());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = BigDecimalTypeConverter.toString(value.getOverrideCost());
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
        final String _tmp_14;
        // Quantity on hand is a BigDecimal like the prices, so it is stored as the converter's
        // string and comes back through toBigDecimal.
        _tmp_14 = BigDecimalTypeConverter.toString(value.getQuantityOnHand());
        if (_tmp_14 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isCanOrderAhead() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        // Placeholder 32 is the last column, cached_search_content, the text getProductsBySearch
        // matches with LIKE; a null here means the product can never match a search.
        if (value.getCachedSearchContent() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCachedSearchContent());
        }
      }
    };
    // Tax rows have five columns and a much shorter binding; conflicts abort the insert, in the
    // same way as for products.
    this.__insertionAdapterOfProductTax = new EntityInsertionAdapter<ProductTax>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a tax row that clashes with an existing key fail the whole
        // addProductTaxes call, which is then rolled back.
        return "INSERT OR ABORT INTO `producttaxes`(`tax_id`,`product_id`,`cart_product_id`,`name`,`rate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductTax value) {
        // Tax id, product id and cart product id are bound with no null branch; a product id of 0
        // is the value getManualProductTaxes selects on.
        stmt.bindLong(1, value.getTaxId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindLong(3, value.getCartProductId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final String _tmp;
        // The rate is converted to a string the same way as product prices and stored as NULL when
        // the converter returns null.
        _tmp = BigDecimalTypeConverter.toString(value.getRate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    // Rewrites every column of one existing products row; unlike the insert adapter, it has a 33rd
    // placeholder that picks the row to change.
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a unique constraint held by another row,
        // SQLite deletes that other row and finishes the update instead of failing. The WHERE
        // clause picks the target row by id.
        return "UPDATE OR REPLACE `products` SET `id` = ?,`product_name` = ?,`unit_price` = ?,`is_tax_inherited` = ?,`creation_datetime` = ?,`revision_datetime` = ?,`station_id` = ?,`master_price` = ?,`override_price` = ?,`available` = ?,`product_code` = ?,`manufacturer` = ?,`model` = ?,`part_number` = ?,`description` = ?,`is_discountable` = ?,`is_giftCard` = ?,`active` = ?,`allow_partial` = ?,`unit_of_measurement_type_id` = ?,`tare` = ?,`category_id` = ?,`message_id` = ?,`enable_amount_time_of_use` = ?,`cached_category_color` = ?,`cached_category_name` = ?,`is_trackable` = ?,`cost` = ?,`override_cost` = ?,`quantity_on_hand` = ?,`can_order_ahead` = ?,`cached_search_content` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Placeholders 1 to 32 follow the same column order as the insert adapter, so a column
        // added to one adapter must be added at the same position in the other and in every
        // reader.
        stmt.bindLong(1, value.getId());
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        final String _tmp;
        _tmp = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isTaxInherited() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(6, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getStationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStationId());
        }
        final String _tmp_2;
        _tmp_2 = BigDecimalTypeConverter.toString(value.getMasterPrice());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = BigDecimalTypeConverter.toString(value.getOverridePrice());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        if (value.getProductCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProductCode());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getManufacturer());
        }
        if (value.getModel() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModel());
        }
        if (value.getPartNumber() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPartNumber());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDescription());
        }
        final int _tmp_5;
        _tmp_5 = value.isDiscountable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isGiftCard() ? 1 : 0;
        stmt.bindLong(17, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isActive() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAllowPartial() ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
        // The unit of measurement is written by the same converter call as on insert, so the two
        // adapters always store the same integer for the same type.
        stmt.bindLong(20, UnitOfMeasurementTypeConverter.toInteger(value.getUnitOfMeasurementType()));
        final String _tmp_9;
        _tmp_9 = BigDecimalTypeConverter.toString(value.getTare());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getMessageId());
        }
        final int _tmp_10;
        _tmp_10 = value.isEnableAmountTimeOfUse() ? 1 : 0;
        stmt.bindLong(24, _tmp_10);
        if (value.getCachedCategoryColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getCachedCategoryColor());
        }
        if (value.getCachedCategoryName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCachedCategoryName());
        }
        final int _tmp_11;
        _tmp_11 = value.isTrackable() ? 1 : 0;
        stmt.bindLong(27, _tmp_11);
        final String _tmp_12;
        _tmp_12 = BigDecimalTypeConverter.toString(value.getCost());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = BigDecimalTypeConverter.toString(value.getOverrideCost());
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
        final String _tmp_14;
        _tmp_14 = BigDecimalTypeConverter.toString(value.getQuantityOnHand());
        if (_tmp_14 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_14);
        }
        final int _tmp_15;
        _tmp_15 = value.isCanOrderAhead() ? 1 : 0;
        stmt.bindLong(31, _tmp_15);
        if (value.getCachedSearchContent() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCachedSearchContent());
        }
        // Placeholder 33 is the WHERE key and gets the same id as placeholder 1, so the row keeps
        // its id. A product whose id has no row changes nothing and raises no error.
        stmt.bindLong(33, value.getId());
      }
    };
    // Shared statement with no WHERE clause: running it removes every row in products and leaves
    // producttaxes as it is.
    this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM products";
        return _query;
      }
    };
    // Removes every row in producttaxes, including the product_id 0 rows that
    // getManualProductTaxes reads.
    this.__preparedStmtOfDeleteProductTaxes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM producttaxes";
        return _query;
      }
    };
  }

  // Inserts one product in its own transaction; if the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the work back before the exception reaches the caller.
  @Override
  void addProduct(Product product) {
    // Throws if the current thread is inside a coroutine-suspending Room transaction; every
    // blocking read and write here makes this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all given taxes in one transaction, in array order. If the second of three taxes
  // clashes with an existing key, the exception skips setTransactionSuccessful, so the first tax
  // is rolled back too and none are stored. An empty array commits an empty transaction.
  @Override
  void addProductTaxes(ProductTax... taxes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductTax.insert(taxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing rule as addProductTaxes: one clashing product id anywhere in the array
  // leaves the table as it was before the call.
  @Override
  void addProducts(Product... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each product by id inside one transaction; handleMultiple runs the UPDATE once per
  // product and counts affected rows, but that count is dropped, so the caller cannot tell whether
  // any row matched.
  @Override
  void updateProducts(Product... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProduct.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the products table. The shared statement is acquired before the transaction and
  // released in the finally block after it ends, so it goes back for reuse even when the delete
  // throws.
  @Override
  void deleteProducts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored here; running it on an already empty
      // table is allowed and deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProducts.release(_stmt);
    }
  }

  // Same order of steps as deleteProducts, applied to producttaxes: acquire, begin, execute, mark
  // success, end, release.
  @Override
  void deleteProductTaxes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductTaxes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductTaxes.release(_stmt);
    }
  }

  // Returns every tax row whose product_id is 0, that is, taxes not tied to a product, in no
  // defined order; when none exist the list is empty rather than null.
  @Override
  public List<ProductTax> getManualProductTaxes() {
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = 0";
    // Borrows a pooled query object sized for zero arguments; it must be released once, after the
    // cursor is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query at once and returns a cursor that this method owns; the try block guarantees
    // it is closed whatever happens while rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up by column name once, before the loop, so the row mapping works
      // whatever the column order in the table; a missing column throws IllegalArgumentException
      // here.
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      // getCount makes the cursor count its rows up front, so the list is allocated at its final
      // size; zero rows give an empty list.
      final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductTax _item;
        _item = new ProductTax();
        _item.setTaxId(_cursor.getInt(_cursorIndexOfTaxId));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        // The cart product id is read with getLong, while tax id and product id are read with
        // getInt, which matches the int and long setters on ProductTax.
        _item.setCartProductId(_cursor.getLong(_cursorIndexOfCartProductId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final BigDecimal _tmpRate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRate);
        // A NULL rate arrives as a null string, and the converter decides what BigDecimal, if any,
        // that becomes.
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _item.setRate(_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one product by its key; returns null when no row has that id, so callers must check
  // for null.
  @Override
  public Product getProductById(int id) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    // The query object is sized for one argument, the id, bound as a long at placeholder 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All 32 product columns are resolved by name here; the same block appears in every product
      // reader, and each must change together with the two adapters when a column is added.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      // moveToFirst is false on an empty result, which sends control to the null branch; since id
      // is the key, at most one row matches here.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        // Columns are copied one at a time through setters; a column that is not copied here keeps
        // the value the Product constructor gave it.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _result.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTaxInherited);
        // Any nonzero stored value counts as true, so a row written as 1 by the adapters reads
        // back as true and 0 reads back as false.
        _tmpTaxInherited = _tmp_1 != 0;
        _result.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        // The stored long is turned back into a Date by the same converter class that wrote it.
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        _result.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        _result.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        // Checks for NULL before reading the number; getInt alone cannot tell a NULL from a real
        // value, so without this a missing station id would come back as a number instead of null.
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _result.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        _result.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _result.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_6 != 0;
        _result.setAvailable(_tmpAvailable);
        _result.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _result.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _result.setModel(_cursor.getString(_cursorIndexOfModel));
        _result.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_7 != 0;
        _result.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_8 != 0;
        _result.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_9 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_10 != 0;
        _result.setAllowPartial(_tmpAllowPartial);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        // The stored integer is mapped back to a unit of measurement by the converter that
        // produced it on write.
        _result.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_11));
        final BigDecimal _tmpTare;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        _result.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_13 != 0;
        _result.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _result.setCachedCategoryColor(_tmpCachedCategoryColor);
        _result.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_14 != 0;
        _result.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        _result.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _result.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _result.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_18 != 0;
        _result.setCanOrderAhead(_tmpCanOrderAhead);
        // The search text column is copied last, matching its position as the last of the 32
        // columns.
        _result.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
      } else {
        // No matching row: the method returns null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, so the pooled query is never reused while its cursor is
      // still open.
      _statement.release();
    }
  }

  // Finds a product by part number and returns the first matching row, or null. With no ORDER BY,
  // if several products share a part number, which one comes back is up to SQLite.
  @Override
  public Product getProductByPartNumber(String partNumber) {
    final String _sql = "SELECT * FROM products WHERE part_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null part number is bound as SQL NULL; since part_number = NULL is never true in SQL, a
    // null argument always yields a null result, never the products whose part number is missing.
    if (partNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, partNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      // Only the first row is mapped; any further rows with the same part number are left unread
      // when the cursor closes.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _result.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_1 != 0;
        _result.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        _result.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        _result.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _result.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        _result.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _result.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_6 != 0;
        _result.setAvailable(_tmpAvailable);
        _result.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _result.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _result.setModel(_cursor.getString(_cursorIndexOfModel));
        _result.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_7 != 0;
        _result.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_8 != 0;
        _result.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_9 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_10 != 0;
        _result.setAllowPartial(_tmpAllowPartial);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _result.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_11));
        final BigDecimal _tmpTare;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        _result.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_13 != 0;
        _result.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _result.setCachedCategoryColor(_tmpCachedCategoryColor);
        _result.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_14 != 0;
        _result.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        _result.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _result.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _result.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_18 != 0;
        _result.setCanOrderAhead(_tmpCanOrderAhead);
        _result.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the product whose product_code equals the scanned text exactly; comparison uses SQLite's
  // default = rules, so surrounding spaces or other characters make the lookup miss and return
  // null.
  @Override
  public Product getProductByScanResult(String scanResult) {
    final String _sql = "SELECT * FROM products WHERE product_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Null scan text is bound as NULL, which never equals any stored code, so the method then
    // returns null.
    if (scanResult == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, scanResult);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      final Product _result;
      // At most the first match is returned; with no ORDER BY, a product code shared by several
      // rows gives an unspecified one of them.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _result.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_1 != 0;
        _result.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        _result.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        _result.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _result.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        _result.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _result.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_6 != 0;
        _result.setAvailable(_tmpAvailable);
        _result.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _result.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _result.setModel(_cursor.getString(_cursorIndexOfModel));
        _result.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_7 != 0;
        _result.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_8 != 0;
        _result.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_9 != 0;
        _result.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_10 != 0;
        _result.setAllowPartial(_tmpAllowPartial);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _result.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_11));
        final BigDecimal _tmpTare;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        _result.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _result.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_13 != 0;
        _result.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _result.setCachedCategoryColor(_tmpCachedCategoryColor);
        _result.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_14 != 0;
        _result.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        _result.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _result.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _result.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_18 != 0;
        _result.setCanOrderAhead(_tmpCanOrderAhead);
        _result.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the taxes stored for one product, in no defined order, or an empty list when it has
  // none.
  @Override
  public List<ProductTax> getProductTaxes(int productId) {
    // Passing 0 as productId returns the same rows as getManualProductTaxes, because that method
    // selects on product_id = 0.
    final String _sql = "SELECT * FROM producttaxes WHERE product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfCartProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "cart_product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      // The list is sized from the row count before the loop; each row becomes a new ProductTax,
      // so the caller owns every object in the result.
      final List<ProductTax> _result = new ArrayList<ProductTax>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductTax _item;
        _item = new ProductTax();
        _item.setTaxId(_cursor.getInt(_cursorIndexOfTaxId));
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        _item.setCartProductId(_cursor.getLong(_cursorIndexOfCartProductId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final BigDecimal _tmpRate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRate);
        // The rate string goes back through the same converter that wrote it, as in
        // getManualProductTaxes.
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _item.setRate(_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns products filtered by the available flag, or every product when the flag argument is
  // false; rows come in no defined order.
  @Override
  public List<Product> getProducts(boolean onlyShowAvailableProducts) {
    // The CASE chooses the filter. With true bound as 1: only rows where available = 1. With false
    // bound as 0: rows where available is not NULL, which is every row the adapters wrote, since
    // they always store 0 or 1.
    final String _sql = "SELECT * FROM products WHERE CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0 because SQLite has no boolean type; CASE WHEN treats 0 as
    // false and any other number as true.
    _tmp = onlyShowAvailableProducts ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      // One Product is built per row; an empty table or an empty filter result gives an empty
      // list, not null.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_2 != 0;
        _item.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        _item.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _item.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _item.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        _item.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_7 != 0;
        _item.setAvailable(_tmpAvailable);
        _item.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_8 != 0;
        _item.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_9 != 0;
        _item.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_10 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_11 != 0;
        _item.setAllowPartial(_tmpAllowPartial);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        // The unit of measurement integer is mapped back the same way as in the single-product
        // readers; each list reader repeats the full 32-column mapping.
        _item.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_12));
        final BigDecimal _tmpTare;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        _item.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_14 != 0;
        _item.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _item.setCachedCategoryColor(_tmpCachedCategoryColor);
        _item.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_15;
        // Trackable and the later boolean columns follow the same nonzero-is-true rule as the
        // earlier flags.
        _tmp_15 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_15 != 0;
        _item.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _item.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _item.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        _item.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_19 != 0;
        _item.setCanOrderAhead(_tmpCanOrderAhead);
        _item.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
        // Items are added in cursor order; with no ORDER BY in this query, callers needing a
        // stable order must sort the list themselves.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every product in one category; products whose category_id is NULL never match, because
  // NULL = ? is never true.
  @Override
  public List<Product> getProductsByCategory(int categoryId) {
    final String _sql = "SELECT * FROM products WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The category id is bound as a long; with no ORDER BY, results come in whatever order SQLite
    // scans the table.
    _statement.bindLong(1, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      // An unknown category gives an empty list rather than null.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_1 != 0;
        _item.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_2);
        _item.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_3);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _item.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        _item.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _item.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_6 != 0;
        _item.setAvailable(_tmpAvailable);
        _item.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_7 != 0;
        _item.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_8 != 0;
        _item.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_9 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_10 != 0;
        _item.setAllowPartial(_tmpAllowPartial);
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _item.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_11));
        final BigDecimal _tmpTare;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        _item.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          // The category id read back here always equals the requested one, since the WHERE clause
          // only lets matching rows through.
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_13 != 0;
        _item.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _item.setCachedCategoryColor(_tmpCachedCategoryColor);
        _item.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_14 != 0;
        _item.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        _item.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _item.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _item.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_18 != 0;
        _item.setCanOrderAhead(_tmpCanOrderAhead);
        _item.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns products whose cached search text contains the given text, combined with the same
  // available filter as getProducts.
  @Override
  public List<Product> getProductsBySearch(String searchContent,
      boolean onlyShowAvailableProducts) {
    // '%' || ? || '%' surrounds the argument with wildcards, so searching "cola" matches "Diet
    // Cola 330ml". SQLite's LIKE ignores case for ASCII letters by default, and a % or _ typed by
    // the user acts as a wildcard. An empty string matches every non-NULL search text.
    final String _sql = "SELECT * FROM products WHERE cached_search_content LIKE '%' || ? || '%' AND CASE WHEN ? THEN available = 1 ELSE available IS NOT NULL END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null search text makes the concatenated pattern NULL, and LIKE NULL is never true, so a
    // null argument returns an empty list.
    if (searchContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchContent);
    }
    // The second placeholder is the CASE flag, bound as 1 or 0 exactly as in getProducts.
    _argIndex = 2;
    final int _tmp;
    _tmp = onlyShowAvailableProducts ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      // The list holds every match at once; the query has no LIMIT, so a short search text on a
      // large table loads many rows.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_2 != 0;
        _item.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        _item.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _item.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _item.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        _item.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_7 != 0;
        _item.setAvailable(_tmpAvailable);
        _item.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_8 != 0;
        _item.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_9 != 0;
        _item.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_10 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_11 != 0;
        _item.setAllowPartial(_tmpAllowPartial);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _item.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_12));
        final BigDecimal _tmpTare;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        _item.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_14 != 0;
        _item.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _item.setCachedCategoryColor(_tmpCachedCategoryColor);
        _item.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_15 != 0;
        _item.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _item.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _item.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        _item.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_19 != 0;
        _item.setCanOrderAhead(_tmpCanOrderAhead);
        _item.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
        // Each row becomes a new Product; rows whose cached search text is NULL never reach this
        // point, because NULL LIKE anything is not true.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of products attached to a tag, with each product's ordinal from the join
  // table; afterOrdinal and limit let callers page through a tag in ordinal order.
  @Override
  public List<ProductOrdinalTuple> getProductsWithTag(int tagId, int afterOrdinal, int limit,
      boolean showAvailableProductsOnly) {
    // Paging uses ordinal > ? with ORDER BY ordinal. With ordinals 3, 5, 9 and 12, afterOrdinal 0
    // and limit 2 give 3 and 5; passing 5 on the next call gives 9 and 12. Only products.* and the
    // ordinal are selected, so the join table's other columns do not clash with product column
    // names.
    final String _sql = "SELECT products.*, tagproductassns.ordinal FROM products INNER JOIN tagproductassns ON products.id = tagproductassns.product_id WHERE tagproductassns.tag_id = ? AND products.available = ? AND tagproductassns.ordinal > ? ORDER BY tagproductassns.ordinal ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 2;
    final int _tmp;
    // This filter tests available = ? directly: true returns only rows with available = 1, while
    // false returns only rows with available = 0, not all products as getProducts does with false.
    _tmp = showAvailableProductsOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, afterOrdinal);
    _argIndex = 4;
    // Bound as the SQLite LIMIT, where a negative value means no limit and 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfTaxInherited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tax_inherited");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_datetime");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMasterPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "master_price");
      final int _cursorIndexOfOverridePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "override_price");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_giftCard");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAllowPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_partial");
      final int _cursorIndexOfUnitOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measurement_type_id");
      final int _cursorIndexOfTare = CursorUtil.getColumnIndexOrThrow(_cursor, "tare");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfEnableAmountTimeOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_amount_time_of_use");
      final int _cursorIndexOfCachedCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_color");
      final int _cursorIndexOfCachedCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_category_name");
      final int _cursorIndexOfTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfOverrideCost = CursorUtil.getColumnIndexOrThrow(_cursor, "override_cost");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfCanOrderAhead = CursorUtil.getColumnIndexOrThrow(_cursor, "can_order_ahead");
      final int _cursorIndexOfCachedSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "cached_search_content");
      // The ordinal index is resolved alongside the 32 product columns; it exists only because
      // this query selects tagproductassns.ordinal.
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      // The list is sized by the row count, which LIMIT caps at the requested page size.
      final List<ProductOrdinalTuple> _result = new ArrayList<ProductOrdinalTuple>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProductOrdinalTuple _item;
        _item = new ProductOrdinalTuple();
        // ProductOrdinalTuple is filled through the same setters as Product, so its product fields
        // come from the same 32 columns in the same way.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setProductName(_cursor.getString(_cursorIndexOfProductName));
        final BigDecimal _tmpUnitPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUnitPrice);
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        _item.setUnitPrice(_tmpUnitPrice);
        final boolean _tmpTaxInherited;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTaxInherited);
        _tmpTaxInherited = _tmp_2 != 0;
        _item.setTaxInherited(_tmpTaxInherited);
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        _item.setCreationDateTime(_tmpCreationDateTime);
        final Date _tmpRevisionDateTime;
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_4);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        _item.setStationId(_tmpStationId);
        final BigDecimal _tmpMasterPrice;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMasterPrice);
        _tmpMasterPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        _item.setMasterPrice(_tmpMasterPrice);
        final BigDecimal _tmpOverridePrice;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfOverridePrice);
        _tmpOverridePrice = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        _item.setOverridePrice(_tmpOverridePrice);
        final boolean _tmpAvailable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAvailable);
        _tmpAvailable = _tmp_7 != 0;
        _item.setAvailable(_tmpAvailable);
        _item.setProductCode(_cursor.getString(_cursorIndexOfProductCode));
        _item.setManufacturer(_cursor.getString(_cursorIndexOfManufacturer));
        _item.setModel(_cursor.getString(_cursorIndexOfModel));
        _item.setPartNumber(_cursor.getString(_cursorIndexOfPartNumber));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        final boolean _tmpDiscountable;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDiscountable);
        _tmpDiscountable = _tmp_8 != 0;
        _item.setDiscountable(_tmpDiscountable);
        final boolean _tmpGiftCard;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfGiftCard);
        _tmpGiftCard = _tmp_9 != 0;
        _item.setGiftCard(_tmpGiftCard);
        final boolean _tmpActive;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_10 != 0;
        _item.setActive(_tmpActive);
        final boolean _tmpAllowPartial;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfAllowPartial);
        _tmpAllowPartial = _tmp_11 != 0;
        _item.setAllowPartial(_tmpAllowPartial);
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfUnitOfMeasurementType);
        _item.setUnitOfMeasurementType(UnitOfMeasurementTypeConverter.toUnitOfMeasurement(_tmp_12));
        final BigDecimal _tmpTare;
        final String _tmp_13;
        _tmp_13 = _cursor.getString(_cursorIndexOfTare);
        _tmpTare = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        _item.setTare(_tmpTare);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
        }
        _item.setMessageId(_tmpMessageId);
        final boolean _tmpEnableAmountTimeOfUse;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfEnableAmountTimeOfUse);
        _tmpEnableAmountTimeOfUse = _tmp_14 != 0;
        _item.setEnableAmountTimeOfUse(_tmpEnableAmountTimeOfUse);
        final Integer _tmpCachedCategoryColor;
        if (_cursor.isNull(_cursorIndexOfCachedCategoryColor)) {
          _tmpCachedCategoryColor = null;
        } else {
          _tmpCachedCategoryColor = _cursor.getInt(_cursorIndexOfCachedCategoryColor);
        }
        _item.setCachedCategoryColor(_tmpCachedCategoryColor);
        _item.setCachedCategoryName(_cursor.getString(_cursorIndexOfCachedCategoryName));
        final boolean _tmpTrackable;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfTrackable);
        _tmpTrackable = _tmp_15 != 0;
        _item.setTrackable(_tmpTrackable);
        final BigDecimal _tmpCost;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfCost);
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        _item.setCost(_tmpCost);
        final BigDecimal _tmpOverrideCost;
        final String _tmp_17;
        _tmp_17 = _cursor.getString(_cursorIndexOfOverrideCost);
        _tmpOverrideCost = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        _item.setOverrideCost(_tmpOverrideCost);
        final BigDecimal _tmpQuantityOnHand;
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfQuantityOnHand);
        _tmpQuantityOnHand = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        _item.setQuantityOnHand(_tmpQuantityOnHand);
        final boolean _tmpCanOrderAhead;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfCanOrderAhead);
        _tmpCanOrderAhead = _tmp_19 != 0;
        _item.setCanOrderAhead(_tmpCanOrderAhead);
        _item.setCachedSearchContent(_cursor.getString(_cursorIndexOfCachedSearchContent));
        // The ordinal is written straight into the mOrdinal field; the last item's ordinal in a
        // page is the afterOrdinal to pass for the next page.
        _item.mOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        _result.add(_item);
      }
      // A page shorter than limit, including an empty one, means no further products exist after
      // afterOrdinal for this tag and filter.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the superclass's tax-setting logic inside one transaction; if it throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back everything it wrote.
  @Override
  public void setProductTaxes(List<ProductTaxResponseDto> productTaxDtos,
      boolean manualProductTaxesOnly) {
    // If the superclass calls this class's add or delete methods, their transactions nest inside
    // this one, so their writes only become permanent when this outer transaction ends
    // successfully.
    __db.beginTransaction();
    try {
      super.setProductTaxes(productTaxDtos,manualProductTaxesOnly);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's product-setting logic as one unit: either all its writes commit
  // together, or an exception leaves the tables as they were before the call.
  @Override
  public void setProducts(List<ProductResponseDto> productDtos, boolean onlyShowAvailableProducts) {
    __db.beginTransaction();
    try {
      // Both arguments pass through unchanged; this method adds only the transaction around the
      // superclass's logic.
      super.setProducts(productDtos,onlyShowAvailableProducts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's cache-refresh logic inside one transaction, so readers on other
  // connections do not see a half-updated set of rows while it runs.
  @Override
  public void setProductsCache() {
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so the finally block's endTransaction
      // rolls back every change the superclass made during this call.
      super.setProductsCache();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
