/*
 * Describes each payment type with a key, a UI sort position and two flags, and supplies a display
 * name through toString. fromKey resolves a key, and getUiComparator orders types by uiIndex
 * rather than by declaration order. isAuthorized and showHistoricalVoids expose the two flags.
 */
package com.selbetia.pos.library.webservices.enums;

import java.util.Comparator;

public enum PaymentType
{
    /**
     * Takes key -1, so fromKey(-1) returns it; its uiIndex of 0 makes it sort ahead of every other
     * type.
     */
    FlavorDefined(-1, 0, false, true),

    CreditCard(100000, 1, true, true),
    Cash(100001, 2, false, false),
    Check(100003, 4, false, false),
    GiftCertificate(100004, 5, false, false),
    DebitCard(100005, 3, true, true),
    GiftCard(100006, 6, false, true),
    CustomTender(100007, 8, false, false),
    EbtCard(100008, 7, true, true),
    ;

    /**
     * Differs from declaration order: DebitCard (3) is declared after Check (4) but sorts before
     * it.
     */
    private final int uiIndex;
    private final boolean isAuthorized;
    private final boolean showHistoricalVoids;
    public final int key;

    PaymentType(int key, int uiIndex, boolean isAuthorized, boolean showHistoricalVoids)
    {
        this.key = key;
        this.uiIndex = uiIndex;
        this.isAuthorized = isAuthorized;
        this.showHistoricalVoids = showHistoricalVoids;
    }

    public static PaymentType fromKey(int key)
    {
        for(PaymentType state : values())
        {
            if(state.key == key)
            {
                return state;
            }
        }

        return null;
    }

    public static Comparator<PaymentType> getUiComparator() {
        return UI_COMPARATOR;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public boolean showHistoricalVoids() {
        return showHistoricalVoids;
    }

    @Override
    public String toString()
    {
        // FlavorDefined has no case below, so its toString is this empty string; Cash and Check
        // return their constant names unchanged.
        String returnString = "";
        switch(this)
        {
            case CreditCard:
            {
                returnString = "Credit Card";
                break;
            }
            case Cash:
            {
                returnString = this.name();
                break;
            }
            case Check:
            {
                returnString = this.name();
                break;
            }
            case GiftCertificate:
            {
                returnString = "Gift Certificate";
                break;
            }
            case DebitCard:
            {
                returnString = "Debit Card";
                break;
            }
            case GiftCard:
            {
                returnString = "Gift Card";
                break;
            }
            case CustomTender:
            {
                returnString = "Custom Tender";
                break;
            }
            case EbtCard:
            {
                returnString = "EBT Card";
                break;
            }
        }

        return returnString;
    }

    /**
     * Integer.compare gives the correct sign without subtracting indexes. A sorted list runs
     * FlavorDefined, CreditCard, Cash, DebitCard, Check, GiftCertificate, GiftCard, EbtCard,
     * CustomTender.
     */
    private static final Comparator<PaymentType> UI_COMPARATOR = new Comparator<PaymentType>()
    {
        @Override
        public int compare(PaymentType paymentType0, PaymentType paymentType1)
        {
            return Integer.compare(paymentType0.uiIndex, paymentType1.uiIndex);
        }
    };
}
