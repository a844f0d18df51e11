/*
 * Stores and reads tag rows and tag-to-product link rows in a Room-managed SQLite database. Two
 * reusable insert adapters and two reusable delete statements are built once in the constructor.
 * Each write method wraps its statement in its own transaction, so a failing insert or delete
 * leaves nothing half-written. Each read binds its arguments into a pooled query, finds column
 * positions by name, and copies every row into a new entity, turning stored longs, integers and
 * strings back into dates, glyph types and decimals through the converter classes. The bulk
 * association update runs the inherited logic inside one outer transaction, so every write made
 * through this database during that call commits or rolls back together.
 */
package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnResponseDto;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.GlyphTypeConverter;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileTagDao_Impl extends MobileTagDao {
  // Database that every statement in this class runs against; it also begins, marks and ends each
  // transaction.
  private final RoomDatabase __db;

  // Builds and binds the tag INSERT; the adapter keeps one compiled statement and reuses it for
  // every tag inserted, including each element of a varargs call.
  private final EntityInsertionAdapter __insertionAdapterOfTag;

  private final EntityInsertionAdapter __insertionAdapterOfTagProduct;

  // Shared compiled DELETE for the tags table; each use must acquire it and release it afterwards
  // so later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTags;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTagProductAssociations;

  public MobileTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a duplicate id or other constraint clash throw instead of replacing
    // the stored row, which in turn rolls back the surrounding transaction.
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `tags`(`id`,`revision_datetime`,`name`,`ordinal`,`color`,`start_time`,`end_time`,`glyph`,`glyph_type_id`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 10 must follow the column list in the query exactly; adding a column
      // to one without the other shifts every later value into the wrong column. Nullable strings
      // get an explicit bindNull because passing a null string to bindString is rejected.
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        stmt.bindLong(1, value.getId());
        // The revision date is stored as the long the date converter produces.
        stmt.bindLong(2, DateTypeConverter.toLong(value.getRevisionDateTime()));
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getOrdinal());
        stmt.bindLong(5, value.getColor());
        if (value.getStartTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndTime());
        }
        if (value.getGlyph() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGlyph());
        }
        // The glyph type is stored as the integer code the glyph converter produces.
        stmt.bindLong(9, GlyphTypeConverter.toInteger(value.getGlyphType()));
        final String _tmp;
        // Price is bound as the converter's string form; a null from the converter is written as
        // NULL.
        _tmp = BigDecimalTypeConverter.toString(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    this.__insertionAdapterOfTagProduct = new EntityInsertionAdapter<TagProduct>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `tagproductassns`(`id`,`tag_id`,`product_id`,`ordinal`,`price`,`cache_tag_start_time`,`cache_tag_end_time`,`cache_tag_price`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Eight binds in the order of the column list; both decimal columns go through the same
      // decimal-to-string converter as a tag's price, each with its own null branch.
      public void bind(SupportSQLiteStatement stmt, TagProduct value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTagId());
        stmt.bindLong(3, value.getProductId());
        stmt.bindLong(4, value.getOrdinal());
        final String _tmp;
        _tmp = BigDecimalTypeConverter.toString(value.getPrice());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getCachedTagStartTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCachedTagStartTime());
        }
        if (value.getCachedTagEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCachedTagEndTime());
        }
        final String _tmp_1;
        _tmp_1 = BigDecimalTypeConverter.toString(value.getCachedTagPrice());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    // No WHERE clause, so every tag row is removed.
    this.__preparedStmtOfDeleteTags = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM tags";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTagProductAssociations = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM tagproductassns";
        return _query;
      }
    };
  }

  // Inside an already open transaction this nests, and a failed insert here causes the whole outer
  // transaction to roll back even if the outer code later marks it successful.
  @Override
  void addTag(Tag tag) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tag);
      // Reached only when the insert did not throw; without it endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addTagProduct(TagProduct tagProduct) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagProduct.insert(tagProduct);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are inserted in one transaction, so a constraint failure on the third of five rows
  // also undoes the first two; an empty array inserts nothing and still commits.
  @Override
  void addTagProducts(TagProduct... tagProducts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagProduct.insert(tagProducts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing behavior as the link-row batch: one clashing tag undoes the whole batch.
  @Override
  public void addTags(Tag... tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every link row in one statement; the number of deleted rows is discarded.
  @Override
  void deleteTagProductAssociations() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTagProductAssociations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTagProductAssociations.release(_stmt);
    }
  }

  @Override
  public void deleteTags() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTags.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTags.release(_stmt);
    }
  }

  // Looks up a single tag by id; only the first row of the cursor is read, so any further matches
  // would be ignored.
  @Override
  public Tag getTagById(int tagId) {
    final String _sql = "SELECT * FROM tags WHERE id = ?";
    // Pooled query with one bind slot; it is released in finally so the pool gets it back even if
    // mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name before any row is read, so a renamed or missing
      // column throws here even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final Tag _result;
      if(_cursor.moveToFirst()) {
        _result = new Tag();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Date _tmpRevisionDateTime;
        final Long _tmp;
        // Cursor.getLong returns a primitive that is then boxed, so the date converter never
        // receives null on this path.
        _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
        _result.setRevisionDateTime(_tmpRevisionDateTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        _result.setOrdinal(_tmpOrdinal);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final String _tmpGlyph;
        _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
        _result.setGlyph(_tmpGlyph);
        final Integer _tmp_1;
        // getInt likewise returns a primitive, so the glyph converter is always handed a number,
        // never null.
        _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
        _result.setGlyphType(GlyphTypeConverter.toGlyphType(_tmp_1));
        final BigDecimal _tmpPrice;
        final String _tmp_2;
        // getString gives null for a NULL column, and that null is passed to the converter
        // unchanged.
        _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        _result.setPrice(_tmpPrice);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads every link row with no ORDER BY, so list order is whatever SQLite returns; an empty
  // table gives an empty list, never null.
  @Override
  List<TagProduct> getTagProductAssociations() {
    final String _sql = "SELECT * FROM tagproductassns";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCachedTagStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_start_time");
      final int _cursorIndexOfCachedTagEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_end_time");
      final int _cursorIndexOfCachedTagPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "cache_tag_price");
      // Presized to the row count so adding each mapped row never grows the backing array.
      final List<TagProduct> _result = new ArrayList<TagProduct>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and is skipped
      // entirely on an empty result.
      while(_cursor.moveToNext()) {
        final TagProduct _item;
        _item = new TagProduct();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        _item.setTagId(_tmpTagId);
        final int _tmpProductId;
        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        _item.setOrdinal(_tmpOrdinal);
        final BigDecimal _tmpPrice;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp);
        _item.setPrice(_tmpPrice);
        final String _tmpCachedTagStartTime;
        _tmpCachedTagStartTime = _cursor.getString(_cursorIndexOfCachedTagStartTime);
        _item.setCachedTagStartTime(_tmpCachedTagStartTime);
        final String _tmpCachedTagEndTime;
        _tmpCachedTagEndTime = _cursor.getString(_cursorIndexOfCachedTagEndTime);
        _item.setCachedTagEndTime(_tmpCachedTagEndTime);
        final BigDecimal _tmpCachedTagPrice;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfCachedTagPrice);
        _tmpCachedTagPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        _item.setCachedTagPrice(_tmpCachedTagPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tags sorted by ordinal ascending; tags that share an ordinal come back in no fixed order
  // relative to each other.
  @Override
  public List<Tag> getTags() {
    final String _sql = "SELECT * FROM tags Order BY ordinal ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpRevisionDateTime;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        _item.setOrdinal(_tmpOrdinal);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpGlyph;
        _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
        _item.setGlyph(_tmpGlyph);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
        _item.setGlyphType(GlyphTypeConverter.toGlyphType(_tmp_1));
        final BigDecimal _tmpPrice;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        _item.setPrice(_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Tags linked to a product through the link table; a tag linked to the same product by two link
  // rows appears twice, and a product with no links yields an empty list. No ORDER BY, so order is
  // not fixed.
  @Override
  public List<Tag> getTagsByProductId(int productId) {
    // Selecting only tags.* keeps the link table's own id, ordinal and price columns out of the
    // cursor, so the name lookups below resolve to the tag's columns.
    final String _sql = "SELECT tags.* FROM tags INNER JOIN tagproductassns ON tags.id = tagproductassns.tag_id WHERE tagproductassns.product_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<Tag> _result = new ArrayList<Tag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tag _item;
        _item = new Tag();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Date _tmpRevisionDateTime;
        final Long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp);
        _item.setRevisionDateTime(_tmpRevisionDateTime);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpOrdinal;
        _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
        _item.setOrdinal(_tmpOrdinal);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        final String _tmpGlyph;
        _tmpGlyph = _cursor.getString(_cursorIndexOfGlyph);
        _item.setGlyph(_tmpGlyph);
        final Integer _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfGlyphType);
        _item.setGlyphType(GlyphTypeConverter.toGlyphType(_tmp_1));
        final BigDecimal _tmpPrice;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPrice);
        _tmpPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        _item.setPrice(_tmpPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the inherited implementation inside one transaction; the per-method transactions of any
  // inserts or deletes made during the call nest inside it, so an exception anywhere rolls back
  // every change.
  @Override
  public void setTagProductAssociations(
      List<OrderEntryTagProductAssnResponseDto> responses, boolean includeAssociatedProducts) {
    __db.beginTransaction();
    try {
      super.setTagProductAssociations(responses, includeAssociatedProducts);
      // Reached only if the inherited call returned normally; a throw skips it and endTransaction
      // rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
