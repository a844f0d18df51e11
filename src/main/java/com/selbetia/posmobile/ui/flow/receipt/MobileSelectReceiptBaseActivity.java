/*
 * Base for the screens shown after a sale or from history that let the user email, print or skip a
 * receipt. onCreate watches the view model's cart to show the absolute total, starts a 30-second
 * timer that ends the selection on its own, and then asks the subclass to show or hide options
 * through updateUiWithBusinessRules. Printing builds an itemized receipt for the loaded cart, and
 * PrinterCallbacks may end the selection when printing completes. Every path that ends the
 * selection goes through handleFinishedReceiptSelection, which stops the timer and clears the
 * resume-cart preferences before finishing checkout.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.audit.logger.AuditLogger;
import app.printer.PrintJob;
import app.printer.PrinterListener;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.EmptyPrinterListener;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.ReceiptBuilder;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.fragment.CartViewModel;
import com.selbetia.posmobile.ui.views.MobileEnterEmailWithSuggestionsView;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the Select Receipt screen displayed after Order Complete.
 *
 */

public abstract class MobileSelectReceiptBaseActivity<T extends CartViewModel> extends MobileActivity<T> {
    private static final String TAG = MobileSelectReceiptBaseActivity.class.getName();
    /**
     * 30 * 1000 gives 30000 ms.
     */
    private static final long DISMISS_UI_TIMEOUT = 30 * 1000; // 30 seconds wait before saying they selected no receipt

    /**
     * Read from the intent extra; it stays -1 when the extra is missing.
     */
    protected long mTransactionIdentifier;
    /**
     * Stays null until the cart observer in onCreate gets a successful resource; the print button
     * does nothing until then.
     */
    protected Transaction2 mCurrentCart;

    protected ViewGroup mBtnActionPrintContainer;
    protected ViewGroup mBtnActionCompleteContainer;
    protected ViewGroup mBtnActionEmailContainer;

    protected TextView mReceiptTotalAmount;

    protected MobileEnterEmailWithSuggestionsView mEnterEmailWithSuggestions;
    protected ImageView mIconActionComplete;
    protected MaterialButton mBtnActionComplete;

    /**
     * True only when the receipt option is AllowSelectionAndDismiss; it decides whether a sent
     * email or a finished print also ends the screen.
     */
    protected boolean mShouldDismissAfterReceiptSelection;

    /**
     * Cancelled by pause, by any user interaction, or when the selection ends; it is never
     * rescheduled, so one touch turns off the auto-dismiss for good.
     */
    private Timer mDismissReceiptUiTimer;

    @Override
    protected int getLayoutResource() {
        return R.layout.select_receipt_activity;
    }

    @Override
    protected void getIntentExtras() {
        mTransactionIdentifier = getIntent().getLongExtra("receipt_screen_transaction_identifier", -1L);
    }

