/*
 * Describes a return transaction request sent to the host as a Return XML element, which the
 * Simple XML framework builds from the fields' own names. Callers fill the object through setters
 * and, for the two repeating sections, by adding to the lists that the getters hand out.
 * Serialization then writes the elements in the sequence given by @Order. Only deviceID is marked
 * required; every other field is optional under the class-level @Default and is left out when
 * null. Money values are BigDecimal, card and customer data are strings, and several coded values
 * use the Transit*Type types.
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

@Root(name = "Return")
@Order(elements = {"deviceID", "transactionKey", "manifest",
		"cardDataSource", "transactionAmount", "tip", "salesTax",
		"additionalTaxDetails", "shippingCharges", "currencyCode", "track1Data",
		"track2Data", "track3Data", "emulatedTrackData", "cardNumber",
		"expirationDate", "cvv2", "cardHolderName", "transactionID",
		"externalReferenceID", "operatorID", "ksn", "encryptionType",
		"tokenRequired", "customerCode", "firstName", "lastName",
		"customerPhone", "productDetails", "softDescriptor", "developerID",
		"laneID"})
@Default(required = false, value = DefaultType.FIELD)
public class TransitReturn implements TransitTransactionRequest {

	// deviceID is the one element required on both read and write, so serializing a request whose
	// deviceID is null fails rather than sending a Return without it.
	@Element(required = true)
	protected String deviceID;
	protected String transactionKey;
	protected String manifest;
	protected TransitCardDataSourceType cardDataSource;
	// BigDecimal keeps exact decimal values, so adding 0.10 and 0.20 gives exactly 0.30, which
	// double arithmetic does not; this class applies no rounding or scale check to what is set.
	protected BigDecimal transactionAmount;
	protected BigDecimal tip;
	protected BigDecimal salesTax;

    // An inline list writes each entry directly inside Return, with no wrapping element around the
    // group; the entry type is declared inside TransitSale and reused here.
    @ElementList(inline = true, required = false)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;

	protected BigDecimal shippingCharges;
	protected TransitCurrencyCodeType currencyCode;
	protected String track1Data;
	protected String track2Data;
	protected String track3Data;
	protected String emulatedTrackData;
	protected String cardNumber;
	// Unlike the response classes, which hold the expiration date as Object, this request takes it
	// as a plain string and passes it through unchanged.
	protected String expirationDate;
	protected String cvv2;
	protected String cardHolderName;
	protected String transactionID;
	protected String externalReferenceID;
	protected String operatorID;
	protected String ksn;
	protected TransitEncryptionTypeType encryptionType;
	protected TransitTokenRequiredType tokenRequired;
	protected String customerCode;
	protected String firstName;
	protected String lastName;
	protected String customerPhone;

	// Inline in the same way as additionalTaxDetails, but its entry type is declared inside
	// TransitDebitReturn.
	@ElementList(inline = true, required = false)
	protected List<TransitDebitReturn.ProductDetails> productDetails;

	protected String softDescriptor;
	// Starts as a fixed non-null string, so a developerID element is written unless setDeveloperID
	// replaces the value; setting it to null drops the element from the output.
	protected String developerID = "YOUR_DEVELOPER_ID";
	protected String laneID;

	// Creates the list on first call, so it never returns null. The result is the live field, and
	// because no setter exists, entries are added through this reference; calling it only to read
	// leaves an empty list where null was.
	public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
		if (this.additionalTaxDetails == null) {
            this.additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
		}

		return this.additionalTaxDetails;
	}

	public TransitCardDataSourceType getCardDataSource() {
		return this.cardDataSource;
	}

	public String getCardHolderName() {
		return this.cardHolderName;
	}

	public String getCardNumber() {
		return this.cardNumber;
	}

	public TransitCurrencyCodeType getCurrencyCode() {
		return this.currencyCode;
	}

	public String getCustomerCode() {
		return this.customerCode;
	}

	public String getCustomerPhone() {
		return this.customerPhone;
	}

	public String getCvv2() {
		return this.cvv2;
	}

	public String getDeveloperID() {
		return this.developerID;
	}

	public String getDeviceID() {
		return this.deviceID;
	}

	public String getEmulatedTrackData() {
		return this.emulatedTrackData;
	}

	public TransitEncryptionTypeType getEncryptionType() {
		return this.encryptionType;
	}

	public String getExpirationDate() {
		return this.expirationDate;
	}

	public String getExternalReferenceID() {
		return this.externalReferenceID;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getKsn() {
		return this.ksn;
	}

	public String getLaneID() {
		return this.laneID;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getManifest() {
		return this.manifest;
	}

	public String getOperatorID() {
		return this.operatorID;
	}

	// Follows the same lazy pattern as getAdditionalTaxDetails: the first call stores a new empty
	// ArrayList, and every later call returns that same instance.
	public List<TransitDebitReturn.ProductDetails> getProductDetails() {
		if (this.productDetails == null) {
			this.productDetails = new ArrayList<TransitDebitReturn.ProductDetails>();
		}

		return this.productDetails;
	}

	public BigDecimal getSalesTax() {
		return this.salesTax;
	}

	public BigDecimal getShippingCharges() {
		return this.shippingCharges;
	}

	public String getSoftDescriptor() {
		return this.softDescriptor;
	}

	public BigDecimal getTip() {
		return this.tip;
	}

	public TransitTokenRequiredType getTokenRequired() {
		return this.tokenRequired;
	}

	public String getTrack1Data() {
		return this.track1Data;
	}

	public String getTrack2Data() {
		return this.track2Data;
	}

	public String getTrack3Data() {
		return this.track3Data;
	}

	public BigDecimal getTransactionAmount() {
		return this.transactionAmount;
	}

	public String getTransactionID() {
		return this.transactionID;
	}

	public String getTransactionKey() {
		return this.transactionKey;
	}

	public void setCardDataSource(final TransitCardDataSourceType value) {
		this.cardDataSource = value;
	}

	public void setCardHolderName(final String value) {
		this.cardHolderName = value;
	}

	public void setCardNumber(final String value) {
		this.cardNumber = value;
	}

	public void setCurrencyCode(final TransitCurrencyCodeType value) {
		this.currencyCode = value;
	}

	public void setCustomerCode(final String value) {
		this.customerCode = value;
	}

	public void setCustomerPhone(final String value) {
		this.customerPhone = value;
	}

	public void setCvv2(final String value) {
		this.cvv2 = value;
	}

	public void setDeveloperID(final String value) {
		this.developerID = value;
	}

	// Sets the only required element, which must be non-null before the request is serialized.
	public void setDeviceID(final String value) {
		this.deviceID = value;
	}

	public void setEmulatedTrackData(final String value) {
		this.emulatedTrackData = value;
	}

	public void setEncryptionType(final TransitEncryptionTypeType value) {
		this.encryptionType = value;
	}

	public void setExpirationDate(final String value) {
		this.expirationDate = value;
	}

	public void setExternalReferenceID(final String value) {
		this.externalReferenceID = value;
	}

	public void setFirstName(final String value) {
		this.firstName = value;
	}

	public void setKsn(final String value) {
		this.ksn = value;
	}

	public void setLaneID(final String value) {
		this.laneID = value;
	}

	public void setLastName(final String value) {
		this.lastName = value;
	}

	public void setManifest(final String value) {
		this.manifest = value;
	}

	public void setOperatorID(final String value) {
		this.operatorID = value;
	}

	public void setSalesTax(final BigDecimal value) {
		this.salesTax = value;
	}

	public void setShippingCharges(final BigDecimal value) {
		this.shippingCharges = value;
	}

	public void setSoftDescriptor(final String value) {
		this.softDescriptor = value;
	}

	public void setTip(final BigDecimal value) {
		this.tip = value;
	}

	public void setTokenRequired(final TransitTokenRequiredType value) {
		this.tokenRequired = value;
	}

	public void setTrack1Data(final String value) {
		this.track1Data = value;
	}

	public void setTrack2Data(final String value) {
		this.track2Data = value;
	}

	public void setTrack3Data(final String value) {
		this.track3Data = value;
	}

	public void setTransactionAmount(final BigDecimal value) {
		this.transactionAmount = value;
	}

	public void setTransactionID(final String value) {
		this.transactionID = value;
	}

	public void setTransactionKey(final String value) {
		this.transactionKey = value;
	}

}
