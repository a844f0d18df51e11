package payment.model;

/**
 * A commercial card field asked of the cardholder after an approved commercial card sale. The key
 * is the gateway's name of the field; the lengths, hint, pattern and required flag describe the
 * form field shown for it.
 */
public enum CommercialField {
    PURCHASE_ORDER_NUMBER("purchaseOrder", 1, 25, "Purchase Order Number", "PO number", "^[A-Za-z0-9 ]*$", true),
    SUPPLIER_REF_NUMBER("supplierReferenceNumber", 1, 9, "Supplier Reference Number", "Supplier reference", "^[A-Za-z0-9]*$", false),
    CUSTOMER_REF_ID("customerRefID", 1, 17, "Customer Reference ID", "Customer reference", "^[A-Za-z0-9]*$", false),
    SHIP_TO_ZIP("shipToZip", 5, 10, "Ship To Zip Code", "Zip code", "^[0-9]{5}(-?[0-9]{4})?$", false),
    CHARGE_DESCRIPTOR("chargeDescriptor", 1, 40, "Charge Descriptor", "Description of the charge", "^[A-Za-z0-9 ]*$", false);

    public final String key;
    public final int minLength;
    public final int maxLength;
    public final String description;
    public final String hint;
    public final String regex;
    public final boolean required;

    CommercialField(String key, int minLength, int maxLength, String description, String hint, String regex, boolean required) {
        this.key = key;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.description = description;
        this.hint = hint;
        this.regex = regex;
        this.required = required;
    }

    /**
     * Returns the field with this key, or null when none has it.
     */
    public static CommercialField fromKey(String key) {
        for (CommercialField field : values()) {
            if (field.key.equals(key)) {
                return field;
            }
        }
        return null;
    }
}
