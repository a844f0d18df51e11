/*
 * Feeds a RecyclerView with hardware options and reports taps through HardwareSelectionCallbacks.
 * The constructor copies the given list, or starts empty when it is null, and always appends one
 * extra no-card-reader entry. The row count is therefore the input size plus one and never zero.
 * Each bound row shows the entry's name, description and image and forwards a tap on its container
 * with that entry.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.util.StateColors;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileHardwareSelectionAdapter extends RecyclerView.Adapter<MobileHardwareSelectionAdapter.ViewHolder> {

	private static final String TAG = MobileHardwareSelectionAdapter.class.getCanonicalName();

	private List<HardwareConfig> mAvailableSupportedHardwares;

	private HardwareSelectionCallbacks mCallbacks;

	/**
	 * The list is copied, so later changes to the caller's list are not shown, and no method here
	 * changes it after construction. For example, three entries passed in give four rows, with the
	 * no-card-reader entry last.
	 */
	MobileHardwareSelectionAdapter(List<HardwareConfig> mobileAvailableSupportHardwares, HardwareSelectionCallbacks swipeCallbacks) {
		this.mCallbacks = swipeCallbacks;
		if (mobileAvailableSupportHardwares == null) {
			this.mAvailableSupportedHardwares = new ArrayList<>();
		} else {
			this.mAvailableSupportedHardwares = new ArrayList<>(mobileAvailableSupportHardwares);
		}

		//add a no card reader to the adapter
		this.mAvailableSupportedHardwares.add(buildNoCardReaderAvailableHardware());
	}

	/***************************************************************************************************************************************/
	/* BUILDER */
	/***************************************************************************************************************************************/

	private HardwareConfig buildNoCardReaderAvailableHardware() {
		// Built with the VirtualTerminal hardware type and its own icon. Its name and description
		// come from app string resources through the application instance, since the adapter holds
		// no Context.
		return new HardwareConfig(-1, SupportedHardware.VirtualTerminal,
				-1, PosMobileApp.getInstance().getString(R.string.no_card_reader_product_package_name),
				PosMobileApp.getInstance().getString(R.string.no_card_reader_product_package_description), null, R.drawable.ic_no_card_reader);
	}

	@Override
	public int getItemCount() {
		return mAvailableSupportedHardwares.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HardwareConfig mobileAvailableSupportHardware = mAvailableSupportedHardwares.get(position);

		holder.hardwareName.setText(mobileAvailableSupportHardware.getProductPackageName());
		// The name and description use selectable colour state lists, so their colours can follow
		// the row's state.
		holder.hardwareName.setTextColor(StateColors.getSelectableTextColors(holder.hardwareName.getContext(),
				R.color.hardware_name));
		holder.hardwareDescription.setText(mobileAvailableSupportHardware.getProductPackageDescription());
		holder.hardwareDescription.setTextColor(StateColors.getSelectableTextColors(holder.hardwareName.getContext(),
				R.color.text_normal));

		// The image resource id comes from each entry, so every entry must carry a valid drawable
		// id.
		holder.imgHardware.setBackground(ContextCompat.getDrawable(holder.imgHardware.getContext(),
				mobileAvailableSupportHardware.getImageResource()));

		holder.hardwareSelectionContainer.setBackground(
				StateColors.createThemedDrawable(holder.itemView.getContext(), R.color.hardware_pressed));

		// A new listener is made on each bind, capturing the entry bound at that moment, so a
		// recycled row reports its current entry.
		holder.hardwareSelectionContainer.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				mCallbacks.onHardwareClicked(mobileAvailableSupportHardware);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_selection_list_item, parent, false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView hardwareName;

		TextView hardwareDescription;

		ImageView imgHardware;

		View hardwareSelectionContainer;

		/**
		 * The four views are looked up once when the holder is created and reused on every bind.
		 */
		ViewHolder(View itemView) {
			super(itemView);
			this.hardwareName = itemView.findViewById(R.id.label_hardware_name);
			this.hardwareDescription = itemView.findViewById(R.id.label_hardware_description);
			this.imgHardware = itemView.findViewById(R.id.img_hardware);
			this.hardwareSelectionContainer = itemView.findViewById(R.id.container_hardware_selection);
		}

	}

	public interface HardwareSelectionCallbacks {

		void onHardwareClicked(HardwareConfig mobileAvailableSupportHardware);

	}

}
