package com.selbetia.pos.library.domainobjects.calculation;

import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;

import java.util.List;

/**
 * What CartCalculator reads from and writes back to a cart: the transaction that takes the totals,
 * the tenders, the items with their discounts and taxes, the fees and the gift-card items.
 */
public interface CalculatedCart {

    TxDbTransaction getTransaction();

    List<TxDbTender> getTenders();

    List<CartObject> getCartObjects();

    List<CartFee> getCartFees();

    List<CartObject> getGiftCardObjects();

    void setGiftCardObjects(List<CartObject> giftCardObjects);
}
