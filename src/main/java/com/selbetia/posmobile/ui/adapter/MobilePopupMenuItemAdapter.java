/*
 * Shows menu entries in a RecyclerView. Each entry has either a drawable icon or a font glyph,
 * plus a label, and the entry whose id equals mSelectedItemResId is drawn selected. Each row is
 * clickable as a whole. Its ViewHolder looks up the clicked entry in its own copy of the list and
 * reports the entry's id and position to the PopupMenuAdapterListener it received when it was
 * created. updateList swaps the backing list and rebinds every row. onBindViewHolder copies the
 * current list into the holder, so clicks resolve against the list on screen.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.util.StateColors;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobilePopupMenuItemAdapter extends RecyclerView.Adapter<MobilePopupMenuItemAdapter.ViewHolder> {

    private Context mContext;
    private List<MobileCustomMenuItemWrapper> mList;
    private PopupMenuAdapterListener mListener;
    /**
     * This starts at 0, so an entry whose getId returns 0 shows as selected until another id is
     * set.
     */
    private int mSelectedItemResId;

    @Override
    public int getItemCount() {
        // Counts whatever list is current. A null list from the constructor or from updateList
        // fails here.
        return mList.size();
    }

    public MobilePopupMenuItemAdapter(Context context, List<MobileCustomMenuItemWrapper> list) {
        mContext = context;
        mList = list;
    }

    public void setListener(PopupMenuAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Set this to highlight/select a particular item in the menu.
     *
     * @param selectedItemId the id that matches the MobileCustomMenuItemWrapper's getId().
     */
    public void setSelectedItemResId(int selectedItemId){
        mSelectedItemResId = selectedItemId;
    }

    /**
     * Swaps the list reference and redraws every row. Holders pick up the new list when they are
     * bound again.
     */
    public void updateList(List<MobileCustomMenuItemWrapper> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileCustomMenuItemWrapper item = mList.get(position);
        // Refreshing the holder's list on each bind makes onClick read from the list set by
        // updateList, not the one in use when the holder was made.
        holder.list = mList;

        // Set icon or glyph
        if (item.getIcon() != -1) {
            // Any icon value other than -1 is used as a drawable resource. In that case the glyph
            // view is hidden, and whichever view shows receives the item's text background.
            holder.icon.setImageResource(item.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
            holder.glyphIcon.setVisibility(View.GONE);
            holder.icon.setBackground(item.getTextBg());
            // A state-based tint list lets the selected flag set below change the icon's colour.
            ImageViewCompat.setImageTintList(holder.icon, StateColors.getDrawableStateColors(mContext));
        } else {
            // With an icon of -1 the glyph text and font are shown instead, and no tint is
            // applied.
            holder.glyphIcon.setFont(item.getGlyphFont());
            holder.glyphIcon.setText(item.getGlyph());
            holder.glyphIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.glyphIcon.setBackground(item.getTextBg());
        }

        // Set label and background color
        holder.label.setText(item.getName());
        holder.label.setBackground(item.getTextBg());

        // Selected/Highlighted check to show selections
        if(item.getId() == mSelectedItemResId){
            // All three views take the selected state, so state-aware backgrounds and tints stay
            // in step.
            holder.label.setSelected(true);
            holder.glyphIcon.setSelected(true);
            holder.icon.setSelected(true);
        }else{
            // Clearing the state explicitly is needed because a recycled holder may still be
            // marked selected from an earlier entry.
            holder.label.setSelected(false);
            holder.glyphIcon.setSelected(false);
            holder.icon.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.popup_menu_item, parent, false);

        // The holder keeps this listener, so setListener must be called before the first
        // rows are created. Its list is refreshed on every bind.
        return new ViewHolder(view, mList, mListener);
    }

    /**
     * Holds the row's views, the list snapshot used to resolve clicks, and the listener fixed at
     * creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private iM3TextView label;
        private iM3TextView glyphIcon;

        private List<MobileCustomMenuItemWrapper> list;
        private PopupMenuAdapterListener listener;

        public ViewHolder(View view, List<MobileCustomMenuItemWrapper> list, PopupMenuAdapterListener listener) {
            // Listening to  whole row click
            super(view);
            this.listener = listener;
            this.list = list;

            icon = view.findViewById(R.id.popup_menu_item_icon);
            label = view.findViewById(R.id.popup_menu_item_label);
            glyphIcon = view.findViewById(R.id.popup_menu_item_glyph_icon);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position is read at click time both to look up the entry and as the
            // reported position.
            listener.onMenuItemSelected(list.get(getAdapterPosition()).getId(), getAdapterPosition());
        }
    }

    public interface PopupMenuAdapterListener {
        void onMenuItemSelected(int entityId, int position);
    }
}
