/*
 * Lists account locations by name for single selection and reports taps to a listener as adapter
 * positions. Selection state lives on each wrapper. onBindViewHolder records the bound selected
 * wrapper as mSelectedItem so clearSelectedItem can unset it later, and setSelectedItem marks a
 * wrapper and rebinds every row. setListener must be called before holders are created, because
 * each holder captures the listener when it is built.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileAccountLocationAdapter extends RecyclerView.Adapter<MobileAccountLocationAdapter.ViewHolder>
{
    public interface AccountLocationAdapterListener
    {
        void  onItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private AccountLocationAdapterListener listener;
        private View indicator;
        private TextView label;

        public ViewHolder(View itemView, AccountLocationAdapterListener listener)
        {
            super(itemView);

            this.listener = listener;
            this.label = itemView.findViewById(R.id.label);
            this.indicator = itemView.findViewById(R.id.item_indicator);
            // A click reports the holder's current adapter position, which the listener can map
            // back to a wrapper with getItem.
            itemView.setOnClickListener(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(View v)
                {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    private AccountLocationAdapterListener mListener;
    private Context mContext;
    private MobileAccountLocationWrapper mSelectedItem;
    private List<MobileAccountLocationWrapper> mList;

    public MobileAccountLocationAdapter(Context context, List<MobileAccountLocationWrapper> list)
    {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does nothing unless a selected wrapper has been recorded while binding; otherwise it unmarks
     * that wrapper, forgets it and rebinds all rows.
     */
    public void clearSelectedItem()
    {
        if (this.mSelectedItem != null)
        {
            this.mSelectedItem.setIsSelected(false);
            this.mSelectedItem = null;
            this.notifyDataSetChanged();
        }
    }

    public MobileAccountLocationWrapper getItem(int position)
    {
        return this.mList.get(position);
    }

    @Override
    public int getItemCount()
    {
        return this.mList.size();
    }

    public void setListener(AccountLocationAdapterListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Marks only the given wrapper and rebinds every row; a previously selected wrapper keeps its
     * flag until clearSelectedItem runs.
     */
    public void setSelectedItem(MobileAccountLocationWrapper selectedItem)
    {
        selectedItem.setIsSelected(true);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MobileAccountLocationWrapper item = this.getItem(position);
        AccountLocationResponseDto accountLocation = item.getAccountLocation();
        holder.label.setText(accountLocation.getName());
        // The indicator is looked up as optional; when present it always gets the accent color,
        // whether or not the row is selected.
        if (holder.indicator != null)
        {
            holder.indicator.setBackgroundResource(R.color.accent);
        }

        // Binding is what records the selected wrapper, so mSelectedItem is set only after a
        // selected row has been shown.
        if (item.isSelected())
        {
            this.mSelectedItem = item;
            holder.label.setSelected(true);
        }
        else
        {
            holder.label.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.adapter_item_with_indicator, parent, false);
        return new ViewHolder(view, this.mListener);
    }
}
