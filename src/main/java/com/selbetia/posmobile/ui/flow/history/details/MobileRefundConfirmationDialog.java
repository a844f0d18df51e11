/*
 * Shows a confirmation step before a full refund: the transaction number, date and formatted
 * amount, with Cancel and Refund buttons. Refund calls the listener and then closes the dialog.
 * The listener is kept only in a field, so a recreated dialog still shows its values but needs
 * setDialogListener before Refund does anything.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Asks for confirmation of a full refund. The transaction number, date and amount are set by
 * newInstance and kept in the fragment arguments.
 */
public class MobileRefundConfirmationDialog extends MobileDialogFragment implements OnClickListener {
    private static final String ARG_TRANSACTION_NUMBER = "transaction_number";
    private static final String ARG_REVISION_DATE_TIME = "revision_date_time";
    private static final String ARG_REFUND_AMOUNT = "refund_amount";

    private long mTransactionNumber;
    private Date mRevisionDateTime;
    private BigDecimal mRefundAmount;

    /**
     * This is not saved with the arguments and is cleared in onDestroy, so after recreation it
     * stays null until setDialogListener is called.
     */
    private RefundConfirmationDialogListener mDialogListener;

    public interface RefundConfirmationDialogListener {
        void onRefundClicked();
    }

    /**
     * The fields are set directly and also copied into the arguments. Only the argument copies
     * survive when the system rebuilds the dialog through the no-argument constructor.
     */
    public static MobileRefundConfirmationDialog newInstance(long transactionNumber, Date revisionDateTime, BigDecimal refundAmount, RefundConfirmationDialogListener dialogListener) {
        MobileRefundConfirmationDialog newDialog = new MobileRefundConfirmationDialog();
        newDialog.mTransactionNumber = transactionNumber;
        newDialog.mRevisionDateTime = revisionDateTime;
        newDialog.mRefundAmount = refundAmount;
        newDialog.mDialogListener = dialogListener;
        Bundle args = new Bundle();
        args.putLong(ARG_TRANSACTION_NUMBER, transactionNumber);
        args.putSerializable(ARG_REVISION_DATE_TIME, revisionDateTime);
        args.putSerializable(ARG_REFUND_AMOUNT, refundAmount);
        newDialog.setArguments(args);
        return newDialog;
    }

    public void setDialogListener(RefundConfirmationDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that isClickValid rejects are ignored entirely.
        if (!isClickValid()) {
            return;
        }

        if(view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if(view.getId() == R.id.btn_refund) {
            // With no listener, Refund neither refunds nor dismisses, so the dialog stays open;
            // Cancel always dismisses.
            if(mDialogListener != null) {
                mDialogListener.onRefundClicked();
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The arguments overwrite the fields with the same values newInstance stored, and are the
        // only source of those values after recreation.
        if (args != null) {
            mTransactionNumber = args.getLong(ARG_TRANSACTION_NUMBER);
            mRevisionDateTime = (Date) args.getSerializable(ARG_REVISION_DATE_TIME);
            mRefundAmount = (BigDecimal) args.getSerializable(ARG_REFUND_AMOUNT);
        }

        View parentView = inflater.inflate(R.layout.dialog_refund_confirmation, container, false);

        TextView transactionNumber = parentView.findViewById(R.id.field_transaction_number);
        // The number is shown as plain digits, so 42 becomes "42".
        transactionNumber.setText(String.valueOf(mTransactionNumber));

        TextView revisionDateTime = parentView.findViewById(R.id.field_revision_datetime);
        revisionDateTime.setText(DomainObjectConverter.formatDate(mRevisionDateTime));

        TextView refundTotal = parentView.findViewById(R.id.field_refund_total);
        refundTotal.setText(CurrencyUtils.formatCurrency(true, mRefundAmount));

        Button cancelButton = parentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        Button refundButton = parentView.findViewById(R.id.btn_refund);
        refundButton.setOnClickListener(this);

        // Back presses and outside touches cannot close the dialog, so it ends only through Cancel
        // or through Refund when a listener is set.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener releases the object it refers to, typically the details fragment.
        mDialogListener = null;
    }
}
