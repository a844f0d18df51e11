/*
 * Generic RecyclerView adapter for a menu whose items show either a drawable icon or a font glyph,
 * plus a label and a background. Selection is tracked by item id in mSelectedItemResId, not by
 * position, so setList keeps the current selection for any item whose id is still present. A click
 * updates that id, notifies the optional AdapterListener with the position, and rebinds every row
 * so that only the matching row shows as selected.
 */
package com.selbetia.posmobile.ui.flow.sale.tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.ui.adapter.MobileCustomMenuItemWrapper;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileMenuAdapter<T extends MobileCustomMenuItemWrapper>
        extends RecyclerView.Adapter<MobileMenuAdapter.ViewHolder> {

    public interface AdapterListener {
        void onMenuItemSelected(int position);
    }

    private Context mContext;

    private AdapterListener mListener;

    /**
     * Compared with each wrapper's getId during binding. It defaults to 0 until set, so an item
     * whose id is 0 shows as selected from the start.
     */
    private int mSelectedItemResId;
    private List<T> mMenuItems;

    public MobileMenuAdapter(Context context) {
        // Starts with an empty list; setList replaces it.
        this(context, new ArrayList<T>());
    }

    public MobileMenuAdapter(Context context, List<T> itemList) {
        mContext = context;
        // The list is kept by reference, so if the caller changes it later, the caller must also
        // notify the adapter.
        mMenuItems = itemList;
    }

    public T getItem(int position) { return mMenuItems.get(position); }

    @Override
    public int getItemCount() { return mMenuItems.size(); }

    public void setList(List<T> itemList) {
        mMenuItems = itemList;
        // Performs a full refresh because no diffing is done, and leaves the selected id
        // unchanged.
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener listener) {
        mListener = listener;
    }

    public void setSelectedItemResId(int selectedItemResId) {
        // Does not notify the adapter, so rows that are already bound keep their old selected
        // state until they are rebound.
        mSelectedItemResId = selectedItemResId;
    }

    @Override
    public void onBindViewHolder(MobileMenuAdapter.ViewHolder holder, int position) {
        MobileCustomMenuItemWrapper wrapper = mMenuItems.get(position);
        // An icon value of -1 means there is no drawable, so the glyph view is used with the
        // wrapper's font and text instead. Both branches set the visibility of both views because
        // holders are recycled.
        if (wrapper.getIcon() != -1) {
            holder.icon.setImageResource(wrapper.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            holder.glyphIcon.setVisibility(View.GONE);
        } else {
            holder.glyphIcon.setFont(wrapper.getGlyphFont());
            holder.glyphIcon.setText(wrapper.getGlyph());
            holder.glyphIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
        }
        holder.label.setText(wrapper.getName());
        holder.label.setTextColor(StateColors.getDrawableStateColors(holder.label.getContext()));
        holder.container.setBackground(wrapper.getTextBg());
        // The selected flag is set both ways so that a recycled holder never carries over the
        // selection of a previous item.
        if (wrapper.getId() == mSelectedItemResId) {
            holder.container.setSelected(true);
        } else {
            holder.container.setSelected(false);
        }
    }

    @Override
    public MobileMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction, not with the parent's context.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.menu_list_item, parent, false);
        return new MobileMenuAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View container;
        private ImageView icon;
        private iM3TextView label;
        private iM3TextView glyphIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.item_icon);
            label = itemView.findViewById(R.id.item_label);
            glyphIcon = itemView.findViewById(R.id.item_glyph_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A click that arrives while the row has no adapter position, for example during
            // removal, is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is stored by id before the listener runs. notifyDataSetChanged then
            // redraws the selected flag of every row.
            mSelectedItemResId = getItem(position).getId();
            if (mListener != null) {
                mListener.onMenuItemSelected(getAdapterPosition());
            }
            notifyDataSetChanged();
        }
    }
}
