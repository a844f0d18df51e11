/*
 * Tablet variant of the sale screen, which switches between a sale mode and a discount mode.
 * setMode is the only place mMode changes. It ignores repeated calls, hides the UI of the old
 * mode, shows the UI of the new one, and passes the mode to the embedded sale fragment. The
 * discount button and the fragment's discount callback toggle the mode. The dismiss button and a
 * manual discount added in the cart discount fragment only return to sale mode. Checkout hands the
 * cart's current value to goToCheckout.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.sale.MobileSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.SaleViewModel;
import com.selbetia.posmobile.ui.flow.saleoverview.MobileSaleOverviewFragment;
import com.tmobile.posmobile.R;

public class MobileTabletSaleActivity extends MobileSaleActivity
        implements MobileSaleOverviewFragment.SaleOverviewFragmentCallbacks, MobileTabletSaleFragment.SaleFragmentCallbacks {
    private static final String TAG = MobileTabletSaleActivity.class.getName();

    /**
     * Only DISCOUNT has UI of its own; SALE has no extra views to show or hide.
     */
    enum Mode {
        SALE, DISCOUNT
    }

    /**
     * Null until setupViews first calls setMode. toggleDiscountMode and the callbacks call equals
     * on it, so they expect setupViews to have run first.
     */
    private Mode mMode;
    private MobileTabletSaleFragment mSaleFragment;

    private View mNotificationContainer;
    private TextView mNotificationMessage;

    private Button mBtnDiscount;
    private Button mBtnDone;

    private void hideModeUi(Mode mode) {
        // Leaving DISCOUNT hides the notification banner and unselects the discount button. A
        // missing banner is logged.
        switch (mode) {
            case DISCOUNT:
                if (mNotificationContainer != null) {
                    mNotificationContainer.setVisibility(View.GONE);
                } else {
                    AppLogger.logWarning(TAG, "could not find mNotificationContainer view");
                }
                mBtnDiscount.setSelected(false);
                break;
            default:
                break;
        }
    }

    private void setMode(Mode mode) {
        // A call with the current mode does nothing, so the fragment is never told the same mode
        // twice in a row.
        if (this.mMode == mode) {
            return;
        }

        // On the first call mMode is null, so there is no old UI to hide.
        if (this.mMode != null) {
            hideModeUi(this.mMode);
        }

        this.mMode = mode;
        showModeUi(this.mMode);

        // The fragment must already be found when this runs; setupViews looks it up before its own
        // setMode call.
        mSaleFragment.setMode(mMode);
    }

    private void showModeUi(Mode mode) {
        // Entering DISCOUNT shows the banner with the discount text and marks the discount button
        // as selected. SALE matches no case, so nothing is shown.
        switch (mode) {
            case DISCOUNT:
                if (mNotificationContainer != null) {
                    mNotificationContainer.setVisibility(View.VISIBLE);
                } else {
                    AppLogger.logWarning(TAG, "could not find mNotificationContainer view");
                }

                if (mNotificationMessage != null) {
                    mNotificationMessage.setText(R.string.discount);
                } else {
                    AppLogger.logWarning(TAG, "could not find mNotificationMessage view");
                }

                mBtnDiscount.setSelected(true);
                break;
        }
    }

    private void toggleDiscountMode() {
        // SALE becomes DISCOUNT, and DISCOUNT becomes SALE.
        if (mMode.equals(Mode.SALE)) {
            setMode(Mode.DISCOUNT);
        } else {
            setMode(Mode.SALE);
        }
    }

    @Override public void onCheckoutClicked() {
        // Passes the cart value currently held by the view model, without waiting for a new
        // update.
        goToCheckout(getViewModel().getCart().getValue());
    }

    @Override public void onDiscountClicked() {
        toggleDiscountMode();
    }

    @Override public void onManualDiscountAddedInCartDiscountFragment() {
        // Only leaves discount mode; in sale mode nothing changes.
        if (mMode.equals(Mode.DISCOUNT)) {
            setMode(Mode.SALE);
        }
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // The lock action icon is always added, but it is visible only when the screen lock PIN
        // setting allows it.
        mNavigationBar.setupAndShowTitle(getString(R.string.sale))
                .setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        lockScreen();
                    }
                }).setActionIconButtonVisibility(AppSettings.isAllowScreenLockPin());
    }

    @Override
    protected void setupViews() {
        // Any of these lookups may return null. Missing views are logged, and their listeners are
        // skipped.
        mNotificationMessage = findViewById(R.id.notification_message);
        mNotificationContainer = findViewById(R.id.notification_container);

        mBtnDiscount = findViewById(R.id.btn_discount);
        mBtnDone = findViewById(R.id.btn_dismiss_notification);

        if (mBtnDiscount != null) {
            mBtnDiscount.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    toggleDiscountMode();
                }
            });
        } else {
            AppLogger.logWarning(TAG, "could not find mBtnDiscount view");
        }

        if (mBtnDone != null) {
            mBtnDone.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    // The dismiss button acts only in discount mode.
                    if (mMode.equals(Mode.DISCOUNT)) {
                        setMode(Mode.SALE);
                    }
                }
            });
        } else {
            AppLogger.logWarning(TAG, "could not find mBtnDone view");
        }

        // The fragment must be in place before the setMode call below, which forwards the mode to
        // it.
        mSaleFragment = (MobileTabletSaleFragment) getSupportFragmentManager().findFragmentById(R.id.sale_fragment);

        // Starts in sale mode. Because mMode was null, this shows no mode UI but still informs the
        // fragment.
        setMode(Mode.SALE);
    }
}
