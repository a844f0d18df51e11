package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One custom field value on a transaction. Typed slots (DataBit, DataDateTime, DataDecimal,
 * DataInt, DataMoney, DataString) sit side by side with a FieldValue string. This class does not
 * tie FieldDataType to which slot is filled, and any mix may be set at once.
 */
public class TransactionCustomFieldDto extends BaseDto {

	@SerializedName("CustomFieldId")
	private long mCustomFieldId;
	/**
	 * Boxed Boolean, so an unset bit stays null. PrintOnReceipt is primitive instead and reads as
	 * false when absent.
	 */
	@SerializedName("DataBit")
	private Boolean mDataBit;
	@SerializedName("DataDateTime")
	private Date mDataDateTime;
	/**
	 * DataDecimal and DataMoney are both BigDecimal but are sent under different keys. Putting a
	 * value in the wrong one changes the JSON without any error here.
	 */
	@SerializedName("DataDecimal")
	private BigDecimal mDataDecimal;
	@SerializedName("DataInt")
	private Integer mDataInt;
	@SerializedName("DataMoney")
	private BigDecimal mDataMoney;
	@SerializedName("DataString")
	private String mDataString;
	@SerializedName("FieldDataType")
	private CustomFieldDataType mFieldDataType;
	@SerializedName("FieldName")
	private String mFieldName;
	@SerializedName("FieldValue")
	private String mFieldValue;
	/**
	 * Boxed, so a missing ordinal stays null. Sorting by it needs a null check before unboxing.
	 */
	@SerializedName("Ordinal")
	private Integer mOrdinal;
	@SerializedName("PrintOnReceipt")
	private boolean mPrintOnReceipt;
	/**
	 * Primitive long, like CustomFieldId, so an absent key reads as 0. A value of 0 cannot be told
	 * apart from one that was not provided.
	 */
	@SerializedName("TransactionCustomFieldNumber")
	private long mTransactionCustomFieldNumber;
	
	/**
	 * Getter for the property <code>mCustomFieldId</code>.
	 * @return the value of the property
	 */
	public long getCustomFieldId() {
		return mCustomFieldId;
	}
	
	/**
	 * Getter for the property <code>mDataBit</code>.
	 * @return the value of the property
	 */
	public Boolean getDataBit() {
		return mDataBit;
	}
	
	/**
	 * Getter for the property <code>mDataDateTime</code>.
	 * @return the value of the property
	 */
	public Date getDataDateTime() {
		return mDataDateTime;
	}
	
	/**
	 * Getter for the property <code>mDataDecimal</code>.
	 * @return the value of the property
	 */
	public BigDecimal getDataDecimal() {
		return mDataDecimal;
	}
	
	/**
	 * Getter for the property <code>mDataInt</code>.
	 * @return the value of the property
	 */
	public Integer getDataInt() {
		return mDataInt;
	}
	
	/**
	 * Getter for the property <code>mDataMoney</code>.
	 * @return the value of the property
	 */
	public BigDecimal getDataMoney() {
		return mDataMoney;
	}
	
	/**
	 * Getter for the property <code>mDataString</code>.
	 * @return the value of the property
	 */
	public String getDataString() {
		return mDataString;
	}
	
	/**
	 * Getter for the property <code>mFieldDataType</code>.
	 * @return the value of the property
	 */
	public CustomFieldDataType getFieldDataType() {
		return mFieldDataType;
	}
	
	/**
	 * Getter for the property <code>mFieldName</code>.
	 * @return the value of the property
	 */
	public String getFieldName() {
		return mFieldName;
	}
	
	/**
	 * Getter for the property <code>mFieldValue</code>.
	 * @return the value of the property
	 */
	public String getFieldValue() {
		return mFieldValue;
	}
	
	/**
	 * Getter for the property <code>mOrdinal</code>.
	 * @return the value of the property
	 */
	public Integer getOrdinal() {
		return mOrdinal;
	}
	
	/**
	 * Getter for the property <code>mTransactionCustomFieldNumber</code>.
	 * @return the value of the property
	 */
	public long getTransactionCustomFieldNumber() {
		return mTransactionCustomFieldNumber;
	}
	
	/**
	 * Getter for the property <code>mPrintOnReceipt</code>.
	 * @return the value of the property
	 */
	public boolean isPrintOnReceipt() {
		return mPrintOnReceipt;
	}
	
	/**
	 * Setter for the property <code>mCustomFieldId</code>.
	 * @param  customFieldId the property's new value
	 */
	public void setCustomFieldId(long customFieldId) {
		mCustomFieldId = customFieldId;
	}
	
	/**
	 * Setter for the property <code>mDataBit</code>.
	 * @param  dataBit the property's new value
	 */
	public void setDataBit(Boolean dataBit) {
		mDataBit = dataBit;
	}
	
	/**
	 * Setter for the property <code>mDataDateTime</code>.
	 * @param  dataDateTime the property's new value
	 */
	public void setDataDateTime(Date dataDateTime) {
		mDataDateTime = dataDateTime;
	}
	
	/**
	 * Setter for the property <code>mDataDecimal</code>.
	 * @param  dataDecimal the property's new value
	 */
	public void setDataDecimal(BigDecimal dataDecimal) {
		mDataDecimal = dataDecimal;
	}
	
	/**
	 * Setter for the property <code>mDataInt</code>.
	 * @param  dataInt the property's new value
	 */
	public void setDataInt(Integer dataInt) {
		mDataInt = dataInt;
	}
	
	/**
	 * Setter for the property <code>mDataMoney</code>.
	 * @param  dataMoney the property's new value
	 */
	public void setDataMoney(BigDecimal dataMoney) {
		mDataMoney = dataMoney;
	}
	
	/**
	 * Setter for the property <code>mDataString</code>.
	 * @param  dataString the property's new value
	 */
	public void setDataString(String dataString) {
		mDataString = dataString;
	}
	
	/**
	 * Setter for the property <code>mFieldDataType</code>.
	 * @param  fieldDataType the property's new value
	 */
	public void setFieldDataType(CustomFieldDataType fieldDataType) {
		mFieldDataType = fieldDataType;
	}
	
	/**
	 * Setter for the property <code>mFieldName</code>.
	 * @param  fieldName the property's new value
	 */
	public void setFieldName(String fieldName) {
		mFieldName = fieldName;
	}
	
	/**
	 * Setter for the property <code>mFieldValue</code>.
	 * @param  fieldValue the property's new value
	 */
	public void setFieldValue(String fieldValue) {
		mFieldValue = fieldValue;
	}
	
	/**
	 * Setter for the property <code>mOrdinal</code>.
	 * @param  ordinal the property's new value
	 */
	public void setOrdinal(Integer ordinal) {
		mOrdinal = ordinal;
	}
	
	/**
	 * Setter for the property <code>mPrintOnReceipt</code>.
	 * @param  printOnReceipt the property's new value
	 */
	public void setPrintOnReceipt(boolean printOnReceipt) {
		mPrintOnReceipt = printOnReceipt;
	}
	
	/**
	 * Setter for the property <code>mTransactionCustomFieldNumber</code>.
	 * @param  transactionCustomFieldNumber the property's new value
	 */
	public void setTransactionCustomFieldNumber(long transactionCustomFieldNumber) {
		mTransactionCustomFieldNumber = transactionCustomFieldNumber;
	}

}
