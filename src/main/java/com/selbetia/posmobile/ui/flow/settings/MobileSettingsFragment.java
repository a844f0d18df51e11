/*
 * Runs the settings screen for the payment terminal, the printer and the order number series. The
 * fragment inflates its layout, binds both device setup rows to itself as their callback, and
 * shows or hides each section depending on SessionManager and PrinterManager. The
 * SettingsViewModel is scoped to the activity; its selected-terminal LiveData drives the terminal
 * row, while the printer row is refreshed directly. Reset clicks confirm and then clear stored and
 * view-model selections, test clicks open a test dialog only when a device is selected, and update
 * clicks go to the parent. Typing in the order number field updates the preview and the view
 * model, and the Done key saves it.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import androidx.core.view.ViewCompat;

import com.selbetia.posmobile.constants.enums.HardwareType2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.util.TextHighlighter;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.tmobile.posmobile.R;

/**
 * Acts as the callbacks object for both device setup rows, so every reset, test and update click
 * on either row arrives here, told apart by HardwareType2.
 */
public class MobileSettingsFragment extends MobileFragment<SettingsViewModel> implements MobileDeviceSetupView.MobileSetupDeviceTypeCallbacks
{
	public static final String TAG = MobileSettingsFragment.class.getName();

	/**
	 * Parent cast in onAttach; receives only update clicks, which this fragment does not handle
	 * itself.
	 */
	private MobileSettingsFragmentCallback mCallbacks;

	private MobileDeviceSetupView mTerminalSetupStatusView;
	private MobileDeviceSetupView mPrinterSetupStatusView;
	private View mContainerTerminalSettings;
	private View mContainerPrinterSettings;

	private EditText mOrderNumberFieldEditText;
	private EditText mOrderNumberPreviewFieldEditText;
	private TextView mOrderNumberTitle;
	private TextView mOrderNumberMessage;
	private TextView mReceiptOrderNumberTitle;
	private TextView mReceiptOrderNumberPreview;
	/**
	 * Kept so setupOrderNumberSeriesSection can remove the previous watcher before adding a new
	 * one; without that, each onResume would stack another watcher and run the preview update
	 * several times per keystroke.
	 */
	private TextWatcherAdapter mOrderNumberTextWatcher;

	public MobileSettingsFragment()
	{
	}

	public static MobileSettingsFragment newInstance()
	{
		return new MobileSettingsFragment();
	}

	/**
	 * Asks for confirmation first; on yes it clears the view-model selection, then the stored
	 * printer settings, then pushes the register hardware selection and redraws the printer row.
	 * On no it only dismisses the dialog.
	 */
	private void resetPrinterSettings()
	{
		AlertDialogs.showTwoButtonAlert(getMobileActivity(),
				getString(R.string.settings_reset_printer_title),
				getString(R.string.settings_reset_printer_message),
				getString(R.string.yes),
				(dialog, which) ->
				{
					getViewModel().clearPrinterSelections();
					PrinterManager.clearPrinterSettings();
					getViewModel().updateRegisterHardwareSelection();
					updateCurrentPrinterDeviceStatus();
				},
				getString(R.string.no),
				(dialog, which) -> dialog.dismiss());
	}

	/**
	 * Clears the stored terminal settings before the view-model selection, then lets the view
	 * model fall back to a default terminal before it pushes the register hardware selection. No
	 * status call is made here, so the terminal row changes only through the observer registered
	 * in onActivityCreated.
	 */
	private void resetTerminalSettings()
	{
		AlertDialogs.showTwoButtonAlert(getMobileActivity(),
				getString(R.string.settings_reset_terminal_title),
				getString(R.string.settings_reset_terminal_message),
				getString(R.string.yes),
				(dialog, which) ->
				{
					TerminalHelper.clearTerminalSettings();
					getViewModel().clearTerminalSelections();
					getViewModel().setDefaultTerminalAsVtIfAvailable();
					getViewModel().updateRegisterHardwareSelection();
				},
				getString(R.string.no),
				(dialog, which) -> dialog.dismiss());
	}

