/*
 * Shows the tendered amount, the order remaining and the change owed after a cash payment. Finish
 * calls the callback and closes the dialog only while the session reports a connection; otherwise
 * it shows a communication error whose button closes that alert and leaves this dialog open. The
 * dialog cannot be cancelled, so only its two buttons close it.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.SessionManager;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileCashChangeDialogFragment extends MobileDialogFragment {
    public static final String TAG = MobileCashChangeDialogFragment.class.getName();

    private CashChangeDialogFragmentCallbacks mCallbacks;
    private BigDecimal mAmountTendered;
    private BigDecimal mOrderRemaining;
    private BigDecimal mChange;

    public interface CashChangeDialogFragmentCallbacks {
        void onFinishClicked();
    }

    /**
     * The amounts and callback are stored directly in fields and read when the view is created.
     */
    public static MobileCashChangeDialogFragment newInstance(BigDecimal amountTendered, BigDecimal orderRemaining, BigDecimal change, CashChangeDialogFragmentCallbacks callbacks) {
        MobileCashChangeDialogFragment fragment = new MobileCashChangeDialogFragment();
        fragment.mAmountTendered = amountTendered;
        fragment.mOrderRemaining = orderRemaining;
        fragment.mChange = change;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cash_change_dialog_fragment, container, false);

        TextView txtAmountTendered = root.findViewById(R.id.amount_tendered);
        txtAmountTendered.setText(CurrencyUtils.formatCurrency(true, mAmountTendered));
        TextView txtOrderRemaining = root.findViewById(R.id.order_remaining);
        txtOrderRemaining.setText(CurrencyUtils.formatCurrency(true, mOrderRemaining));
        TextView txtChange = root.findViewById(R.id.change);
        txtChange.setText(CurrencyUtils.formatCurrency(true, mChange));

        // The callback runs before dismiss; when offline, neither runs, so the user can press
        // Finish again after the error.
        root.findViewById(R.id.btn_finish).setOnClickListener(v -> {
            if (SessionManager.isConnectionConnected()) {
                mCallbacks.onFinishClicked();
                dismiss();
            } else {
                AlertDialogs.showCommunicationErrorRetry(getActivity(),
                        (dialog, which) -> dialog.dismiss());
            }
        });

        root.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        // Back presses and outside touches do not close the dialog.
        setCancelable(false);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window width is set each time the dialog starts.
        configureWindowWidth();
    }
}
