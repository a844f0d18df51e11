/*
 * Maps one row of agency_register_templates. Each row links an agency and a register template with
 * device data, and holds the template's own columns, which Room stores inline with a sub_ prefix.
 * Row identity is the id column, and equals and hashCode cover every field, so the same row read
 * twice compares equal.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.posmobile.data.converters.DeviceTypeConverter;

import java.util.Objects;

/**
 * The unique index on sub_id targets the embedded RegisterTemplate's id column through the prefix,
 * so two rows cannot hold the same embedded template id.
 */
@Entity(tableName = "agency_register_templates", indices = { @Index(value = { "sub_id" }, unique = true)}, primaryKeys = {"id"})
@TypeConverters(DeviceTypeConverter.class)
public class AgencyRegisterTemplate {

    @ColumnInfo(name = "id")
    private int mId;

    @ColumnInfo(name = "agency_id")
    private int mAgencyId;

    @ColumnInfo(name = "register_template_id")
    private int mRegisterTemplateId;

    // @NonNull makes Room create a NOT NULL column, so inserting a row with no device type fails.
    @NonNull
    @ColumnInfo(name = "device_type_id")
    private DeviceType mDeviceTypeId;

    @NonNull
    @ColumnInfo(name = "product_package_name")
    private String mProductPackageName;

    @ColumnInfo(name = "product_package_description")
    private String mProductPackageDescription;

    @ColumnInfo(name = "bluetooth_name")
    private String mBluetoothName;

    // Each column of RegisterTemplate is stored in this table under a sub_ prefix; for example,
    // its id becomes sub_id.
    @NonNull
    @Embedded(prefix = "sub_")
    private RegisterTemplate mRegisterTemplate;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getAgencyId() {
        return mAgencyId;
    }

    public void setAgencyId(int agencyId) {
        mAgencyId = agencyId;
    }

    public int getRegisterTemplateId() {
        return mRegisterTemplateId;
    }

    public void setRegisterTemplateId(int registerTemplateId) {
        mRegisterTemplateId = registerTemplateId;
    }

    public DeviceType getDeviceTypeId() {
        return mDeviceTypeId;
    }

    public void setDeviceTypeId(DeviceType deviceTypeId) {
        mDeviceTypeId = deviceTypeId;
    }

    public String getProductPackageName() {
        return mProductPackageName;
    }

    public void setProductPackageName(String productPackageName) {
        mProductPackageName = productPackageName;
    }

    public String getProductPackageDescription() {
        return mProductPackageDescription;
    }

    public void setProductPackageDescription(String productPackageDescription) {
        mProductPackageDescription = productPackageDescription;
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        mBluetoothName = bluetoothName;
    }

    public RegisterTemplate getRegisterTemplate() {
        return mRegisterTemplate;
    }

    public void setRegisterTemplate(RegisterTemplate registerTemplate) {
        mRegisterTemplate = registerTemplate;
    }

    // Enum values are compared with == because each constant is a single instance; the embedded
    // template is compared through its own equals.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgencyRegisterTemplate that = (AgencyRegisterTemplate) o;
        return mId == that.mId &&
            mAgencyId == that.mAgencyId &&
            mRegisterTemplateId == that.mRegisterTemplateId &&
            mDeviceTypeId == that.mDeviceTypeId &&
            Objects.equals(mProductPackageName, that.mProductPackageName) &&
            Objects.equals(mProductPackageDescription, that.mProductPackageDescription) &&
            Objects.equals(mBluetoothName, that.mBluetoothName) &&
            Objects.equals(mRegisterTemplate, that.mRegisterTemplate);
    }

    // Hashes the same eight fields that equals compares, so equal objects give equal hashes.
    @Override
    public int hashCode() {
        return Objects.hash(mId, mAgencyId, mRegisterTemplateId, mDeviceTypeId, mProductPackageName, mProductPackageDescription, mBluetoothName, mRegisterTemplate);
    }

}
