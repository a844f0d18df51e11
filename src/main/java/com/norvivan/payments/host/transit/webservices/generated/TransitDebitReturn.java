/*
 * Models a debit return request as a Simple XML object: the class-level @Default makes every field
 * an optional element, @Root names the document DebitReturn, and @Order fixes the element sequence
 * regardless of the alphabetical field declarations. Callers fill scalar values through setters
 * and the three repeated groups through lists created lazily by their getters, and a Simple
 * serializer writes the object as XML. The nested ProductDetails, ProductTaxDetails and
 * ProductModifierDetails classes follow the same pattern for line items. Only deviceID, pin and
 * pinKsn, plus a few line-item fields, are marked required.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Element order on the wire comes from this list, not from the alphabetical declarations below, so
 * a new field's name belongs in this list at the position the element should take.
 */
@Default(required = false, value = DefaultType.FIELD)
@Order(elements = { "deviceID", "transactionKey", "manifest", "cardDataSource", "transactionAmount", "tip", "salesTax", "additionalTaxDetails", "shippingCharges", "currencyCode", "track1Data", "track2Data", "track3Data", "emulatedTrackData", "transactionID", "externalReferenceID", "operatorID", "pin", "pinKsn", "ksn", "encryptionType", "tokenRequired", "customerCode", "firstName", "lastName", "customerPhone", "productDetails", "softDescriptor", "developerID", "laneID" })
@Root(name = "DebitReturn")
public class TransitDebitReturn implements TransitTransactionRequest
{

	// Inline means each entry is written as its own element directly inside DebitReturn, with no
	// wrapping list element; the entry type is the one nested in TransitSale, so tax entries have
	// the same shape as in that class.
	@ElementList(inline = true, required = false)
	protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
	// Unannotated fields take the class default of an optional element named after the field, so a
	// null value is left out of the XML and a missing element leaves the field null when read.
	protected TransitCardDataSourceType cardDataSource;
	protected TransitCurrencyCodeType currencyCode;
	protected String customerCode;
	protected String customerPhone;

	// Required: Simple raises an exception if this is null when writing or absent when reading, so
	// every request must set a device ID.
	@Element(required = true)
	protected String deviceID;

	protected String emulatedTrackData;
	protected TransitEncryptionTypeType encryptionType;
	protected String externalReferenceID;
	protected String firstName;
	protected String ksn;
	protected String laneID;
	protected String lastName;
	protected String manifest;
	protected String operatorID;

	// pin and pinKsn are both required, so each request needs values for them or writing it fails.
	@Element(required = true)
	protected String pin;

	@Element(required = true)
	protected String pinKsn;

	// Line items, written inline with one element per entry; filled only through
	// getProductDetails, since there is no setter.
	@ElementList(inline = true, required = false)
	protected List<ProductDetails> productDetails;

	// Monetary values are BigDecimal so amounts keep their exact decimal digits;
	// transactionAmount, tip, salesTax and shippingCharges are all optional at this level.
	protected BigDecimal salesTax;
	protected BigDecimal shippingCharges;
	protected String softDescriptor;
	protected BigDecimal tip;
	protected TransitTokenRequiredType tokenRequired;
	protected String track1Data;
	protected String track2Data;
	protected String track3Data;
	protected BigDecimal transactionAmount;
	protected String transactionID;
	protected String transactionKey;
	// Starts null like the other reference fields and is written only after setDeveloperID gives
	// it a value.
	protected String developerID = null;

	// Creates the list on the first call and keeps it in the field, so later calls return the same
	// list and the entries the caller adds to it are what gets serialized; there is no setter for
	// this list.
	public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails()
	{
		if (additionalTaxDetails == null) {
			additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
		}
		return this.additionalTaxDetails;
	}

	public TransitCardDataSourceType getCardDataSource()
	{
		return cardDataSource;
	}

	public TransitCurrencyCodeType getCurrencyCode()
	{
		return currencyCode;
	}

	public String getCustomerCode()
	{
		return customerCode;
	}

	public String getCustomerPhone()
	{
		return customerPhone;
	}

	public String getDeveloperID()
	{
		return developerID;
	}

	// Overrides TransitTransactionRequest, as do getManifest and getTransactionKey, so code
	// holding only the interface can read these values.
	@Override
	public String getDeviceID()
	{
		return deviceID;
	}

