/*
 * Carries the replacement card's number and security code for a gift-card swap, serialised by Gson
 * under the keys NewCardNumber and NewSecurityCode; each accessor only reads or writes its own
 * field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class GiftReplacementRequestDto extends BaseDto
{

    @SerializedName("NewCardNumber")
    private String mNewCardNumber;

    @SerializedName("NewSecurityCode")
    private String mNewSecurityCode;

    public String getNewCardNumber()
    {
        return mNewCardNumber;
    }

    public String getNewSecurityCode()
    {
        return mNewSecurityCode;
    }

    public void setNewCardNumber(String newCardNumber)
    {
        mNewCardNumber = newCardNumber;
    }

    public void setNewSecurityCode(String newSecurityCode)
    {
        mNewSecurityCode = newSecurityCode;
    }

}
