/*
 * Holds one tax adjustment as a name, a rate and an amount in final fields, with value equality
 * over all three and a case-insensitive order by name.
 */
package com.selbetia.posmobile.model;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Class encapsulating tax adjustment data.
 * Instances hold the tax name, the rate value, and the amount.
 *
 * @see #getName()
 * @see #getRate()
 * @see #getAmount()
 */
@SuppressWarnings("unused")
public final class Adjustment {

    /**
     * Compares names ignoring case, so VAT and vat give 0 even though equals treats them as
     * different; a null name throws NullPointerException.
     */
    public static final Comparator<Adjustment> BY_NAME = ( a1, a2 ) -> a1.getName().compareToIgnoreCase( a2.getName() );


    private final String name;
    private final BigDecimal rate;
    private final BigDecimal amount;

    public Adjustment( String name, BigDecimal rate, BigDecimal amount ) {
        this.name = name;
        this.rate = rate;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the adjustment rate value.
     */
    public BigDecimal getRate() {
        return rate;
    }

    public BigDecimal getAmount() {
        return amount;
    }


    @Override
    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;

        Adjustment that = (Adjustment) o;

        // BigDecimal.equals also compares scale, so a rate of 0.10 does not equal a rate of 0.1.
        return name.equals( that.name ) && rate.equals( that.rate ) && amount.equals( that.amount );

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + rate.hashCode();
        result = 31 * result + amount.hashCode();
        return result;
    }
}