    /**
     * Cancel the dismiss timer, clear the resume-cart preferences and finish the checkout.
     */
    protected void handleFinishedReceiptSelection() {
        // Cancelling first keeps a pending timer from calling this again after a button or print
        // callback has already ended the selection.
        if (mDismissReceiptUiTimer != null) {
            mDismissReceiptUiTimer.cancel();
            mDismissReceiptUiTimer = null;
        }
        // Clearing both keys means the cart is not reopened on the receipt screen afterwards.
        Preferences.remove(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
        Preferences.remove(PreferenceKey.RESUME_CART_SERVER_ID);

        onFinishedCheckout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getCart().observe(this, new Observer<Resource<Transaction2>>() {
            @Override
            public void onChanged(Resource<Transaction2> resource) {
                // Only usable resources are handled; a non-success one shows the database error
                // instead of a total.
                if (Resource.isUsable(resource)) {
                    if (resource.status == Resource.Status.SUCCESS) {
                        mCurrentCart = resource.data;
                        BigDecimal total = mCurrentCart.getTotal();
                        // A negative total is shown as its absolute value, so a total of -12.50 is
                        // displayed as 12.50.
                        if (total.signum() < 0) {
                            total = total.negate();
                        }
                        mReceiptTotalAmount.setText(CurrencyUtils.formatCurrency(true, total));
                    } else {
                        showDbError(resource);
                    }
                }
            }
        });

        mDismissReceiptUiTimer = new Timer();
        mDismissReceiptUiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the finish is posted to the UI
                // thread, where views and the checkout finish can be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleFinishedReceiptSelection();
                    }
                });
            }
        }, DISMISS_UI_TIMEOUT);

        // Set before updateUiWithBusinessRules so subclasses and callbacks see the final flag.
        mShouldDismissAfterReceiptSelection = AppSettings.getReceiptOption().equals(ReceiptOption.AllowSelectionAndDismiss);
        // Subclasses change visibility of views bound in setupViews, so those views must already
        // be bound when onCreate reaches this call.
        updateUiWithBusinessRules();

        enableDebugExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDismissReceiptUiTimer != null) {
            mDismissReceiptUiTimer.cancel();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (mDismissReceiptUiTimer != null) {
            mDismissReceiptUiTimer.cancel();
        }
    }

    @Override
    protected void setupViews() {
        mReceiptTotalAmount = findViewById(R.id.select_receipt_total_amount);

        mEnterEmailWithSuggestions = findViewById(R.id.enter_email);

        mBtnActionEmailContainer = findViewById(R.id.select_receipt_email_container);
        mBtnActionEmailContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                handleSendEmailButtonClicked();
            }
        });

        mBtnActionPrintContainer = findViewById(R.id.select_receipt_print_container);
        mBtnActionPrintContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Printing needs the loaded cart; taps before it arrives are ignored.
                if (mCurrentCart != null) {
                    PrinterListener printerOutput = PrinterManager.createPrinter(MobileSelectReceiptBaseActivity.this, new PrinterCallbacks(MobileSelectReceiptBaseActivity.this));
                    // No printer could be created, so the user is told and an error is logged.
                    if (printerOutput == null) {
                        showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
                        AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131755576");
                    } else {
                        ReceiptBuilder receiptBuilder = new ReceiptBuilder(MobileSelectReceiptBaseActivity.this);
                        PosAuditLogger.logPrintReceipt(TAG, mCurrentCart);
                        PrintJob printJob = new PrintJob();
                        // The job cuts the paper after printing, and its items are the itemized
                        // receipt built from the current cart.
                        printJob.setCutAfter(true);
                        printJob.setItems(receiptBuilder.buildItemizedReceipt(mCurrentCart, true));
                        // The finished job is handed to the listener that createPrinter returned.
                        printerOutput.onPrintComplete(printJob);
                    }
                }
            }
        });

        mBtnActionCompleteContainer = findViewById(R.id.select_receipt_complete_container);
        // A subclass may later replace this listener with its own action.
        mBtnActionCompleteContainer.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                handleFinishedReceiptSelection();
            }
        });
        mBtnActionComplete = findViewById(R.id.select_receipt_btn_complete);
        mIconActionComplete = findViewById(R.id.select_receipt_icon_complete);
    }

    private void enableDebugExtras() {
    }

    abstract void handleSendEmailButtonClicked();

    abstract void updateUiWithBusinessRules();

    /**
     * Static and holding only a weak reference, so pending printer callbacks do not keep the
     * activity alive; each callback checks that the activity still exists before touching it.
     */
    private static class PrinterCallbacks extends EmptyPrinterListener {
        private WeakReference<MobileSelectReceiptBaseActivity> mActivityRef;

        private PrinterCallbacks(MobileSelectReceiptBaseActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(String errorMessage) {
            MobileActivity activity = mActivityRef.get();
            if (activity != null) {
                // The printer's message is placed into the device-error string and shown briefly.
                activity.showToast(String.format(activity.getResources().getString(R.string.settings_device_error), errorMessage), Toast.LENGTH_SHORT);
            }

            // Only non-empty messages are written to the audit log.
            if (!TextUtils.isEmpty(errorMessage)) {
                AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + errorMessage);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
            MobileSelectReceiptBaseActivity activity = mActivityRef.get();
            if (activity != null) {
                // Ending the screen after a print happens only when the dismiss flag is set;
                // otherwise the user stays to pick another option.
                if (activity.mShouldDismissAfterReceiptSelection) {
                    activity.handleFinishedReceiptSelection();
                }
            }
        }
    }
}
