package com.selbetia.posmobile.ui.adapter;

import com.selbetia.posmobile.model.Discount;
import com.selbetia.posmobile.model.LineItem;

import java.util.Comparator;

/**
 * Class that wraps + holds a single Mobile Cart Object;
 * this is the basic data structure that's passed into the {@link MobileCartObjectsAdapter}.
 */
public class MobileCartObjectWrapper {

    /**
     * Items report their line number and discounts their timestamp, so both kinds are ordered by
     * one long value. The two values are compared directly as longs.
     */
    public static final Comparator<MobileCartObjectWrapper> CREATION_DATE_COMPARATOR = (first, second) -> Long.compare(first.getCreationDateTime(), second.getCreationDateTime());

    /*****
     *  General attribute(s) - START
    *****/

    private final LineItem mCartItem;
    private final Discount mCartDiscount;

    /*****
     *  General attribute(s) - END
     *****/

    /*****
     *  Constructor(s) - START
     *****/

    /**
     * Constructor - creates and initializes a {@link MobileCartObjectWrapper}
     * for a single Item
     * @param cartItem cart Item wrapped + used by this cart object
     */
    MobileCartObjectWrapper(LineItem cartItem) {
        mCartItem = cartItem;
        mCartDiscount = null;
    }

    /**
     * Constructor - creates and initializes a {@link MobileCartObjectWrapper}
     * for a single Discount
     * @param cartDiscount cart Discount wrapped + used by this cart object
     */
    MobileCartObjectWrapper(Discount cartDiscount) {
        mCartItem = null;
        mCartDiscount = cartDiscount;
    }

    /*****
     *  Constructor(s) - END
     *****/

    /*****
     * general Inquiry method(s) - START
     *****/

    /**
     * Is this cart object a single Discount?
     * @return TRUE = Discount; FALSE = not a Discount (could be a single Item)
     */
    public boolean isDiscount() {
        return mCartDiscount != null;
    }

    /**
     * Is this cart object a single Item?
     * @return TRUE = Item; FALSE = not an Item (could be anything else)
     */
    public boolean isItem() {
        return mCartItem != null;
    }

    /*****
     * general Inquiry method(s) - END
     *****/

    /*****
     * Getter/Setter methods - START
     *****/

    public Discount getCartDiscount() {
        return mCartDiscount;
    }

    public LineItem getCartItem() {
        return mCartItem;
    }

    /**
     * Reads the line number when an item is wrapped, otherwise the discount timestamp. A wrapper
     * holding neither would throw here.
     */
    public long getCreationDateTime() {
        return isItem() ? mCartItem.getLineNumber() : mCartDiscount.getTimestamp();
    }

    /*****
     * Getter/Setter methods - END
     *****/

}
