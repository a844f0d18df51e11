/*
 * Binds each Deposit to a list row showing its payment type name and its formatted deposit amount.
 * The list is stored as given, not copied, so the order the activity sorted it into is the row
 * order. getItemCount reads the same list that getItem and onBindViewHolder use.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.model.Deposit;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.List;

public class ManagementTenderAdapter extends RecyclerView.Adapter<ManagementTenderAdapter.ViewHolder> {

    private List<Deposit> mList;

    public ManagementTenderAdapter(List<Deposit> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Deposit item = getItem(position);

        // A null item happens only when the list is empty, and then the row keeps its inflated
        // text.
        if(item != null) {
            String name = item.getPaymentType().toString();
            BigDecimal value = item.getDepositAmount();

            holder.label.setText(name);
            holder.value.setText(CurrencyUtils.formatCurrency(true, value));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.management_tender_list_item, parent, false);

        return new ViewHolder(view);
    }

    public Deposit getItem(int position) {

        // Returns null for a null or empty list instead of calling get.
        if(mList == null || mList.isEmpty()) {
            return null;
        }
        return mList.get(position);
    }

    /**
     * Holds the name and amount text views so they are looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private TextView value;

        public ViewHolder(View view) {
            super(view);

            label = view.findViewById(R.id.name);
            value = view.findViewById(R.id.amount);
        }
    }
}
