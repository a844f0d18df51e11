/*
 * Implements the abstract agency register template DAO on a RoomDatabase, turning
 * AgencyRegisterTemplate objects into rows of agency_register_templates and back. Each entity's
 * RegisterTemplate is flattened into the sub_-prefixed columns on write and rebuilt from them on
 * read. The enum fields pass through DeviceTypeConverter and RegisterImageTypeConverter on the way
 * in and out. The constructor prepares a reusable insert adapter and a shared delete statement,
 * while each query builds its own statement per call. setAgencyRegisterTemplates wraps the
 * inherited delete-then-insert logic in one outer transaction, so both steps commit or roll back
 * together.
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

import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.transferobjects.AgencyRegisterTemplateDto;
import com.selbetia.posmobile.data.converters.DeviceTypeConverter;
import com.selbetia.posmobile.data.converters.RegisterImageTypeConverter;
import com.selbetia.posmobile.data.entities.AgencyRegisterTemplate;
import com.selbetia.posmobile.data.entities.RegisterTemplate;

import java.util.ArrayList;
import java.util.List;

public final class MobileAgencyRegisterTemplatesDao_Impl extends MobileAgencyRegisterTemplatesDao {
  /**
   * Database that every statement here runs against; each method also uses it to begin and end
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every batch insert; it binds one
   * AgencyRegisterTemplate per inserted row.
   */
  private final EntityInsertionAdapter<AgencyRegisterTemplate> __insertionAdapterOfAgencyRegisterTemplate;

  /**
   * Prepared once and handed out by acquire; each caller must release it so the next delete can
   * reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAgencyRegisterTemplates;

  public MobileAgencyRegisterTemplatesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgencyRegisterTemplate = new EntityInsertionAdapter<AgencyRegisterTemplate>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that violates a table constraint throw instead of being replaced or
        // skipped, which rolls back the surrounding transaction.
        return "INSERT OR ABORT INTO `agency_register_templates`(`id`,`agency_id`,`register_template_id`,`device_type_id`,`product_package_name`,`product_package_description`,`bluetooth_name`,`sub_id`,`sub_hardware_name`,`sub_hardware_description`,`sub_bluetooth_name`,`sub_register_image_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgencyRegisterTemplate value) {
        // Placeholders are 1-based and follow the column list of the INSERT, so a new column must
        // be added to the query and bound at the matching position.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAgencyId());
        stmt.bindLong(3, value.getRegisterTemplateId());
        stmt.bindLong(4, DeviceTypeConverter.toInteger(value.getDeviceTypeId()));
        // Null strings are bound with bindNull rather than passed to bindString; columns 6, 7 and
        // 9 to 11 follow the same pattern.
        if (value.getProductPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductPackageName());
        }
        if (value.getProductPackageDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductPackageDescription());
        }
        if (value.getBluetoothName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBluetoothName());
        }
        // The embedded RegisterTemplate fills columns 8 to 12. When it is null, all five are bound
        // as NULL, so a stored row carries either the whole sub-template or none of it.
        final RegisterTemplate _tmpSub = value.getRegisterTemplate();
        if (_tmpSub != null) {
          stmt.bindLong(8, _tmpSub.getId());
          if (_tmpSub.getHardwareName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpSub.getHardwareName());
          }
          if (_tmpSub.getHardwareDescription() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpSub.getHardwareDescription());
          }
          if (_tmpSub.getBluetoothName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpSub.getBluetoothName());
          }
          // A null image type is written as -1 by the converter, not as SQL NULL.
          stmt.bindLong(12, RegisterImageTypeConverter.toInteger(_tmpSub.getRegisterImageType()));
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    this.__preparedStmtOfDeleteAgencyRegisterTemplates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM agency_register_templates";
        return _query;
      }
    };
  }

  @Override
  void addAgencyRegisterTemplates(List<AgencyRegisterTemplate> agencyRegisterTemplates) {
    // Room throws here if the caller sits inside a suspending transaction, since this blocking
    // call cannot take part in it.
    __db.assertNotSuspendingTransaction();
    // All rows go in under one transaction. If any insert throws, endTransaction runs without
    // setTransactionSuccessful and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgencyRegisterTemplate.insert(agencyRegisterTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAgencyRegisterTemplates() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAgencyRegisterTemplates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAgencyRegisterTemplates.release(_stmt);
    }
  }

  @Override
  public AgencyRegisterTemplate getAgencyRegisterTemplateById(int agencyRegisterTemplateId) {
    final String _sql = "SELECT * FROM agency_register_templates WHERE id = ?";
    // Sized for one bind argument; it is released in finally so the query object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, agencyRegisterTemplateId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * leaves column order to the table, so each index is looked up by name, and a
      // missing column throws instead of reading the wrong field. The _1 suffixes tell the
      // embedded template's id and bluetooth name apart from the outer entity's.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
      final int _cursorIndexOfRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_template_id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfProductPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_package_name");
      final int _cursorIndexOfProductPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_package_description");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      final int _cursorIndexOfHardwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_hardware_name");
      final int _cursorIndexOfHardwareDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_hardware_description");
      final int _cursorIndexOfBluetoothName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_bluetooth_name");
      final int _cursorIndexOfRegisterImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_register_image_id");
      final AgencyRegisterTemplate _result;
      // Only the first matching row is read. When no row has the given id, the method returns null
      // rather than an empty entity.
      if(_cursor.moveToFirst()) {
        final RegisterTemplate _tmpSub;
        // A RegisterTemplate is always built from the sub_ columns, even for a row written with a
        // null template. Callers therefore get a non-null template whose fields come from NULL
        // columns.
        _tmpSub = new RegisterTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId_1);
        _tmpSub.setId(_tmpId);
        final String _tmpHardwareName;
        _tmpHardwareName = _cursor.getString(_cursorIndexOfHardwareName);
        _tmpSub.setHardwareName(_tmpHardwareName);
        final String _tmpHardwareDescription;
        _tmpHardwareDescription = _cursor.getString(_cursorIndexOfHardwareDescription);
        _tmpSub.setHardwareDescription(_tmpHardwareDescription);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName_1);
        _tmpSub.setBluetoothName(_tmpBluetoothName);
        final RegisterImageType _tmpRegisterImageType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRegisterImageType);
        // The stored int goes back through RegisterImageTypeConverter, so a -1 written for a null
        // type is resolved by RegisterImageType.fromKey.
        _tmpRegisterImageType = RegisterImageTypeConverter.toRegisterImageType(_tmp);
        _tmpSub.setRegisterImageType(_tmpRegisterImageType);
        _result = new AgencyRegisterTemplate();
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId_1);
        final int _tmpAgencyId;
        _tmpAgencyId = _cursor.getInt(_cursorIndexOfAgencyId);
        _result.setAgencyId(_tmpAgencyId);
        final int _tmpRegisterTemplateId;
        _tmpRegisterTemplateId = _cursor.getInt(_cursorIndexOfRegisterTemplateId);
        _result.setRegisterTemplateId(_tmpRegisterTemplateId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeviceTypeId);
        _result.setDeviceTypeId(DeviceTypeConverter.toDeviceType(_tmp_1));
        final String _tmpProductPackageName;
        _tmpProductPackageName = _cursor.getString(_cursorIndexOfProductPackageName);
        _result.setProductPackageName(_tmpProductPackageName);
        final String _tmpProductPackageDescription;
        _tmpProductPackageDescription = _cursor.getString(_cursorIndexOfProductPackageDescription);
        _result.setProductPackageDescription(_tmpProductPackageDescription);
        final String _tmpBluetoothName_1;
        _tmpBluetoothName_1 = _cursor.getString(_cursorIndexOfBluetoothName);
        _result.setBluetoothName(_tmpBluetoothName_1);
        // The hardware template list is not stored in this row;
        // getAgencyTemplatesWithHardwareTemplates fills it afterwards through the hardware
        // template DAO.
        _result.setRegisterTemplate(_tmpSub);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a throw from a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AgencyRegisterTemplate> getAgencyRegisterTemplates() {
    final String _sql = "SELECT * FROM agency_register_templates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAgencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "agency_id");
      final int _cursorIndexOfRegisterTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_template_id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_id");
      final int _cursorIndexOfProductPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_package_name");
      final int _cursorIndexOfProductPackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "product_package_description");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      final int _cursorIndexOfHardwareName = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_hardware_name");
      final int _cursorIndexOfHardwareDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_hardware_description");
      final int _cursorIndexOfBluetoothName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_bluetooth_name");
      final int _cursorIndexOfRegisterImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_register_image_id");
      // The list is pre-sized to the row count. An empty table yields an empty list, never null.
      final List<AgencyRegisterTemplate> _result = new ArrayList<AgencyRegisterTemplate>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once. Each row gets a fresh
      // RegisterTemplate and entity, mapped the same way as in getAgencyRegisterTemplateById.
      while(_cursor.moveToNext()) {
        final AgencyRegisterTemplate _item;
        final RegisterTemplate _tmpSub;
        _tmpSub = new RegisterTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId_1);
        _tmpSub.setId(_tmpId);
        final String _tmpHardwareName;
        _tmpHardwareName = _cursor.getString(_cursorIndexOfHardwareName);
        _tmpSub.setHardwareName(_tmpHardwareName);
        final String _tmpHardwareDescription;
        _tmpHardwareDescription = _cursor.getString(_cursorIndexOfHardwareDescription);
        _tmpSub.setHardwareDescription(_tmpHardwareDescription);
        final String _tmpBluetoothName;
        _tmpBluetoothName = _cursor.getString(_cursorIndexOfBluetoothName_1);
        _tmpSub.setBluetoothName(_tmpBluetoothName);
        final RegisterImageType _tmpRegisterImageType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRegisterImageType);
        _tmpRegisterImageType = RegisterImageTypeConverter.toRegisterImageType(_tmp);
        _tmpSub.setRegisterImageType(_tmpRegisterImageType);
        _item = new AgencyRegisterTemplate();
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId_1);
        final int _tmpAgencyId;
        _tmpAgencyId = _cursor.getInt(_cursorIndexOfAgencyId);
        _item.setAgencyId(_tmpAgencyId);
        final int _tmpRegisterTemplateId;
        _tmpRegisterTemplateId = _cursor.getInt(_cursorIndexOfRegisterTemplateId);
        _item.setRegisterTemplateId(_tmpRegisterTemplateId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(DeviceTypeConverter.toDeviceType(_tmp_1));
        final String _tmpProductPackageName;
        _tmpProductPackageName = _cursor.getString(_cursorIndexOfProductPackageName);
        _item.setProductPackageName(_tmpProductPackageName);
        final String _tmpProductPackageDescription;
        _tmpProductPackageDescription = _cursor.getString(_cursorIndexOfProductPackageDescription);
        _item.setProductPackageDescription(_tmpProductPackageDescription);
        final String _tmpBluetoothName_1;
        _tmpBluetoothName_1 = _cursor.getString(_cursorIndexOfBluetoothName);
        _item.setBluetoothName(_tmpBluetoothName_1);
        _item.setRegisterTemplate(_tmpSub);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setAgencyRegisterTemplates(List<AgencyRegisterTemplateDto> agencyRegisterTemplateDtos) {
    // Opens an outer transaction around the inherited delete-then-insert. The transactions begun
    // inside deleteAgencyRegisterTemplates and addAgencyRegisterTemplates nest inside it, so if
    // the insert throws, the earlier delete is rolled back too and the old templates remain.
    __db.beginTransaction();
    try {
      // The inherited method skips DTOs with no register template or no hardware templates. For
      // example, three DTOs where one has an empty hardware list store two rows, after all
      // existing rows are deleted.
      super.setAgencyRegisterTemplates(agencyRegisterTemplateDtos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
