package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Immutable discount data. The timestamp is in milliseconds since the epoch. equals is not
 * overridden, so Transaction2.equals compares discounts by identity.
 */
@SuppressWarnings("unused")
public final class Discount {
    private final DiscountType type;
    private final String name;
    private final BigDecimal value, amount;
    private final long timestamp;
    private final String description;

    private Discount( DiscountType type, String name, BigDecimal value, BigDecimal amount, long timestamp, String description ) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.amount = amount;
        this.timestamp = timestamp;
        this.description = description;
    }

    /**
     * Creates a new Discount with the supplied values.
     *
     * @param type: the type of discount applied.
     * @param name: the label associated with the discount.
     * @param value: the discount value.
     * @param amount: the discount amount.
     * @param timestamp: time the discount was applied, in milliseconds,
     *                   i.e., {@link Date#getTime()} or {@link System#currentTimeMillis()}.
     * @param description: the description associated with this discount.
     */
    public static Discount create( DiscountType type, String name, BigDecimal value, BigDecimal amount, long timestamp, String description ) {
        return new Discount( type, name, value, amount, timestamp, description );
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }

    public DiscountType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * Stamps the current time, so two discounts built from the same arguments at different moments
     * carry different timestamps.
     */
    public static Discount createNow( DiscountType type, String name, BigDecimal value, BigDecimal amount, String description ) {
        return new Discount( type, name, value, amount, new Date().getTime(), description );
    }


    /**
     * Transaction2.getDiscountAmount reports this amount as the order discount amount.
     */
    @SuppressWarnings("WeakerAccess")
    public BigDecimal getAmount() {
        return amount;
    }
}
