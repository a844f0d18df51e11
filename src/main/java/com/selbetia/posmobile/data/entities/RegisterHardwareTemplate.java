/*
 * Describes one hardware slot of a register template as a row of the register_hardware_templates
 * Room table. Each row points to its template through register_template_id and holds a hardware
 * type, a connection type, a supported-hardware value and an optional address. The three enum
 * columns are written and read through the listed type converters, and Room reaches the private
 * fields through the getter and setter pairs. equals and hashCode cover the same six fields, so
 * two separately loaded rows compare equal when every column matches.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.data.converters.ConnectionTypeConverter;
import com.selbetia.posmobile.data.converters.HardwareTypeConverter;
import com.selbetia.posmobile.data.converters.SupportedHardwareConverter;

import java.util.Objects;

/**
 * The index leads with id and then register_template_id, so it serves queries that filter on id,
 * or on id and the template id together.
 */
@Entity(primaryKeys = {"id"},
        tableName = "register_hardware_templates",
        indices = {@Index(value = {"id", "register_template_id"})})
@TypeConverters({HardwareTypeConverter.class, ConnectionTypeConverter.class, SupportedHardwareConverter.class})
public class RegisterHardwareTemplate
{
    @ColumnInfo(name = "id")
    private int mId;

    @ColumnInfo(name = "register_template_id")
    private int mRegisterTemplateIdFk;

    // NonNull makes Room create this enum column as NOT NULL; the converter decides which stored
    // value stands for each constant.
    @NonNull
    @ColumnInfo(name = "hardware_type_id")
    private HardwareType mHardwareTypeId;

    @NonNull
    @ColumnInfo(name = "connection_type_id")
    private ConnectionType mConnectionTypeId;

    @ColumnInfo(name = "address")
    private String mAddress;

    @NonNull
    @ColumnInfo(name = "supported_hardware_id")
    private SupportedHardware mSupportedHardwareId;

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        RegisterHardwareTemplate that = (RegisterHardwareTemplate) other;
        // The enums are compared with ==, which is enough because each enum constant is a single
        // instance; address is the only nullable column, so it goes through Objects.equals.
        return mId == that.mId
                && mRegisterTemplateIdFk == that.mRegisterTemplateIdFk
                && mHardwareTypeId == that.mHardwareTypeId
                && mConnectionTypeId == that.mConnectionTypeId
                && Objects.equals(mAddress, that.mAddress)
                && mSupportedHardwareId == that.mSupportedHardwareId;
    }

    public String getAddress()
    {
        return mAddress;
    }

    public ConnectionType getConnectionTypeId()
    {
        return mConnectionTypeId;
    }

    public HardwareType getHardwareTypeId()
    {
        return mHardwareTypeId;
    }

    public int getId()
    {
        return mId;
    }

    public int getRegisterTemplateIdFk()
    {
        return mRegisterTemplateIdFk;
    }

    public SupportedHardware getSupportedHardwareId()
    {
        return mSupportedHardwareId;
    }

    @Override
    public int hashCode()
    {
        // Objects.hash is null-safe, so a null address hashes as 0 instead of throwing; enum hash
        // codes are identity-based and can differ from one process run to the next.
        return Objects.hash(mId, mRegisterTemplateIdFk, mHardwareTypeId, mConnectionTypeId, mAddress, mSupportedHardwareId);
    }

    public void setAddress(String address)
    {
        mAddress = address;
    }

    public void setConnectionTypeId(ConnectionType connectionTypeId)
    {
        mConnectionTypeId = connectionTypeId;
    }

    public void setHardwareTypeId(HardwareType hardwareTypeId)
    {
        mHardwareTypeId = hardwareTypeId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public void setRegisterTemplateIdFk(int registerTemplateIdFk)
    {
        mRegisterTemplateIdFk = registerTemplateIdFk;
    }

    public void setSupportedHardwareId(SupportedHardware supportedHardwareId)
    {
        mSupportedHardwareId = supportedHardwareId;
    }
}
