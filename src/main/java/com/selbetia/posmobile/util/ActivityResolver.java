/*
 * Maps each screen of the sale flow to the concrete activity class that should be launched for it.
 * Checkout, sale, settings and tip selection choose a tablet or phone layout from
 * DeviceUtils.isTablet(). Receipt selection instead depends on SessionManager.isTrainingMode().
 * The checks run on every call, so the result follows the current device and session state rather
 * than a value fixed when the class loads. Callers get a raw Class to use when starting the
 * screen.
 */
package com.selbetia.posmobile.util;

import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.checkout.tablet.MobileTabletCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptTrainingActivity;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.tablet.MobileTabletSaleActivity;
import com.selbetia.posmobile.ui.flow.settings.phone.MobilePhoneSettingsActivity;
import com.selbetia.posmobile.ui.flow.settings.tablet.MobileTabletSettingsActivity;
import com.selbetia.posmobile.ui.flow.tip.phone.MobilePhoneSelectTipActivity;
import com.selbetia.posmobile.ui.flow.tip.tablet.MobileTabletSelectTipActivity;

public final class ActivityResolver {

    public static Class getCheckoutActivity() {
        return DeviceUtils.isTablet() ? MobileTabletCheckoutActivity.class : MobilePhoneCheckoutActivity.class;
    }

    public static Class getSaleActivity() {
        return DeviceUtils.isTablet() ? MobileTabletSaleActivity.class : MobilePhoneSaleActivity.class;
    }

    /**
     * Unlike the other resolvers, this choice ignores the form factor: training sessions get the
     * training receipt screen on both phones and tablets.
     */
    public static Class getReceiptActivity() {
        return SessionManager.isTrainingMode() ? MobileSelectReceiptTrainingActivity.class : MobileSelectReceiptCheckoutActivity.class;
    }

    public static Class getSettingsActivity() {
        return DeviceUtils.isTablet() ? MobileTabletSettingsActivity.class : MobilePhoneSettingsActivity.class;
    }

    public static Class getSelectTipActivity() {
        return DeviceUtils.isTablet() ? MobileTabletSelectTipActivity.class : MobilePhoneSelectTipActivity.class;
    }
}
