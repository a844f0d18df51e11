/*
 * Holds an identifier record that Gson maps from JSON, with a name, a numeric id, a creation time
 * and the account location it belongs to. The location comes both as a nested object and as a
 * separate int id.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class IdentifierResponseDto extends BaseDto
{
    /**
     * The nested location and the id below are filled from different JSON keys. Nothing here
     * checks that they agree.
     */
    @SerializedName("AccountLocation")
    private AccountLocationResponseDto mAccountLocation;
    /**
     * Primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("AccountLocationId")
    private int mAccountLocationId;
    /**
     * How the text is turned into a Date depends on the date format set on the Gson instance.
     */
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    @SerializedName("Id")
    private int mId;
    @SerializedName("Name")
    private String mName;
    
    public AccountLocationResponseDto getAccountLocation()
    {
        return mAccountLocation;
    }
    
    public int getAccountLocationId()
    {
        return mAccountLocationId;
    }
    
    /**
     * Returns the stored mutable Date itself, so a caller that changes it changes this object.
     */
    public Date getCreationDateTime()
    {
        return mCreationDateTime;
    }
    
    public int getId()
    {
        return mId;
    }
    
    public String getName()
    {
        return mName;
    }
    
    public void setAccountLocation(AccountLocationResponseDto mAccountLocation)
    {
        this.mAccountLocation = mAccountLocation;
    }
    
    public void setAccountLocationId(int mAccountLocationId)
    {
        this.mAccountLocationId = mAccountLocationId;
    }
    
    public void setCreationDateTime(Date mCreationDateTime)
    {
        this.mCreationDateTime = mCreationDateTime;
    }
    
    public void setId(int mId)
    {
        this.mId = mId;
    }
    
    public void setName(String mName)
    {
        this.mName = mName;
    }
}
