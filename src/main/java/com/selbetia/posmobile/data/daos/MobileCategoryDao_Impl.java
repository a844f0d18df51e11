/*
 * Implements the abstract MobileCategoryDao on a Room database, supplying the SQL and the row
 * mapping for each declared method. The constructor builds an insertion adapter that binds
 * Category fields to the insert columns, plus a shared delete statement. The reads rebuild
 * Category objects from cursors, reversing the same type, glyph and date conversions. Each write
 * opens its own transaction. setCategories wraps the inherited implementation in an outer
 * transaction, so the nested delete and inserts join it and commit only when it ends.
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

import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.posmobile.data.converters.CategoryTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.GlyphTypeConverter;
import com.selbetia.posmobile.data.entities.Category;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MobileCategoryDao_Impl extends MobileCategoryDao {
  private final RoomDatabase __db;

  // Reused for both addCategory and addCategories, so the insert statement is prepared once.
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  // Prepared once; deleteCategories acquires it for each call and releases it back afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  public MobileCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a clash on a unique or primary key throw, and the enclosing transaction
        // then rolls back.
        return "INSERT OR ABORT INTO `categories`(`id`,`revision_datetime`,`type_id`,`name`,`is_active`,`color`,`glyph`,`glyph_type_id`,`parent_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, DateTypeConverter.toLong(value.getRevisionDateTime()));
        final int _tmp;
        // The category type is stored as an integer code; the reads turn it back with
        // toCategoryType.
        _tmp = CategoryTypeConverter.toInteger(value.getType());
        stmt.bindLong(3, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0, and the reads treat any nonzero value as active.
        _tmp_1 = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getColor());
        if (value.getGlyph() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGlyph());
        }
        final int _tmp_2;
        _tmp_2 = GlyphTypeConverter.toInteger(value.getGlyphType());
        stmt.bindLong(8, _tmp_2);
        // parentId is a nullable Integer, so a category with no parent is bound as NULL; the reads
        // restore null by checking isNull.
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getParentId());
        }
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
  }

  @Override
  void addCategory(final Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addCategories(final Category... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All categories go in under one transaction; if, say, the third of five inserts fails, none
      // of the five remain.
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteCategories() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; the count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategories.release(_stmt);
    }
  }

  @Override
  public List<Category> getAll() {
    final String _sql = "SELECT * FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      // Capacity is set from the row count; a table with no rows gives an empty list, not null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setRevisionDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime)));
        _item.setType(CategoryTypeConverter.toCategoryType(_cursor.getInt(_cursorIndexOfType)));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
        _item.setActive(_tmpActive);
        _item.setColor(_cursor.getInt(_cursorIndexOfColor));
        _item.setGlyph(_cursor.getString(_cursorIndexOfGlyph));
        _item.setGlyphType(GlyphTypeConverter.toGlyphType(_cursor.getInt(_cursorIndexOfGlyphType)));
        // The isNull check keeps a missing parent as null rather than a number.
        _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getInt(_cursorIndexOfParentId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Category getCategoryById(final int categoryId) {
    final String _sql = "SELECT * FROM categories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_datetime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfGlyph = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph");
      final int _cursorIndexOfGlyphType = CursorUtil.getColumnIndexOrThrow(_cursor, "glyph_type_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final Category _result;
      // Only the first matching row is mapped; an unknown id returns null.
      if (_cursor.moveToFirst()) {
        _result = new Category();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setRevisionDateTime(DateTypeConverter.toDate(_cursor.getLong(_cursorIndexOfRevisionDateTime)));
        _result.setType(CategoryTypeConverter.toCategoryType(_cursor.getInt(_cursorIndexOfType)));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        final boolean _tmpActive;
        _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
        _result.setActive(_tmpActive);
        _result.setColor(_cursor.getInt(_cursorIndexOfColor));
        _result.setGlyph(_cursor.getString(_cursorIndexOfGlyph));
        _result.setGlyphType(GlyphTypeConverter.toGlyphType(_cursor.getInt(_cursorIndexOfGlyphType)));
        _result.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getInt(_cursorIndexOfParentId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setCategories(final List<CategoryResponseDto> categoryResponseDtos) {
    // This is the transaction that @Transaction asks for. The deleteCategories and addCategories
    // calls inside super start nested transactions that join this one, so an exception anywhere
    // rolls back both the delete and the inserts.
    __db.beginTransaction();
    try {
      super.setCategories(categoryResponseDtos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
