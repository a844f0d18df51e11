package com.norvivan.payments.library.domain;

import payment.model.CommercialField;

import java.util.Map;
import java.util.Objects;

/**
 * Commercial Card data values, keyed by commercial field.
 */
public class CommercialCardData {
    /**
     * Commercial Card data values.
     */
    private Map<CommercialField, String> mCommercialCardDataValues;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance is never equal to this class, so
        // equals stays symmetric.
        if (obj == null || CommercialCardData.class != obj.getClass()) {
            return false;
        }

        CommercialCardData that = (CommercialCardData) obj;

        // Two instances whose maps are both null are equal, which matches hashCode.
        return Objects.equals(mCommercialCardDataValues, that.mCommercialCardDataValues);
    }

    /**
     * Accessor for retrieving the Commercial Card Data values.
     *
     * @return The Commercial Card Data values.
     */
    public Map<CommercialField, String> getCommercialCardDataValues() {
        return mCommercialCardDataValues;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                mCommercialCardDataValues
        );
    }

    /**
     * Accessor for setting the Commercial Card Data values.
     *
     * @param commercialCardDataValues The Commercial Card Data values.
     */
    public void setCommercialCardDataValues(Map<CommercialField, String> commercialCardDataValues) {
        // The caller's map is kept by reference, so later changes to it alter equals and hashCode
        // results.
        mCommercialCardDataValues = commercialCardDataValues;
    }

    @Override
    public String toString() {
        return "CommercialCardData{" +
                "mCommercialCardDataValues=" + mCommercialCardDataValues +
                '}';
    }
}
