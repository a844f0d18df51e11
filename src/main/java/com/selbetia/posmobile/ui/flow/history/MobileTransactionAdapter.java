/*
 * Paged RecyclerView adapter for the history list. It binds each TransactionInfo into a row
 * showing date, user, total, status and id, colors the amount background and the side indicator by
 * status, and tracks one highlighted row. DIFF_CALLBACK uses Objects.equals both to match items
 * and to compare their contents, so the paging diff depends on how TransactionInfo defines equals.
 * Tapping a row reports its transaction id to OnTransactionClickListener, stores that row's layout
 * position as selected and rebinds all rows so only that position looks selected;
 * resetSelectedItem sets the selection back to -1.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.model.TransactionInfo;
import com.tmobile.posmobile.R;

import java.util.Objects;

public class MobileTransactionAdapter extends PagedListAdapter<TransactionInfo, MobileTransactionAdapter.TransactionViewHolder> {
    private static final DiffUtil.ItemCallback<TransactionInfo> DIFF_CALLBACK = new DiffUtil.ItemCallback<TransactionInfo>() {
        @Override
        public boolean areItemsTheSame(TransactionInfo oldItem, TransactionInfo newItem) {
            // Both callbacks use the same check, so two items that match are also always treated
            // as having unchanged contents.
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(TransactionInfo oldItem, TransactionInfo newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    private OnTransactionClickListener mClickListener;
    /**
     * -1 means no row is selected; any other value is a layout position recorded when a row was
     * tapped.
     */
    private int mSelectedPosition = -1;

    public MobileTransactionAdapter(OnTransactionClickListener clickListener) {
        super(DIFF_CALLBACK);
        mClickListener = clickListener;
    }

    private boolean isTransactionRefunded(TransactionStatusType statusType) {
        // PartiallyRefunded and Refunded are treated alike for both the amount background and the
        // indicator color.
        return TransactionStatusType.PartiallyRefunded.equals(statusType) ||
                TransactionStatusType.Refunded.equals(statusType);
    }

    public void resetSelectedItem() {
        // Rebinds all rows so the previous highlight is removed.
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        TransactionInfo transaction = getItem(position);

        // Selection is compared by position rather than by transaction, which is why a refresh
        // calls resetSelectedItem.
        holder.itemView.setSelected(mSelectedPosition == position);
        // Binding attaches a new click listener each time, so a recycled row reports the
        // transaction it now shows.
        holder.bind(transaction);                       // CLICK LISTENER

        holder.date.setText(transaction.getCompletionDateText());    // DATETIME
        holder.user.setText(transaction.getUserName());      // USER
        // When the formatted total is null the amount reads N/A instead.
        if (transaction.getFormattedTotal() != null) {           // TOTAL AMOUNT
            holder.amount.setText(transaction.getFormattedTotal());
        } else {
            holder.amount.setText("N/A");
        }

        TransactionStatusType statusType = transaction.getStatus(); // STATUS
        // Cancelled, Refunded and PartiallyRefunded get the dark amount background; every other
        // status, Failed included, gets the mint one.
        if (TransactionStatusType.Cancelled.equals(statusType) || isTransactionRefunded(statusType)) {
            holder.amount.setBackground(ContextCompat.getDrawable(holder.amount.getContext(), R.drawable.bg_rounded_dark_selector));
        } else {
            holder.amount.setBackground(ContextCompat.getDrawable(holder.amount.getContext(), R.drawable.bg_rounded_mint_selector));
        }

        holder.status.setText(statusType.displayName);                      // STATUS
        // Shows getTransactionId, the same value that a tap passes to the click listener.
        holder.transactionNumber.setText(String.valueOf(transaction.getTransactionId()));  // SAVEDID

        // The checks run in order: Cancelled gives amber, either refund status gives burnt orange,
        // Failed gives scarlet and anything else is transparent; for example PartiallyRefunded
        // gives burnt orange.
        if (TransactionStatusType.Cancelled.equals(statusType)) {
            holder.itemIndicator.setBackgroundColor(ContextCompat.getColor(holder.itemIndicator.getContext(), R.color.amber)); // ITEM INDICATOR
        } else if (isTransactionRefunded(statusType)) {
            holder.itemIndicator.setBackgroundColor(ContextCompat.getColor(holder.itemIndicator.getContext(), R.color.burnt_orange));
        } else if (TransactionStatusType.Failed.equals(statusType)) {
            holder.itemIndicator.setBackgroundColor(ContextCompat.getColor(holder.itemIndicator.getContext(), R.color.scarlet));
        } else {
            holder.itemIndicator.setBackgroundColor(ContextCompat.getColor(holder.itemIndicator.getContext(), android.R.color.transparent));
        }
    }

    @Override
    public MobileTransactionAdapter.TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.transaction_list_item, parent, false);
        return new MobileTransactionAdapter.TransactionViewHolder(view);
    }

    public interface OnTransactionClickListener {
        /**
         * Receives getTransactionId of the tapped row; the history fragment ignores negative
         * values.
         */
        void onTransactionClicked(long savedId);
    }

    /**
     * Declared as an inner class so the click handler in bind can read mClickListener and update
     * mSelectedPosition on the adapter.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {
        View itemIndicator;
        TextView date;
        TextView user;
        TextView amount;
        TextView status;
        TextView transactionNumber;

        TransactionViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date_time);
            transactionNumber = (TextView) itemView.findViewById(R.id.txt_transaction_number);
            user = (TextView) itemView.findViewById(R.id.txt_server_name);
            status = (TextView) itemView.findViewById(R.id.txt_transaction_status);
            amount = (TextView) itemView.findViewById(R.id.txt_transaction_amount);
            itemIndicator = itemView.findViewById(R.id.item_indicator);
        }

        void bind(final TransactionInfo transaction) {
            itemView.setOnClickListener(v -> {
                // With no listener a tap does nothing, so the row is not selected either.
                if (mClickListener != null) {
                    mClickListener.onTransactionClicked(transaction.getTransactionId());
                    // getLayoutPosition is read when the tap happens, so it reflects where the row
                    // sits at that moment; the full rebind then moves the highlight to it.
                    mSelectedPosition = getLayoutPosition();
                    MobileTransactionAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
