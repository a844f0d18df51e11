package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * Every field starts null and no format is checked here. Card number, expiry and name are kept
 * exactly as the caller set them.
 */
public class ManualCardData {

    private String CardNumber;
    private String ExpirationDate;
    private String Name;

    /**
     * @return the CardNumber
     */
    public String getCardNumber() {
        return CardNumber;
    }

    /**
     * @return the ExpirationDate
     */
    public String getExpirationDate() {
        return ExpirationDate;
    }

    /**
     * @return the Name
     */
    public String getName() {
        return Name;
    }

    /**
     * @param CardNumber the CardNumber to set
     */
    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    /**
     * @param ExpirationDate the ExpirationDate to set
     */
    public void setExpirationDate(String ExpirationDate) {
        this.ExpirationDate = ExpirationDate;
    }

    /**
     * @param Name the Name to set
     */
    public void setName(String Name) {
        this.Name = Name;
    }
}
