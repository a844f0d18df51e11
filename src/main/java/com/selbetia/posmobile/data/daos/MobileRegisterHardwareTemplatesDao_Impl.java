/*
 * Concrete Room implementation of the register hardware template DAO. It holds the database, an
 * insertion adapter and a reusable delete statement, and implements each abstract method with
 * explicit transactions and cursor mapping. Hardware type, connection type and supported hardware
 * are stored as integers through their converters and turned back into enums when read.
 * setRegisterHardwareTemplates wraps the parent's delete-then-insert in an outer transaction, so
 * the inner transactions of the delete and the insert commit only when it does.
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

import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.posmobile.data.converters.ConnectionTypeConverter;
import com.selbetia.posmobile.data.converters.HardwareTypeConverter;
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter;
import com.selbetia.posmobile.data.entities.RegisterHardwareTemplate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MobileRegisterHardwareTemplatesDao_Impl extends MobileRegisterHardwareTemplatesDao {
  /**
   * The database that every statement, cursor and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds one entity per row for each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRegisterHardwareTemplate;

  /**
   * A compiled DELETE statement that is borrowed with acquire and must be handed back with release
   * after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRegisterHardwareTemplates;

  public MobileRegisterHardwareTemplatesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegisterHardwareTemplate = new EntityInsertionAdapter<RegisterHardwareTemplate>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate id throw. The surrounding transaction then ends without
        // success and rolls back every row inserted in that call.
        return "INSERT OR ABORT INTO `register_hardware_templates`(`id`,`register_template_id`,`hardware_type_id`,`connection_type_id`,`address`,`supported_hardware_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegisterHardwareTemplate value) {
        // Bind positions 1 to 6 follow the column order in the INSERT text above. Changing one
        // without the other would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegisterTemplateIdFk());
        stmt.bindLong(3, HardwareTypeConverter.toInteger(value.getHardwareTypeId()));
        stmt.bindLong(4, ConnectionTypeConverter.toInteger(value.getConnectionTypeId()));
        // Address is the only column here that is bound as NULL when the value is missing.
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        stmt.bindLong(6, SupportedHardwareConverter.toInteger(value.getSupportedHardwareId()));
      }
    };
    this.__preparedStmtOfDeleteRegisterHardwareTemplates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM register_hardware_templates";
        return _query;
      }
    };
  }

  @Override
  void addRegisterHardwareTemplates(List<RegisterHardwareTemplate> registerHardwareTemplates) {
    // Fails fast if this blocking call is made from inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each list element in turn. An exception skips setTransactionSuccessful, so
      // endTransaction rolls back the whole batch.
      __insertionAdapterOfRegisterHardwareTemplate.insert(registerHardwareTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteRegisterHardwareTemplates() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRegisterHardwareTemplates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRegisterHardwareTemplates.release(_stmt);
    }
  }

  @Override
  public List<RegisterHardwareTemplate> getRegisterHardwareTemplates() {
    final String _sql = "SELECT * FROM register_hardware_templates";
    // Pooled query with zero bound arguments. It is released in finally once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once per query. A missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegisterTemplateIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "register_template_id");
      final int _cursorIndexOfHardwareTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_type_id");
      final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      // The row count is used as the list capacity, so the list does not grow while rows are
      // added.
      final List<RegisterHardwareTemplate> _result = new ArrayList<RegisterHardwareTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RegisterHardwareTemplate _item;
        _item = new RegisterHardwareTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRegisterTemplateIdFk;
        _tmpRegisterTemplateIdFk = _cursor.getInt(_cursorIndexOfRegisterTemplateIdFk);
        _item.setRegisterTemplateIdFk(_tmpRegisterTemplateIdFk);
        // Stored integers go back through the same converters used when writing, so the enum
        // values survive a write and a read.
        _item.setHardwareTypeId(HardwareTypeConverter.toHardwareType(_cursor.getInt(_cursorIndexOfHardwareTypeId)));
        _item.setConnectionTypeId(ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId)));
        final String _tmpAddress;
        // getString returns null for a NULL address, matching the bindNull on insert.
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final SupportedHardware _tmpSupportedHardwareId;
        _tmpSupportedHardwareId = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
        _item.setSupportedHardwareId(_tmpSupportedHardwareId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RegisterHardwareTemplate> getRegisterHardwareTemplatesByRegisterTemplateId(int registerTemplateId) {
    final String _sql = "SELECT * FROM register_hardware_templates WHERE register_template_id = ?";
    // One argument slot is reserved for the template id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite argument positions start at 1, so the single id goes in slot 1.
    _statement.bindLong(_argIndex, registerTemplateId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegisterTemplateIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "register_template_id");
      final int _cursorIndexOfHardwareTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "hardware_type_id");
      final int _cursorIndexOfConnectionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type_id");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfSupportedHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "supported_hardware_id");
      final List<RegisterHardwareTemplate> _result = new ArrayList<RegisterHardwareTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RegisterHardwareTemplate _item;
        _item = new RegisterHardwareTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpRegisterTemplateIdFk;
        _tmpRegisterTemplateIdFk = _cursor.getInt(_cursorIndexOfRegisterTemplateIdFk);
        _item.setRegisterTemplateIdFk(_tmpRegisterTemplateIdFk);
        _item.setHardwareTypeId(HardwareTypeConverter.toHardwareType(_cursor.getInt(_cursorIndexOfHardwareTypeId)));
        _item.setConnectionTypeId(ConnectionTypeConverter.toConnectionType(_cursor.getInt(_cursorIndexOfConnectionTypeId)));
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final SupportedHardware _tmpSupportedHardwareId;
        _tmpSupportedHardwareId = SupportedHardwareConverter.toSupportedHardware(_cursor.getInt(_cursorIndexOfSupportedHardwareId));
        _item.setSupportedHardwareId(_tmpSupportedHardwareId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setRegisterHardwareTemplates(List<AgencyRegisterTemplateDto> registerHardwareTemplateDtos) {
    __db.beginTransaction();
    try {
      super.setRegisterHardwareTemplates(registerHardwareTemplateDtos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
