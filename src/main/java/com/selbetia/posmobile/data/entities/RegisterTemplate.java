/*
 * Holds a register template: an image type, a required hardware name, an optional description and
 * Bluetooth name as Room columns, and a list of RegisterHardwareTemplate objects kept only in
 * memory. The image type reaches its column through RegisterImageTypeConverter. equals and
 * hashCode use the five column fields and leave the hardware list out, so two templates with the
 * same columns but different attached lists are still equal.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.posmobile.data.converters.RegisterImageTypeConverter;

import java.util.List;
import java.util.Objects;

@TypeConverters({RegisterImageTypeConverter.class})
public class RegisterTemplate
{
    @ColumnInfo(name = "id")
    private int mId;

    @NonNull
    @ColumnInfo(name = "register_image_id")
    private RegisterImageType mRegisterImageType;

    @NonNull
    @ColumnInfo(name = "hardware_name")
    private String mHardwareName;

    @ColumnInfo(name = "hardware_description")
    private String mHardwareDescription;

    @ColumnInfo(name = "bluetooth_name")
    private String mBluetoothName;

    // Ignore keeps Room from mapping this list to a column; it stays null until
    // setHardwareTemplateList is called, so callers must handle a null list.
    @Ignore
    private List<RegisterHardwareTemplate> mHardwareTemplateList;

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
        RegisterTemplate that = (RegisterTemplate) other;
        // Objects.equals on the enum field gives the same result as == and also treats two null
        // image types as equal.
        return mId == that.mId
                && Objects.equals(mHardwareName, that.mHardwareName)
                && Objects.equals(mHardwareDescription, that.mHardwareDescription)
                && Objects.equals(mBluetoothName, that.mBluetoothName)
                && Objects.equals(mRegisterImageType, that.mRegisterImageType);
    }

    public String getBluetoothName()
    {
        return mBluetoothName;
    }

    public String getHardwareDescription()
    {
        return mHardwareDescription;
    }

    public String getHardwareName()
    {
        return mHardwareName;
    }

    public List<RegisterHardwareTemplate> getHardwareTemplateList()
    {
        return mHardwareTemplateList;
    }

    public int getId()
    {
        return mId;
    }

    public RegisterImageType getRegisterImageType()
    {
        return mRegisterImageType;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mId, mHardwareName, mHardwareDescription, mBluetoothName, mRegisterImageType);
    }

    public void setBluetoothName(String bluetoothName)
    {
        mBluetoothName = bluetoothName;
    }

    public void setHardwareDescription(String hardwareDescription)
    {
        mHardwareDescription = hardwareDescription;
    }

    public void setHardwareName(String hardwareName)
    {
        mHardwareName = hardwareName;
    }

    // The list reference is stored as given, so changes the caller later makes to that list show
    // through getHardwareTemplateList.
    public void setHardwareTemplateList(List<RegisterHardwareTemplate> hardwareTemplateList)
    {
        mHardwareTemplateList = hardwareTemplateList;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public void setRegisterImageType(RegisterImageType registerImageType)
    {
        mRegisterImageType = registerImageType;
    }
}
