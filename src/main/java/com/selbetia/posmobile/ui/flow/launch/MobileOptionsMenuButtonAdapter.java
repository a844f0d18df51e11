/*
 * Turns a list of MenuItem values into rows that show each item's icon and title and reports a
 * tapped row's item through MenuButtonAdapterCallbacks. Each ViewHolder gets the same list and
 * callback as the adapter. Its click handler looks up the item by the holder's position at the
 * moment of the tap rather than at bind time, so a reused holder always reports the row it
 * currently shows.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileOptionsMenuButtonAdapter extends RecyclerView.Adapter<MobileOptionsMenuButtonAdapter.ViewHolder> {

	private Context mContext;
	private List<MenuItem> mButtons;
	private MenuButtonAdapterCallbacks mCallbacks;

	public MobileOptionsMenuButtonAdapter(Context context, List<MenuItem> buttons, MenuButtonAdapterCallbacks callbacks) {
		mContext = context;
		mCallbacks = callbacks;
		mButtons = buttons;
	}

	@Override public int getItemCount() {
		// The row count comes straight from the list, so the list passed to the constructor must
		// not be null.
		return mButtons.size();
	}

	@Override public void onBindViewHolder(MobileOptionsMenuButtonAdapter.ViewHolder holder, int position) {
        MenuItem item = mButtons.get(position);
        // iconRes and titleRes are resource ids; the title string is resolved through the
        // adapter's context.
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(mContext.getResources().getString(item.titleRes));
	}

	@Override public MobileOptionsMenuButtonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View v = layoutInflater.inflate(R.layout.bottom_menu_item, parent, false);
		// The holder gets the list and callback itself so it can resolve clicks without a
		// reference back to the adapter.
		return new MobileOptionsMenuButtonAdapter.ViewHolder(v, mButtons, mCallbacks);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		ConstraintLayout container;
		ImageView icon;
		iM3TextView label;
		List<MenuItem> buttons;
		MenuButtonAdapterCallbacks callbacks;

		ViewHolder(View itemView, List<MenuItem> buttons, MenuButtonAdapterCallbacks callback) {
			super(itemView);
			callbacks = callback;
			this.buttons = buttons;

			container = itemView.findViewById(R.id.container);
			icon = itemView.findViewById(R.id.icon);
			label = itemView.findViewById(R.id.label);
			container.setOnClickListener(new MobileOnClickListener() {
				@Override public void allowButtonClick(View view) {
					// The position is read at tap time, after any recycling, so the item matches
					// the row the user touched.
					callbacks.onAdapterItemClick(buttons.get(getAdapterPosition()));
				}
			});
		}
	}

	/**
	 * Interface to be implemented by the parent view (the options selection menu)
	 */
	public interface MenuButtonAdapterCallbacks {
		/**
		 * Called when one of the list items has been tapped
		 * @param button Info about the mobile menu option that was tapped
		 */
		void onAdapterItemClick(MenuItem button);
	}
}
