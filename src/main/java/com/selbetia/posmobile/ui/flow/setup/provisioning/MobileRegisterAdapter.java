/*
 * Lists registers as selectable rows and reports taps by position to a listener that the activity
 * supplies. Selection lives in each MobileRegisterWrapper's flag. The adapter remembers the last
 * selected wrapper it has bound so that clearSelectedItem can reset it, and any change redraws
 * every row.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileRegisterAdapter extends RecyclerView.Adapter<MobileRegisterAdapter.ViewHolder> {

    private Context mContext;
    private List<MobileRegisterWrapper> mList;
    /**
     * Set during binding from whichever row is flagged, so it is null until that row has been
     * bound at least once.
     */
    private MobileRegisterWrapper mSelectedItem;
    /**
     * This must be set before rows are created. Each ViewHolder copies the listener when it is
     * made, so a later setListener does not reach holders that already exist.
     */
    private RegisterAdapterListener mListener;

    // ********************************************************************************************
    // Constructor
    // ********************************************************************************************
    public MobileRegisterAdapter(Context context, List<MobileRegisterWrapper> list) {
        mContext = context;
        mList = list;
    }

    // ********************************************************************************************
    // RecyclerView.Adapter Methods
    // ********************************************************************************************
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_with_indicator, parent, false);
        return new ViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MobileRegisterWrapper item = getItem(position);
        RegisterResponseDto register = item.getRegister();
        viewHolder.label.setText(register.getName());
        // The indicator view may be absent from the inflated layout, in which case findViewById
        // returns null and it is skipped.
        if (viewHolder.indicator != null) {
            viewHolder.indicator.setBackgroundResource(R.color.accent);
        }
        if (item.isSelected()) {
            // Binding is the only place mSelectedItem is recorded, which is what clearSelectedItem
            // later relies on.
            mSelectedItem = item;
            viewHolder.label.setSelected(true);
        } else {
            viewHolder.label.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // ********************************************************************************************
    // Class Methods
    // ********************************************************************************************
    public MobileRegisterWrapper getItem(int position) {
        return mList.get(position);
    }

    public void setListener(RegisterAdapterListener listener) {
        mListener = listener;
    }

    /**
     * This sets the flag but not mSelectedItem, which is picked up when the redraw rebinds the
     * row. The activity therefore clears the old selection before calling this.
     */
    public void setSelectedItem(int position) {
        MobileRegisterWrapper registerWrapper = getItem(position);
        registerWrapper.setIsSelected(true);

        notifyDataSetChanged();
    }

    public void clearSelectedItem() {
        // If no selected row has been bound yet, this does nothing and triggers no redraw.
        if (mSelectedItem != null) {
            mSelectedItem.setIsSelected(false);
            mSelectedItem = null;

            notifyDataSetChanged();
        }
    }

    // ********************************************************************************************
    // ViewHolder Inner Class
    // ********************************************************************************************
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View indicator;
        private TextView label;
        private RegisterAdapterListener listener;

        public ViewHolder(View itemView, RegisterAdapterListener listener) {
            super(itemView);

            this.listener = listener;
            this.label = itemView.findViewById(R.id.label);
            this.indicator = itemView.findViewById(R.id.item_indicator);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's current adapter position, which the activity turns back into a
            // wrapper with getItem.
            listener.onItemSelected(getAdapterPosition());
        }
    }

    // ********************************************************************************************
    // Listeners
    // ********************************************************************************************
    public interface RegisterAdapterListener {
        public void onItemSelected(final int position);
    }
}
