/*
 * Describes one prepaid card range from the web service: start and end BIN, issuer, card type and
 * id. Gson binds these to JSON, and the getters and setters pass values through unchanged.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;

public class PrepaidCardRangeDto extends BaseDto {

    /**
     * BIN bounds are kept as strings, so leading zeros survive; nothing here checks that the start
     * does not exceed the end.
     */
    @SerializedName("EndBin")
    private String mEndBin;

    @SerializedName("IssuerName")
    private String mIssuerName;

    @SerializedName("PaymentCardTypeId")
    private PaymentCardType mPaymentCardType;

    /**
     * Holds the PrepaidCardRangeId value; boxed, so null when the key is absent.
     */
    @SerializedName("PrepaidCardRangeId")
    private Integer mPrepaidCardRange;

    @SerializedName("StartBin")
    private String mStartBin;

    public String getEndBin() { return mEndBin; }
    public String getIssuerName() { return mIssuerName; }
    public PaymentCardType getPaymentCardType() { return mPaymentCardType; }
    public Integer getPrepaidCardRange() { return mPrepaidCardRange; }
    public String getStartBin() { return mStartBin; }

    public void setEndBin(String endBin) { mEndBin = endBin; }
    public void setIssuerName(String issuerName) { mIssuerName = issuerName; }
    public void setPaymentCardType(PaymentCardType paymentCardType) { mPaymentCardType = paymentCardType; }
    public void setPrepaidCardRange(Integer prepaidCardRange) { mPrepaidCardRange = prepaidCardRange; }
    public void setStartBin(String startBin) { mStartBin = startBin; }
}