	/**
	 * Prefills the field only for a stored value above zero, so a cleared value (-1) or zero
	 * leaves the field as it is. Then it swaps in a fresh watcher so exactly one is attached,
	 * wires the Done key to save, and styles the label inside the message.
	 */
	private void setupOrderNumberSeriesSection()
	{
		if (getViewModel().getOrderNumberSeriesNumber() > 0)
		{
			mOrderNumberFieldEditText.setText(String.valueOf(getViewModel().getOrderNumberSeriesNumber()));
			updateOrderNumberPreview();
		}

		mOrderNumberFieldEditText.removeTextChangedListener(mOrderNumberTextWatcher);
		mOrderNumberTextWatcher = new TextWatcherAdapter()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				AppLogger.logDebug(TAG, "Order Number Series : change in the Number Field has triggered a settings changed alert");
				updateOrderNumberPreview();
			}
		};
		mOrderNumberFieldEditText.addTextChangedListener(mOrderNumberTextWatcher);
		// Done saves through the view model, hides the keyboard and confirms with a toast;
		// returning true consumes the action, while other actions return false and keep the
		// default editor handling.
		mOrderNumberFieldEditText.setOnEditorActionListener((view, actionId, event) ->
		{
			if (actionId == EditorInfo.IME_ACTION_DONE)
			{
				getViewModel().saveOrderNumberSeries();
				dismissSoftKeyboard(getActivity().getWindow());
				showToast(getString(R.string.settings_order_number_saved_message, org.apache.commons.lang3.StringUtils.capitalize(AppSettings.getSingularSaleLabel())), Toast.LENGTH_LONG);
				return true;
			}
			return false;
		});
		// The field label inside the message text is drawn in the same style (bold, italic and so
		// on) as the section title.
		String highLightedText = getString(R.string.settings_order_number_field_label);
		Typeface titleTypeface = mOrderNumberTitle.getTypeface();
		TextHighlighter.highlightText(mOrderNumberMessage, titleTypeface.getStyle(), highLightedText);
	}

	private void showPrinterTestDialog()
	{
		MobilePrinterTestDialogFragment.newInstance(getContext(),
				getViewModel().getPrinterDeviceId(),
				getViewModel().getPrinterConnectionTypeId(),
				getViewModel().getPrinterHost())
				.show(getMobileActivity().getSupportFragmentManager(), "hardware_test");
	}

	private void showTerminalTestDialog()
	{
		MobileTerminalTestDialogFragment.newInstance(getContext(),
				getViewModel().getTerminalDeviceId(),
				getViewModel().getTerminalConnectionTypeId(),
				getViewModel().getTerminalHost(),
				getViewModel().getTerminalPort())
				.show(getMobileActivity().getSupportFragmentManager(), "hardware_test");
	}

	/**
	 * Turns the typed digits into a preview of value × 1000 and stores the typed value in the view
	 * model. For example "12" shows 12000 and stores 12; "0" or "000" shows a toast, clears the
	 * preview and stores 0; an empty string, "-5" or "1a" fails the digit check, clears the
	 * preview and stores -1. "007" parses to 7 with no toast. A digit string beyond int range,
	 * such as "9999999999", makes parseInt throw; the catch only logs it, so the preview and view
	 * model keep their previous values.
	 */
	private void updateOrderNumberPreview()
	{
		String typedText = mOrderNumberFieldEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(typedText) && typedText.matches("\\d+"))
		{
			try
			{
				int currentOrderNumberSeriesNumber = Integer.parseInt(typedText);
				if (currentOrderNumberSeriesNumber == 0)
				{
					getMobileActivity().showToast("Leading zeros not allowed", Toast.LENGTH_SHORT);
				}
				// Multiplies by the long 1000L, so even Integer.MAX_VALUE × 1000 fits in the
				// result without overflow.
				long previewNumber = (currentOrderNumberSeriesNumber * 1000L);
				if (previewNumber == 0)
				{
					mOrderNumberPreviewFieldEditText.setText(null);
				}
				else
				{
					mOrderNumberPreviewFieldEditText.setText(String.valueOf(previewNumber));
				}
				getViewModel().setOrderNumberSeriesNumber(currentOrderNumberSeriesNumber);
			}
			catch (Exception e)
			{
				AppLogger.logError(TAG, e, "Exception caught while processing updateOrderNumberPreview()");
			}
		}
		else
		{
			getViewModel().setOrderNumberSeriesNumber(-1);
			mOrderNumberPreviewFieldEditText.setText(null);
		}
	}

	/**
	 * Leaves the terminal row untouched when TerminalHelper reports no supported device ids.
	 */
	private void updateTerminalSelectedStatus(String deviceName)
	{
		if (TerminalHelper.getSupportedDeviceIds().length > 0)
		{
			mTerminalSetupStatusView.updateCurrentDeviceStatus(deviceName);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// A usable resource that is not a success clears the status by passing a null device
		// name. Unusable resources are ignored.
		getViewModel().getSelectedTerminalHardware().observe(this, hardwareConfigRes -> {
			if (Resource.isUsable(hardwareConfigRes))
			{
				if (Resource.Status.SUCCESS.equals(hardwareConfigRes.status))
				{
					updateTerminalSelectedStatus(hardwareConfigRes.data.getProductPackageName());
				}
				else
				{
					updateTerminalSelectedStatus(null);
				}
			}
		});

		// Called after the observer is registered, so the selection this call populates is shown
		// in the terminal row.
		getViewModel().populateCurrentHardwareSelection();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		checkParentImplementsCallback(MobileSettingsFragmentCallback.class);
		// The cast depends on the check above; getParent() must implement
		// MobileSettingsFragmentCallback.
		mCallbacks = (MobileSettingsFragmentCallback) getParent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.settings_fragment, container, false);
		setupViews(rootView);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Both steps run on every resume, so the printer row and the order number field match the
		// stored values after returning from another screen.
		updateCurrentPrinterDeviceStatus();
		setupOrderNumberSeriesSection();
	}

	@Override
	public void onSetupDeviceTypeResetClick(HardwareType2 type)
	{
		// Hardware types other than TERMINAL and PRINTER fall through the switch and do nothing.
		switch (type)
		{
			case TERMINAL:
				resetTerminalSettings();
				break;
			case PRINTER:
				resetPrinterSettings();
				break;
		}
	}

	@Override
	public void onSetupDeviceTypeTestClick(HardwareType2 type)
	{
		switch (type)
		{
			case TERMINAL:
				// A device id of -1 means no terminal is selected, so an alert is shown instead of
				// the test dialog. The check reads TerminalHelper, while the dialog is built from
				// the view model's terminal values.
				if (TerminalHelper.getTerminalDeviceId() != -1)
				{
					showTerminalTestDialog();
				}
				else
				{
					AlertDialogs.showAlert(getMobileActivity(), getString(R.string.settings_payment_terminal), getString(R.string.settings_terminal_not_selected));
				}
				break;
			case PRINTER:
				// As for the terminal, -1 from PrinterManager means no printer is selected.
				if (PrinterManager.getPrinterDeviceId() != -1)
				{
					showPrinterTestDialog();
				}
				else
				{
					AlertDialogs.showAlert(getMobileActivity(), getString(R.string.settings_printer), getString(R.string.settings_printer_not_selected));
				}
				break;
		}
	}

	@Override
	public void onSetupDeviceTypeUpdateClick(HardwareType2 type)
	{
		mCallbacks.onSetupDeviceTypeUpdateClick(type);
	}

	/**
	 * The terminal row is always configured, even when its container is hidden; the printer row is
	 * configured only when printer drivers exist, the same condition
	 * updateCurrentPrinterDeviceStatus checks before it touches that row.
	 */
	protected void setupViews(View rootView)
	{
		// Terminal Settings
		mTerminalSetupStatusView = rootView.findViewById(R.id.setup_status_terminal);
		mTerminalSetupStatusView.configureForDeviceType(this, HardwareType2.TERMINAL);

		mContainerTerminalSettings = rootView.findViewById(R.id.container_terminal_setup);
		if (SessionManager.isLocationTerminalsSupported())
		{
			mContainerTerminalSettings.setVisibility(View.VISIBLE);
		}
		else
		{
			mContainerTerminalSettings.setVisibility(View.GONE);
		}

		// Setup Printer section for Mobile if Drivers are configured
		mPrinterSetupStatusView = rootView.findViewById(R.id.setup_status_printer);
		mContainerPrinterSettings = rootView.findViewById(R.id.container_printer_setup);

		if (PrinterManager.hasDrivers())
		{
			mContainerPrinterSettings.setVisibility(View.VISIBLE);
			mPrinterSetupStatusView.configureForDeviceType(this, HardwareType2.PRINTER);
		}
		else
		{
			mContainerPrinterSettings.setVisibility(View.GONE);
		}

		// Setup Order Number Series section
		mReceiptOrderNumberTitle = rootView.findViewById(R.id.receipt_order_number_field_title);
		mReceiptOrderNumberPreview = rootView.findViewById(R.id.receipt_order_number_preview_title);
		mOrderNumberFieldEditText = rootView.findViewById(R.id.receipt_order_number_field);
		mOrderNumberPreviewFieldEditText = rootView.findViewById(R.id.receipt_order_number_preview);
		mOrderNumberMessage = rootView.findViewById(R.id.receipt_order_number_message);
		mOrderNumberTitle = rootView.findViewById(R.id.receipt_order_number_title);
		// Every label and message in this section takes the singular sale label as a format
		// argument; the message also takes a capitalised copy of it.
		mReceiptOrderNumberTitle.setText(getString(R.string.settings_order_number_field_label, AppSettings.getSingularSaleLabel()));
		mReceiptOrderNumberPreview.setText(getString(R.string.settings_order_number_preview_label, AppSettings.getSingularSaleLabel()));
		mOrderNumberMessage.setText(getString(R.string.settings_order_number_message, AppSettings.getSingularSaleLabel(), org.apache.commons.lang3.StringUtils.capitalize(AppSettings.getSingularSaleLabel()), AppSettings.getSingularSaleLabel()));
		mOrderNumberTitle.setText(getString(R.string.settings_order_number_title, AppSettings.getSingularSaleLabel()));

		NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
		ViewCompat.setNestedScrollingEnabled(scrollView, false);
	}

	/**
	 * Has the view model recompute the printer display name before reading it, so the row shows
	 * the current selection; without drivers the printer row is left alone.
	 */
	public void updateCurrentPrinterDeviceStatus()
	{
		getViewModel().updateCurrentPrinterDevicesDisplayName();

		if (PrinterManager.hasDrivers())
		{
			mPrinterSetupStatusView.updateCurrentDeviceStatus(getViewModel().getCurrentPrinterDisplayName());
		}
	}

	@Override
	protected SettingsViewModel initViewModel()
	{
		// Scoping to the activity means other fragments of the same activity that ask for
		// SettingsViewModel get this same instance and selection state.
		return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(SettingsViewModel.class);
	}

	/**
	 * Must be implemented by the parent; it receives update clicks for either device type.
	 */
	public interface MobileSettingsFragmentCallback
	{
		void onSetupDeviceTypeUpdateClick(HardwareType2 type);
	}
}
