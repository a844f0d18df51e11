/*
 * Binds a list of setup steps to rows, styling each row from the resources the step carries
 * (color, icon, background, title and description), and reports row taps to the host. The context
 * passed in is also cast to the click callback interface, so the caller must implement it. Each
 * view holder keeps the same list and callback and resolves the tapped step from its adapter
 * position when the tap happens.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.constants.enums.SetupStep;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileSystemSetupAdapter extends RecyclerView.Adapter<MobileSystemSetupAdapter.ViewHolder>
{
    private Context mContext;
    private SystemSetupButtonCallbacks mCallbacks;
    private List<SetupStep> mButtons;

    public interface SystemSetupButtonCallbacks
    {
        void onSetupButtonClick(SetupStep step);
    }

    MobileSystemSetupAdapter(Context context, List<SetupStep> buttons)
    {
        mContext = context;
        // A context that does not implement SystemSetupButtonCallbacks makes this cast throw
        // ClassCastException during construction.
        mCallbacks = ((SystemSetupButtonCallbacks) context);
        mButtons = buttons;
    }

    @Override
    public int getItemCount()
    {
        return mButtons.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater
                .from(mContext)
                .inflate(R.layout.system_setup_list_item, parent, false);

        // The holder keeps its own references to the list and callback, so clicks resolve the step
        // without going back through the adapter.
        return new ViewHolder(itemView, mButtons, mCallbacks);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        SetupStep button = mButtons.get(position);

        // Container background, icon tint and title color all derive from the step's colorRes, so
        // one color resource themes the row; the description always uses dark gray.
        holder.container.setBackground(StateColors.createThemedDrawable(mContext, button.colorRes));
        holder.icon.setImageResource(button.iconRes);
        holder.icon.setBackground(ContextCompat.getDrawable(mContext, button.backgroundRes));
        ImageViewCompat.setImageTintList(holder.icon, StateColors.getSelectableTextColors(mContext, button.colorRes));
        holder.title.setText(mContext.getResources().getString(button.titleRes));
        holder.title.setTextColor(StateColors.getSelectableTextColors(mContext, button.colorRes));
        holder.description.setText(mContext.getResources().getString(button.descriptionRes));
        holder.description.setTextColor(StateColors.getSelectableTextColors(mContext, R.color.dark_gray));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ViewGroup container;
        ImageView icon;
        TextView title;
        TextView description;
        List<SetupStep> buttons;
        SystemSetupButtonCallbacks callbacks;

        ViewHolder(View itemView, List<SetupStep> buttons, SystemSetupButtonCallbacks callbacks)
        {
            super(itemView);
            this.container = itemView.findViewById(R.id.system_setup_item_container);
            // The listener is installed once per holder rather than on every bind, and it looks up
            // the step by position at tap time, so a recycled holder reports the step it currently
            // shows.
            container.setOnClickListener(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(View v)
                {
                    callbacks.onSetupButtonClick(buttons.get(getAdapterPosition()));
                }
            });
            this.icon = itemView.findViewById(R.id.system_setup_item_icon);
            this.title = itemView.findViewById(R.id.system_setup_item_title);
            this.description = itemView.findViewById(R.id.system_setup_item_description);
            this.buttons = buttons;
            this.callbacks = callbacks;
        }
    }
}
