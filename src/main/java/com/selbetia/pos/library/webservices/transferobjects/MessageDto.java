/*
 * Holds one message record as Gson maps it from JSON keys: its text, whether and how it shows on a
 * receipt, whether input is needed, and a validation type and value that go with that input. The
 * fields are plain get/set pairs with no checks and no link between them in this class.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.MessageType;
import com.selbetia.pos.library.webservices.enums.ValidationType;

import java.util.Date;

public class MessageDto extends BaseDto
{
    @SerializedName("EnableOnReceipt")
    private boolean mEnableOnReceipt;
    /**
     * Primitive int, so a missing Id reads as 0 and cannot be told apart from a real 0.
     */
    @SerializedName("Id")
    private int mId;
    @SerializedName("InputRequired")
    private boolean mInputRequired;
    @SerializedName("InputValue")
    private String mInputValue;
    /**
     * The JSON key names an id, but the field is an enum. How the wire value becomes a MessageType
     * depends on that enum and the Gson setup, not on this class.
     */
    @SerializedName("MessageTypeId")
    private MessageType mMessageType;
    @SerializedName("ReceiptAlertText")
    private String mReceiptAlertText;
    /**
     * The date text format is set by the Gson instance that parses this object, not here.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("Text")
    private String mText;
    /**
     * Like MessageTypeId, this key carries a value that has to map onto a ValidationType constant.
     */
    @SerializedName("ValidationTypeId")
    private ValidationType mValidationType;
    @SerializedName("ValidationValue")
    private String mValidationValue;

    public int getId()
    {
        return mId;
    }

    /**
     * The setters store values as given, so callers must keep the text, receipt and validation
     * fields consistent among themselves.
     */
    public void setId(final int id)
    {
        mId = id;
    }

    public MessageType getMessageType()
    {
        return mMessageType;
    }

    public void setMessageType(final MessageType messageType)
    {
        mMessageType = messageType;
    }

    public String getText()
    {
        return mText;
    }

    public void setText(final String text)
    {
        mText = text;
    }

    public String getReceiptAlertText()
    {
        return mReceiptAlertText;
    }

    public void setReceiptAlertText(final String receiptAlertText)
    {
        mReceiptAlertText = receiptAlertText;
    }

    public boolean isEnableOnReceipt()
    {
        return mEnableOnReceipt;
    }

    public void setEnableOnReceipt(final boolean enableOnReceipt)
    {
        mEnableOnReceipt = enableOnReceipt;
    }

    public Date getRevisionDateTime()
    {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(final Date revisionDateTime)
    {
        mRevisionDateTime = revisionDateTime;
    }

    public boolean isInputRequired()
    {
        return mInputRequired;
    }

    public void setInputRequired(final boolean inputRequired)
    {
        mInputRequired = inputRequired;
    }

    public ValidationType getValidationType()
    {
        return mValidationType;
    }

    public void setValidationType(final ValidationType validationType)
    {
        mValidationType = validationType;
    }

    public String getValidationValue()
    {
        return mValidationValue;
    }

    public void setValidationValue(final String validationValue)
    {
        mValidationValue = validationValue;
    }

    public String getInputValue()
    {
        return mInputValue;
    }

    public void setInputValue(final String inputValue)
    {
        mInputValue = inputValue;
    }
}
