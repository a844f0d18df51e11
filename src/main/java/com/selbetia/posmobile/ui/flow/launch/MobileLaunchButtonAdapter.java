/*
 * Turns a list of LaunchTile values into grid cells for the launch screen and reports taps back to
 * the hosting activity. Each tile's colorRes sets the cell background, the icon tint and the label
 * colors, and iconRes, backgroundRes and titleRes fill in the rest. Every view holder shares the
 * adapter's list and callback, so a tap looks up the tile at the holder's current adapter
 * position.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileLaunchButtonAdapter extends RecyclerView.Adapter<MobileLaunchButtonAdapter.ViewHolder> {

    public interface MobileLaunchButtonCallbacks {
        void onLaunchButtonClick(LaunchTile button);
    }

    private Context mContext;
    private MobileLaunchButtonCallbacks mCallbacks;
    private List<LaunchTile> mButtons;

    public MobileLaunchButtonAdapter(Context context, List<LaunchTile> buttons) {
        mContext = context;
        // The context must implement MobileLaunchButtonCallbacks; if it does not, this cast throws
        // ClassCastException when the adapter is constructed.
        mCallbacks = (MobileLaunchButtonCallbacks) context;
        mButtons = buttons;
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LaunchTile button = mButtons.get(position);

        // A single color resource drives the themed background here and the selectable tint and
        // text colors below, so each tile's states stay in one color family.
        holder.container.setBackground(StateColors.createThemedDrawable(mContext, button.colorRes));

        holder.icon.setImageResource(button.iconRes);

        holder.icon.setBackground(ContextCompat.getDrawable(mContext, button.backgroundRes));
        ImageViewCompat.setImageTintList(holder.icon, StateColors.getSelectableTextColors(mContext, button.colorRes));

        holder.label.setText(mContext.getResources().getString(button.titleRes));
        holder.label.setTextColor(StateColors.getSelectableTextColors(mContext, button.colorRes));

        // Borders and indicator are always hidden.
        holder.borderQuarantine.setVisibility(View.GONE);
        holder.borderOrderAhead.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View listItemView = inflater.inflate(R.layout.launch_button_grid_item, parent, false);
        // The list and callback are passed by reference, so a holder always resolves taps against
        // this adapter's current list.
        return new ViewHolder(listItemView, mButtons, mCallbacks);
    }

    /**
     * Caches the cell's views once per inflated item and attaches the click listener that forwards
     * the tile under it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView icon;
        iM3TextView label;
        ImageView borderQuarantine;
        ImageView borderOrderAhead;
        ImageView indicator;
        List<LaunchTile> buttons;
        MobileLaunchButtonCallbacks callbacks;

        ViewHolder(View itemView, List<LaunchTile> buttons, MobileLaunchButtonCallbacks callbacks) {
            super(itemView);

            this.buttons = buttons;
            this.callbacks = callbacks;

            container = (ConstraintLayout) itemView.findViewById(R.id.container);

            icon = (ImageView) itemView.findViewById(R.id.icon);

            label = (iM3TextView) itemView.findViewById(R.id.label);

            borderQuarantine = (ImageView) itemView.findViewById(R.id.border_scarlet);
            borderOrderAhead = (ImageView) itemView.findViewById(R.id.border_amber);

            indicator = (ImageView) itemView.findViewById(R.id.indicator);

            container.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    // The position is read when the tap happens rather than when the cell is
                    // bound, so a recycled holder reports the tile it is showing now.
                    ViewHolder.this.callbacks.onLaunchButtonClick(ViewHolder.this.buttons.get(getAdapterPosition()));
                }
            });
        }
    }
}