	public String getEmulatedTrackData()
	{
		return emulatedTrackData;
	}

	public TransitEncryptionTypeType getEncryptionType()
	{
		return encryptionType;
	}

	public String getExternalReferenceID()
	{
		return externalReferenceID;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getKsn()
	{
		return ksn;
	}

	public String getLaneID()
	{
		return laneID;
	}

	public String getLastName()
	{
		return lastName;
	}

	@Override
	public String getManifest()
	{
		return manifest;
	}

	public String getOperatorID()
	{
		return operatorID;
	}

	public String getPin()
	{
		return pin;
	}

	public String getPinKsn()
	{
		return pinKsn;
	}

	// Lazy like getAdditionalTaxDetails: a request that never calls this keeps a null field and
	// writes no product elements, while one that does holds an empty list until items are added.
	public List<ProductDetails> getProductDetails()
	{
		if (productDetails == null) {
			productDetails = new ArrayList<ProductDetails>();
		}
		return this.productDetails;
	}

	public BigDecimal getSalesTax()
	{
		return salesTax;
	}

	public BigDecimal getShippingCharges()
	{
		return shippingCharges;
	}

	public String getSoftDescriptor()
	{
		return softDescriptor;
	}

	public BigDecimal getTip()
	{
		return tip;
	}

	public TransitTokenRequiredType getTokenRequired()
	{
		return tokenRequired;
	}

	public String getTrack1Data()
	{
		return track1Data;
	}

	public String getTrack2Data()
	{
		return track2Data;
	}

	public String getTrack3Data()
	{
		return track3Data;
	}

	public BigDecimal getTransactionAmount()
	{
		return transactionAmount;
	}

	public String getTransactionID()
	{
		return transactionID;
	}
	
	@Override
	public String getTransactionKey()
	{
		return transactionKey;
	}

	public void setCardDataSource(TransitCardDataSourceType value)
	{
		this.cardDataSource = value;
	}

	public void setCurrencyCode(TransitCurrencyCodeType value)
	{
		this.currencyCode = value;
	}

	public void setCustomerCode(String value)
	{
		this.customerCode = value;
	}

	public void setCustomerPhone(String value)
	{
		this.customerPhone = value;
	}

	public void setDeveloperID(String value)
	{
		this.developerID = value;
	}

	// Stores the value without checking it; because deviceID is required, leaving it null makes
	// writing the request fail instead of sending it without the element.
	public void setDeviceID(String value)
	{
		this.deviceID = value;
	}

	public void setEmulatedTrackData(String value)
	{
		this.emulatedTrackData = value;
	}

	public void setEncryptionType(TransitEncryptionTypeType value)
	{
		this.encryptionType = value;
	}

	public void setExternalReferenceID(String value)
	{
		this.externalReferenceID = value;
	}

	public void setFirstName(String value)
	{
		this.firstName = value;
	}

	public void setKsn(String value)
	{
		this.ksn = value;
	}

	public void setLaneID(String value)
	{
		this.laneID = value;
	}

	public void setLastName(String value)
	{
		this.lastName = value;
	}

	public void setManifest(String value)
	{
		this.manifest = value;
	}

	public void setOperatorID(String value)
	{
		this.operatorID = value;
	}

	public void setPin(String value)
	{
		this.pin = value;
	}

	public void setPinKsn(String value)
	{
		this.pinKsn = value;
	}

	public void setSalesTax(BigDecimal value)
	{
		this.salesTax = value;
	}

	public void setShippingCharges(BigDecimal value)
	{
		this.shippingCharges = value;
	}

	public void setSoftDescriptor(String value)
	{
		this.softDescriptor = value;
	}

	public void setTip(BigDecimal value)
	{
		this.tip = value;
	}

	public void setTokenRequired(TransitTokenRequiredType value)
	{
		this.tokenRequired = value;
	}

	public void setTrack1Data(String value)
	{
		this.track1Data = value;
	}

	public void setTrack2Data(String value)
	{
		this.track2Data = value;
	}

	public void setTrack3Data(String value)
	{
		this.track3Data = value;
	}

	public void setTransactionAmount(BigDecimal value)
	{
		this.transactionAmount = value;
	}

	public void setTransactionID(String value)
	{
		this.transactionID = value;
	}

	public void setTransactionKey(String value)
	{
		this.transactionKey = value;
	}

	// One line item with its own @Order for its child elements; productCode, productName, price
	// and quantity are required, so each entry added through getProductDetails needs all four set.
	@Default(required = false, value = DefaultType.FIELD)
	@Order(elements = { "productCode", "productName", "price", "quantity", "measurementUnit", "productTaxDetails", "productVariation", "productModifierDetails", "productNotes" })
	public static class ProductDetails
	{
		protected String measurementUnit;

		@Element(required = true)
		protected BigDecimal price;

		@Element(required = true)
		protected String productCode;

		// Inline list of modifiers, created lazily by getProductModifierDetails and never
		// replaced, since there is no setter.
		@ElementList(inline = true, required = false)
		protected List<ProductModifierDetails> productModifierDetails;

		@Element(required = true)
		protected String productName;

		protected String productNotes;

		@ElementList(inline = true, required = false)
		protected List<ProductTaxDetails> productTaxDetails;

		protected String productVariation;

		@Element(required = true)
		protected BigDecimal quantity;

		public String getMeasurementUnit()
		{
			return measurementUnit;
		}

		public BigDecimal getPrice()
		{
			return price;
		}

		public String getProductCode()
		{
			return productCode;
		}

		public List<ProductModifierDetails> getProductModifierDetails()
		{
			if (productModifierDetails == null) {
				productModifierDetails = new ArrayList<ProductModifierDetails>();
			}
			return this.productModifierDetails;
		}

		public String getProductName()
		{
			return productName;
		}

		public String getProductNotes()
		{
			return productNotes;
		}

		// Same lazy creation as the other list getters; callers add tax entries to the returned
		// list.
		public List<ProductTaxDetails> getProductTaxDetails()
		{
			if (productTaxDetails == null) {
				productTaxDetails = new ArrayList<ProductTaxDetails>();
			}
			return this.productTaxDetails;
		}

		public String getProductVariation()
		{
			return productVariation;
		}

		public BigDecimal getQuantity()
		{
			return quantity;
		}

		public void setMeasurementUnit(String value)
		{
			this.measurementUnit = value;
		}

		public void setPrice(BigDecimal value)
		{
			this.price = value;
		}

		public void setProductCode(String value)
		{
			this.productCode = value;
		}

		public void setProductName(String value)
		{
			this.productName = value;
		}

		public void setProductNotes(String value)
		{
			this.productNotes = value;
		}

		public void setProductVariation(String value)
		{
			this.productVariation = value;
		}

		public void setQuantity(BigDecimal value)
		{
			this.quantity = value;
		}

		// Per-item tax line: name and amount are required, the percentage is optional, and nothing
		// here checks one against the other.
		@Default(required = false, value = DefaultType.FIELD)
		@Order(elements = { "productTaxName", "productTaxAmount", "productTaxPercentage" })
		public static class ProductTaxDetails
		{
			@Element(required = true)
			protected BigDecimal productTaxAmount;

			@Element(required = true)
			protected String productTaxName;

			protected BigDecimal productTaxPercentage;

			public BigDecimal getProductTaxAmount()
			{
				return productTaxAmount;
			}

			public String getProductTaxName()
			{
				return productTaxName;
			}

			public BigDecimal getProductTaxPercentage()
			{
				return productTaxPercentage;
			}

			public void setProductTaxAmount(BigDecimal value)
			{
				this.productTaxAmount = value;
			}

			public void setProductTaxName(String value)
			{
				this.productTaxName = value;
			}

			public void setProductTaxPercentage(BigDecimal value)
			{
				this.productTaxPercentage = value;
			}

		}

		// Modifier entry in which only the name is required; value and price may be omitted.
		@Default(required = false, value = DefaultType.FIELD)
		@Order(elements = { "modifierName", "modifierValue", "modifierPrice" })
		public static class ProductModifierDetails
		{
			@Element(required = true)
			protected String modifierName;

			protected BigDecimal modifierPrice;
			protected String modifierValue;

			public String getModifierName()
			{
				return modifierName;
			}

			public BigDecimal getModifierPrice()
			{
				return modifierPrice;
			}

			public String getModifierValue()
			{
				return modifierValue;
			}

			public void setModifierName(String value)
			{
				this.modifierName = value;
			}

			public void setModifierPrice(BigDecimal value)
			{
				this.modifierPrice = value;
			}

			public void setModifierValue(String value)
			{
				this.modifierValue = value;
			}

		}

	}

}
