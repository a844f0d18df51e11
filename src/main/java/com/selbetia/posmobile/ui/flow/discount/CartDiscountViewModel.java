/*
 * Writes a cart discount through the cart repository. When removePrevious is true, the existing
 * discount is removed before the new one is added, and this is how callers replace a discount.
 */
package com.selbetia.posmobile.ui.flow.discount;

import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;

import java.math.BigDecimal;

public class CartDiscountViewModel extends ActiveCartViewModel {

    public void addUpdateDiscount(boolean removePrevious, DiscountType type, BigDecimal value, String note) {
        if (removePrevious) {
            RepoHelper.getCartRepo().removeDiscount();
        }
        RepoHelper.getCartRepo().addDiscount(note, type, value);
    }

}
