package com.selbetia.posmobile.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

@SuppressWarnings("unused")
public final class LineItem {
    private final String name;
    private final BigDecimal price;
    private final String comments;
    private final long timestamp, lineNumber;
    private final BigDecimal tax;
    private final BigDecimal discount;


    private LineItem( String name, BigDecimal price, String comments, long timestamp, long lineNumber, 
                       BigDecimal tax, BigDecimal discount ) {
        // A null name is stored as an empty string. getName therefore never returns null, and a
        // null name and an empty name compare equal.
        this.name = ( name == null ) ? "" : name;
        this.price = price;
        this.comments = comments;
        this.timestamp = timestamp;
        this.lineNumber = lineNumber;
        this.tax = tax;
        this.discount = discount;
    }

    /**
     * Creates a new Line Item with the values supplied. A null name is substituted with
     * an empty String.
     *
     * @param name the line item name.
     * @param price the item price.
     * @param comments the line item comments.
     * @param timestamp the timestamp value supplied by the system.
     * @param lineItemIndex the line item number.
     * @param tax the line item tax applied.
     * @param discount the discount applied to this line item.
     */
    public static LineItem create( String name, BigDecimal price, String comments, long timestamp, long lineItemIndex, BigDecimal tax, BigDecimal discount ) {
        return new LineItem( name, price, comments, timestamp, lineItemIndex, tax, discount );
    }

    public long getLineNumber() {
        return lineNumber;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Stamps the current time. Because timestamp is part of equals, two items with identical other
     * fields created at different moments are unequal.
     */
    public static LineItem createNow( String name, BigDecimal price, String comments, long lineNumber, BigDecimal tax, BigDecimal discount ) {
        return new LineItem( name, price, comments, new Date().getTime(), lineNumber, tax, discount );
    }


    /**
     * A LineItem is the same if fields name, price, comments, timestamp and lineNumber are equal.
     * Two different LineItem instances may be identical if they have copies of the same data.
     */
    @Override
    public boolean equals( Object o ) {
        // tax and discount are not compared, so two items that differ only in those fields are
        // equal.
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        LineItem lineItem = (LineItem) o;
        return lineNumber == lineItem.lineNumber &&
                timestamp == lineItem.timestamp &&
                Objects.equals( name, lineItem.name ) &&
                Objects.equals( price, lineItem.price ) &&
                Objects.equals( comments, lineItem.comments );
    }

    @Override
    public int hashCode() {
        // Hashes exactly the five fields that equals compares.
        return Objects.hash( name, price, comments, timestamp, lineNumber );
    }

}
