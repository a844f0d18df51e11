/*
 * Holds a gift-card reply with an amount, a card number and a security code under the JSON keys
 * Amount, CardNumber and SecurityCode. The accessors only read and write the fields, and the
 * amount is a BigDecimal so its decimal digits arrive exactly.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GiftResponseDto extends BaseDto
{

    @SerializedName("Amount")
    private BigDecimal mAmount;

    @SerializedName("CardNumber")
    private String mCardNumber;

    @SerializedName("SecurityCode")
    private String mSecurityCode;

    public BigDecimal getAmount()
    {
        return mAmount;
    }

    public String getCardNumber()
    {
        return mCardNumber;
    }

    public String getSecurityCode()
    {
        return mSecurityCode;
    }

    public void setAmount(BigDecimal amount)
    {
        mAmount = amount;
    }

    public void setCardNumber(String cardNumber)
    {
        mCardNumber = cardNumber;
    }

    public void setSecurityCode(String securityCode)
    {
        mSecurityCode = securityCode;
    }
}
