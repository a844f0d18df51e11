/*
 * RecyclerView adapter that lists AvailableSetupHardware entries by display name, highlights the
 * selected ones and reports row taps to a listener as adapter positions. Selection is kept on each
 * item's isSelected flag; the adapter remembers the last selected item it bound so
 * clearSelectedItem can unset it. setListener must come before onCreateViewHolder, because each
 * ViewHolder captures the listener when created.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

import java.util.List;

public class HardwareSetupAdapter extends RecyclerView.Adapter<HardwareSetupAdapter.ViewHolder> {

    private HardwareSetupAdapterListener mListener;
    private Context mContext;
    private List<SettingsViewModel.AvailableSetupHardware> mList;
    private SettingsViewModel.AvailableSetupHardware mSelectedItem;

    HardwareSetupAdapter(Context context, List<SettingsViewModel.AvailableSetupHardware> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Clears only the item recorded during binding; nothing happens until a selected item has been
     * bound.
     */
    public void clearSelectedItem() {
        if (mSelectedItem != null) {
            mSelectedItem.setIsSelected(false);
            mSelectedItem = null;
            notifyDataSetChanged();
        }
    }

    public SettingsViewModel.AvailableSetupHardware getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(HardwareSetupAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Marks the item but unselects no other, so several items can be marked; mSelectedItem then
     * ends up as whichever selected item binds last.
     */
    public void setSelectedItem(SettingsViewModel.AvailableSetupHardware item) {
        item.setIsSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        SettingsViewModel.AvailableSetupHardware item = getItem(position);

        String itemLabel = item.displayName;
        if (item.isSelected()) {
            mSelectedItem = item;
            viewHolder.label.setSelected(true);
        } else {
            viewHolder.label.setSelected(false);
        }
        viewHolder.label.setText(itemLabel);
        // The indicator view is optional in the layout, hence the null check.
        if (viewHolder.indicator != null) {
            viewHolder.indicator.setBackgroundResource(R.color.mint);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_with_indicator, viewGroup, false);
        return new ViewHolder(v, mListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private HardwareSetupAdapterListener listener;
        private TextView label;
        private View indicator;

        public ViewHolder(View v, HardwareSetupAdapterListener callback) {
            super(v);
            listener = callback;
            label = v.findViewById(R.id.label);
            indicator = v.findViewById(R.id.item_indicator);

            // getAdapterPosition() returns NO_POSITION (-1) for a holder that isn't bound, and
            // that value is passed on unchanged.
            v.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    public interface HardwareSetupAdapterListener {
        void onItemSelected(int position);
    }
}
