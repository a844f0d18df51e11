/*
 * Shows the menu items as a grid of buttons inside a bottom sheet dialog, reports the tapped item
 * to the parent and then closes itself. The caller must pass the list through setButtons before
 * the dialog is built, and the parent must implement MobileMenuButtonCallbacks, which onAttach
 * checks and stores. Taps travel from MobileOptionsMenuButtonAdapter to onAdapterItemClick here,
 * then on to the parent through mCallbacks.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileMenuBottomSheetFragment extends MobileDialogFragment implements MobileOptionsMenuButtonAdapter.MenuButtonAdapterCallbacks {

	public static final String TAG = MobileMenuBottomSheetFragment.class.getName();
	private List<MenuItem> mButtons;
	private MobileMenuButtonCallbacks mCallbacks;

	public static MobileMenuBottomSheetFragment newInstance() {
		return new MobileMenuBottomSheetFragment();
	}

	/**
	 * Relays the choice to the parent stored in onAttach and then dismisses, so each opening of
	 * the sheet yields at most one selection.
	 */
	@Override public void onAdapterItemClick(MenuItem button) {
		mCallbacks.onBottomMenuItemClicked(button);
		dismiss();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// the callbacks will be supplied by the parent view; make sure it's implementing the interface
		checkParentImplementsCallback(MobileMenuButtonCallbacks.class);
		// The stored parent receives every tap, so it must be set before the adapter can deliver
		// clicks.
		mCallbacks = (MobileMenuButtonCallbacks)getParent();
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		// build dialog view
		View view = View.inflate(getActivity(), R.layout.menu_bottom_sheet_dialog_fragment, null);

		RecyclerView recyclerView = view.findViewById(R.id.menu);
		int gridColumns = getResources().getInteger(R.integer.launch_menu_grid_num_columns);
		// Reached when setButtons was not called before the dialog was built; the user gets an
		// alert whose button dismisses the sheet, the error is logged, and the dialog is still
		// created with an empty list.
		if(mButtons == null) {
			AlertDialogs.showAlert(getMobileActivity(), getString(R.string.exception_dialog_title), "Unable to display Mobile Option Buttons.", (dialog, which) -> dismiss());
			AppLogger.logError(TAG, new IllegalStateException("List<MobileOptionsMenuButton> mButtons is null.Please check that 'setButtons()' is called before view is inflated"), "Unable to display Mobile Option Buttons");
		}
		else {
			// Caps the column count at the number of items so a short list does not leave blank
			// columns: with 4 configured columns and 3 items the grid uses 3 columns, while 5
			// items keep 4.
			gridColumns = gridColumns <= mButtons.size() ? gridColumns : mButtons.size();
			recyclerView.setLayoutManager(new GridLayoutManager(getMobileActivity(), gridColumns));
			recyclerView.addItemDecoration(new MobileItemSpaceDecoration(getMobileActivity(), R.dimen.padding_extra_extra_large, MobileItemSpaceDecoration.SpacingStyle.LEFT_RIGHT_ONLY));
			// Passes this fragment as the adapter callback so taps come back through
			// onAdapterItemClick.
			recyclerView.setAdapter(new MobileOptionsMenuButtonAdapter(getActivity(), mButtons, this));
		}

		BottomSheetDialog dialog = new BottomSheetDialog(getActivity()) {
			@Override protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_sheet_menu_width);

				// Takes the sheet width from a dimension resource and falls back to full width
				// when that resolves to zero or less; the height always fills the window.
				getWindow().setLayout(maxWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		};

		// assign the dialog's view
		dialog.setContentView(view);

		return dialog;
	}

	/**
	 * Assigns the buttons contents
	 * @param buttons the menu items to show
	 */
	public void setButtons(List<MenuItem> buttons) {
		// Keeps the list as given and hands it to the adapter in onCreateDialog, so it must be set
		// before the dialog is shown.
		mButtons = buttons;
	}

	/**
	 * Interface callback to inform the parent view (implementer) that an option has been selected
	 */
	public interface MobileMenuButtonCallbacks {
		/**
		 * Called when one of the menu items has been tapped
		 * @param button Info about the menu item that was tapped
		 */
		void onBottomMenuItemClicked(MenuItem button);
	}
}
