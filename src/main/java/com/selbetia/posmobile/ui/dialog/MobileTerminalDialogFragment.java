/*
 * Runs a dialog for an action that talks to a payment terminal through a TerminalViewModel. On
 * every resume it chooses one of three paths: query the reader's battery, start the action at
 * once, or show a not-ready message. Terminal events reach a TerminalDialogCallbacks wrapper,
 * which does this fragment's own work first and then passes the event to the subclass callbacks
 * from getTerminalCallbacks(). A battery reply leads to initiateAction(), except for warning
 * levels other than FAIR, where this dialog is dismissed and a battery warning dialog is shown
 * instead. Subclasses can also turn the dialog into an input form built from fields sent by the
 * terminal, through onAdditionalInfoRequested().
 */
package com.selbetia.posmobile.ui.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import app.audit.logger.AuditLogger;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.constants.enums.BatteryLevel;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.LogUtil;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.TextHighlighter;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.TerminalViewModel;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.ui.form.MobileRegexValidator;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3TintImageView;
import com.tmobile.posmobile.R;

import java.util.List;

/**
 * T is the subclass's callback type that receives the forwarded terminal events; E is the view
 * model type passed up to MobileDialogFragment.
 */
public abstract class MobileTerminalDialogFragment<T extends EmptyTerminalCallbacks, E extends BaseViewModel> extends MobileDialogFragment<E> implements View.OnClickListener {
	/**
	 * Holds the connection flags and the battery-received flag that onResume, shutdown() and the
	 * callbacks all read or change.
	 */
	private TerminalViewModel mTerminalViewModel;

	protected iM3TintImageView mStatusIcon;
	protected TextView mTitle;
	protected TextView mStatusText;
	protected TextView mSubtitle;
	protected TextView mBatteryStatusText;
	protected TextView mTransactionAmount;
	protected iM3TintImageView mIconSelectApplication;
	protected iM3TintImageView mBatteryStatusIcon;
	protected iM3TintImageView mPaymentDeclineStatusIcon;
	protected iM3TintImageView mIconAdditionalInfo;

	protected Button mBtnRetry;
	protected Button mBtnStartNew;
	protected Button mBtnUseThis;
	protected Button mBtnCancel;
	protected Button mBtnOk;
	protected Button mBtnConfirm;
	protected Button mBtnRegisterSettings;
	protected Button mBtnContinue;

	protected ProgressBar mProgressBar;
	protected ListView mItemsListView;
	protected LinearLayout mTerminalDetailsContainer;
	protected ViewGroup mContainerAdditionalFields;

	/**
	 * Null until additional info is first requested; populateFormFieldsInDialog replaces it with a
	 * new Form on each request.
	 */
	protected Form mFormAdditionalInfo;

	private static final String TAG = MobileTerminalDialogFragment.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onResume, which uses the view model without a null check;
		// ViewModelProviders scopes it to this fragment.
		mTerminalViewModel = ViewModelProviders.of(this, new ViewModelFactory()).get(TerminalViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the dialog framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.terminal_dialog_fragment, container, false);

		mTitle = view.findViewById(R.id.title);
		mSubtitle = view.findViewById(R.id.subtitle_text);
		mStatusIcon = view.findViewById(R.id.image_terminal_payment_status);
		mPaymentDeclineStatusIcon = view.findViewById(R.id.image_terminal_payment_decline_status);
		mTransactionAmount = view.findViewById(R.id.field_transaction_amount);
		mStatusText = view.findViewById(R.id.status_text);
		mBatteryStatusText = view.findViewById(R.id.battery_status_text);
		mBatteryStatusIcon = view.findViewById(R.id.battery_status_icon);

		mProgressBar = view.findViewById(R.id.progress_bar);
		mBtnRetry = view.findViewById(R.id.btn_retry);
		mBtnStartNew = view.findViewById(R.id.btn_startnew);
		mBtnUseThis = view.findViewById(R.id.btn_usethis);
		mBtnCancel = view.findViewById(R.id.btn_cancel);
		mBtnOk = view.findViewById(R.id.btn_ok);
		mBtnConfirm = view.findViewById(R.id.btn_confirm);
		mBtnRegisterSettings = view.findViewById(R.id.btn_register_settings);
		mTerminalDetailsContainer = view.findViewById(R.id.terminal_details_container);
		mItemsListView = view.findViewById(R.id.items_list_view);
		mIconSelectApplication = view.findViewById(R.id.image_select_application);

		// These seven buttons all route to this fragment's onClick; mBtnContinue is not wired here
		// and gets its own listener in setupDialogViewsForAdditionalInfo.
		mBtnRetry.setOnClickListener(this);
		mBtnStartNew.setOnClickListener(this);
		mBtnUseThis.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnRegisterSettings.setOnClickListener(this);

		mContainerAdditionalFields = view.findViewById(R.id.container_additional_info_form_fields);
		mIconAdditionalInfo = view.findViewById(R.id.image_additional_info);
		mBtnContinue = view.findViewById(R.id.btn_continue);

		// With both calls in place, neither an outside tap nor the back key closes the dialog, so
		// it closes only through dismiss(), as in shutdown() or the low-battery path.
		getDialog().setCanceledOnTouchOutside(false);
		setCancelable(false);

		if (getActivity() == null) {
			LogUtil.warn(TAG, "Activity reference was null. Using this as lifecycle owner for view model.");
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume: on non-tablet devices the dialog window is stretched to full width
		// with height wrapping its content, and tablets keep the default size.
		if (!DeviceUtils.isTablet()) {
			Dialog dialog = getDialog();
			if (dialog != null) {
				Window window = dialog.getWindow();
				if (window != null) {
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				}
			}
		}
		LogUtil.debug(TAG, "Card reader is not initialized. Getting instance from view model.");
		// A new TerminalDialogCallbacks is registered on every resume, and its constructor calls
		// getTerminalCallbacks(), so a subclass must be able to return its callbacks by this
		// point.
		mTerminalViewModel.initTerminal(getMobileActivity(), new TerminalDialogCallbacks());
		if (mTerminalViewModel.getTerminal() != null) {
			// The flow starts only when the view model reports neither connected nor disconnected;
			// if either flag is set, a later resume leaves the dialog as it is.
			if (!mTerminalViewModel.isConnected() && !mTerminalViewModel.isDisconnected()) {
				// Reader needed and available leads to a battery query, whose reply later calls
				// initiateAction(). Reader needed but unavailable leads to the not-ready message.
				// No reader needed hides the status icon and starts the action at once.
				if (actionRequiresCardReader()) {
					if (isCardReaderAvailable()) {
						LogUtil.debug(TAG, "Card reader is available. Requesting current battery level...");
						requestBatteryLevel();
					} else {
						LogUtil.warn(TAG, "Card reader is NOT available. Displaying card reader setup warning.");
						showTerminalNotReady();
					}
				} else {
					LogUtil.debug(TAG, "Requested action does NOT require card reader. Hiding card reader status icon and starting action.");
					mStatusIcon.setVisibility(View.GONE);
					initiateAction();
				}
			} else {
				LogUtil.info(TAG, "Action already in progress. Doing nothing.");
			}
		} else {
			LogUtil.warn(TAG, "Terminal not initialized. Displaying card reader setup warning.");
			showTerminalNotReady();
		}
	}

	protected TerminalViewModel getTerminalViewModel() {
		return mTerminalViewModel;
	}

	/**
	 * @return True if the requested action requires an active card reader. False otherwise.
	 */
	protected abstract boolean actionRequiresCardReader();

	/**
	 * @return The {@link EmptyTerminalCallbacks} implementation for the current dialog fragment.
	 */
	protected abstract T getTerminalCallbacks();

	/**
	 * The result arrives asynchronously as a response with action GetBatteryLevel, which
	 * TerminalDialogCallbacks sends to onBatteryStatusQueried rather than to the subclass.
	 */
	protected void requestBatteryLevel() {
		LogUtil.debug(TAG, "requestBatteryLevel() called");
		if (mTerminalViewModel.getTerminal() != null) {
			mTerminalViewModel.getTerminal().sendRequest(new ZalbeRaRequest(ZalbeRaAction.GetBatteryLevel));
		} else {
			LogUtil.error(TAG, "requestBatteryLevel() :: mTerminal is null!");
			showTerminalNotReady();
		}
	}

	/**
	 * The method responsible for any initialization before continuing action for the current dialog fragment. This method will be invoked once the status of the card
	 * reader is determined and the card reader is available.
	 */
	protected abstract void initiateAction();

	/**
	 * Hook called at the end of showTerminalNotReady, after the status text is set, so subclasses
	 * can adjust buttons or icons for that state.
	 */
	protected void setupViewsOnTerminalNotReady() {
		//optional
	}

	/**
	 * Does nothing while mIsDialogAvailable is false; each string is shown with the
	 * terminal_list_item layout, and taps go to the caller's listener.
	 */
	protected void showTerminalDialogListItems(List<String> items, final AdapterView.OnItemClickListener onItemClickListener){
		if(mIsDialogAvailable) {
			mStatusText.setVisibility(View.VISIBLE);
			mItemsListView.setVisibility(View.VISIBLE);
			final ArrayAdapter<String> adapter = new ArrayAdapter<>(getMobileActivity(), R.layout.terminal_list_item, items);
			mItemsListView.setOnItemClickListener(onItemClickListener);
			mItemsListView.setAdapter(adapter);
		}
	}

	protected void showTerminalNotReady() {
		if (mIsDialogAvailable) {
			mStatusIcon.setImageResource(R.drawable.ic_error);
			final Typeface typeface = mTitle.getTypeface();
			// The "not set up" text is chosen only when a terminal exists, setup is required and
			// the terminal is inactive. Every other case, including a null terminal, gets "not
			// configured" with the upper-cased no-card-reader phrase highlighted in the title's
			// typeface style.
			if (mTerminalViewModel.getTerminal() != null && TerminalHelper.isSetupRequired() && !mTerminalViewModel.getTerminal().isActive()) {
				mStatusText.setText(R.string.checkout_terminal_dialog_notsetup);
			} else {
				mStatusText.setText(R.string.checkout_terminal_dialog_notconfigured);
				TextHighlighter.highlightText(mStatusText, typeface.getStyle(), getString(R.string.no_card_reader_configured).toUpperCase());
			}
			setupViewsOnTerminalNotReady();
		} else {
			LogUtil.warn(TAG, "showTerminalNotReady() Fragment not available.");
		}
	}

	/**
	 * Dismisses only when the dialog is available, but the connected flag is cleared in both
	 * cases.
	 */
	protected final void shutdown(boolean pos) {
		if (mIsDialogAvailable) {
			LogUtil.verbose(TAG, "shutdown() Fragment is available. Invoking method: dismiss()");
			dismiss();
		} else {
			LogUtil.warn(TAG, "shutdown() Fragment is not available.");
		}
		mTerminalViewModel.setConnected(false);
	}

	/**
	 * Empty here; the Continue button set up in setupDialogViewsForAdditionalInfo calls it, so
	 * subclasses override it to read mFormAdditionalInfo and answer the terminal.
	 */
	protected void sendAdditionalInformationInteractionResponse() {

	}

	/**
	 * Called from iM3TerminalOnConnectionIdle before the subclass callbacks receive the idle
	 * event.
	 */
	protected void showIdle(){
		//To be implemented by sub classes
	}

	/**
	 * Wraps the subclass callbacks: each override does this fragment's own work first and then
	 * delegates to wrappedCallbacks. The one exception is battery-level responses, which stop
	 * here.
	 */
	public final class TerminalDialogCallbacks extends EmptyTerminalCallbacks {
		private T wrappedCallbacks;

		public TerminalDialogCallbacks() {
			// Resolved once at construction, which happens in onResume, so a later change to what
			// getTerminalCallbacks() returns is seen only after the next resume.
			wrappedCallbacks = getTerminalCallbacks();
		}

		@Override
		public void iM3TerminalOnCancel(ZalbeRaAction action) {
			LogUtil.debug(TAG, "iM3TerminalOnCancel() called with: action = [%s]", action);
			// The session id is reset and the dialog is shut down before the subclass hears of the
			// cancel, so the subclass callback runs after dismiss() has been requested.
			SessionId.resetSessionId();
			shutdown(false);
			wrappedCallbacks.iM3TerminalOnCancel(action);
		}

		@Override
		public void iM3TerminalOnConnectionIdle() {
			LogUtil.debug(TAG, "iM3TerminalOnConnectionIdle() called");
			showIdle();
			wrappedCallbacks.iM3TerminalOnConnectionIdle();
		}

		@Override
		public void iM3TerminalOnError(String friendlyMessage, String detailedMessage) {
			LogUtil.debug(TAG, "iM3TerminalOnError() called with: friendlyMessage = [%s], detailedMessage = [%s]", friendlyMessage, detailedMessage);
			// Error and timeout both clear the connected flag before forwarding; an error also
			// writes the detailed message to the audit log.
			mTerminalViewModel.setConnected(false);
			AuditLogger.logDebug(TAG, AuditEvent.Generic, "iM3TerminalOnError:"+detailedMessage);
			wrappedCallbacks.iM3TerminalOnError(friendlyMessage, detailedMessage);
		}

		@Override
		public void iM3TerminalOnInteractionRequired(ZalbeRaInteraction interaction) {
			LogUtil.debug(TAG, "iM3TerminalOnInteractionRequired() called with: interaction = [%s]", interaction);
			wrappedCallbacks.iM3TerminalOnInteractionRequired(interaction);
		}

		@Override
		public void iM3TerminalOnResponse(ZalbeRaResponse response) {
			LogUtil.debug(TAG, "iM3TerminalOnResponse() called with: response = [%s]", response);

			// Battery-level responses never reach the subclass; every other action is forwarded
			// unchanged.
			if (response.getAction().equals(ZalbeRaAction.GetBatteryLevel)) {
				onBatteryStatusQueried(response);
			} else {
				wrappedCallbacks.iM3TerminalOnResponse(response);
			}
		}

		@Override
		public void iM3TerminalOnTimeout() {
			LogUtil.debug(TAG, "iM3TerminalOnTimeout() called");
			mTerminalViewModel.setConnected(false);
			wrappedCallbacks.iM3TerminalOnTimeout();
		}
	}

	private boolean isCardReaderAvailable() {
		// A ready terminal still counts as unavailable when it is virtual, so an action that needs
		// a reader shows the not-ready message in that case.
		return TerminalHelper.isTerminalReady(mTerminalViewModel.getTerminal()) && !TerminalHelper.isVirtualTerminal();
	}

	private void onBatteryStatusQueried(ZalbeRaResponse response) {
		// Set before any other step, so the view model records the reply even when the steps below
		// dismiss this dialog.
		mTerminalViewModel.setBatteryStatusReceived(true);

		LogUtil.debug(TAG, "onBatteryStatusQueried() called with: response = [%s]", response);

		BatteryLevel batteryLevel = BatteryLevel.fromChargeLevel(response.getBatteryPercentage());
		LogUtil.debug(TAG, "Current battery level is [%s]", batteryLevel);

		// FAIR shows the warning dialog and still starts the action. Any other level whose warning
		// flag is set dismisses this dialog, shows the warning and does not start the action.
		// Levels without the flag start the action directly.
		boolean warn = batteryLevel.equals(BatteryLevel.FAIR);

		updateBatteryStatusDisplay(response, batteryLevel);

		if (warn) {
			showMobileTerminalBatteryWarningDialog(batteryLevel);
			initiateAction();
		} else {
			if (batteryLevel.warning) {
				LogUtil.debug(TAG, "Battery too low. Displaying battery warning.");
				// This dialog is dismissed first, then the warning dialog is added through the
				// fragment manager.
				dismiss();
				showMobileTerminalBatteryWarningDialog(batteryLevel);
			} else {
				initiateAction();
			}
		}
	}

	private void showMobileTerminalBatteryWarningDialog(BatteryLevel batteryLevel) {
		MobileTerminalBatteryWarningDialogFragment dialogFragment = MobileTerminalBatteryWarningDialogFragment.newInstance(batteryLevel);
		// Added through a transaction under its TAG; if there is no fragment manager, the error is
		// only logged and no warning dialog appears.
		if (getFragmentManager() != null) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.add(dialogFragment, MobileTerminalBatteryWarningDialogFragment.TAG);
			transaction.commit();
		} else {
			LogUtil.error(TAG, "Current fragment manager was null when attempting to commit MobileTerminalBatteryWarningDialogFragment");
		}
	}

	private void updateBatteryStatusDisplay(ZalbeRaResponse response, BatteryLevel batteryLevel) {
		// The percentage from the response fills the string resource, while the color and icon
		// both come from the BatteryLevel and are applied as the background tint and background.
		mBatteryStatusText.setText(getString(R.string.payment_method_dialog_battery_level, response.getBatteryPercentage()));
		mBatteryStatusText.setVisibility(View.VISIBLE);

		ColorStateList tint = ColorStateList.valueOf(batteryLevel.colorValue);
		Drawable icon = androidx.core.content.ContextCompat.getDrawable(getMobileActivity(), batteryLevel.iconRes);

		mBatteryStatusIcon.setBackgroundTintList(tint);
		mBatteryStatusIcon.setBackground(icon);
		mBatteryStatusIcon.setVisibility(View.VISIBLE);
	}

	protected void onAdditionalInfoRequested(ZalbeRaInteraction terminalInteraction) {
		LogUtil.debug(TAG, "onAdditionalInfoRequested() called with terminal interaction: " + terminalInteraction.toString());

		// Null form keys end the call before any view changes, so the dialog keeps its current
		// screen. An empty list still switches the views and leaves a form with no fields.
		if (terminalInteraction.getFormKeys() == null) {
			LogUtil.error(TAG, "Null Form Keys received from payment terminal / gateway");
			return;
		}

		setupDialogViewsForAdditionalInfo();
		// Checked again because setupDialogViewsForAdditionalInfo returns silently when detached,
		// and inflating the fields needs an activity.
		if (getActivity() == null) {
			return;
		}
		populateFormFieldsInDialog(terminalInteraction);
	}

	private void setupDialogViewsForAdditionalInfo() {
		LogUtil.debug(TAG, "setupDialogViewsForAdditionalInfo() called");

		if (getActivity() == null) {
			LogUtil.error(TAG, "Fragment is not attached to an activity");
			return;
		}

		// Hides the status, list, battery and progress views and the retry, cancel and settings
		// buttons before the form container, its icon and Continue are shown.
		mSubtitle.setVisibility(View.GONE);
		mItemsListView.setVisibility(View.GONE);
		mIconSelectApplication.setVisibility(View.GONE);
		mPaymentDeclineStatusIcon.setVisibility(View.GONE);
		mBatteryStatusIcon.setVisibility(View.GONE);
		mBatteryStatusText.setVisibility(View.GONE);
		mStatusIcon.setVisibility(View.GONE);
		mStatusText.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mBtnRetry.setVisibility(View.GONE);
		mBtnCancel.setVisibility(View.GONE);
		mBtnRegisterSettings.setVisibility(View.GONE);

		mTitle.setText(R.string.checkout_terminal_dialog_additional_info_title);

		mContainerAdditionalFields.setVisibility(View.VISIBLE);
		mIconAdditionalInfo.setVisibility(View.VISIBLE);
		mBtnContinue.setVisibility(View.VISIBLE);
		// Set again on each request, replacing any earlier listener rather than adding one.
		mBtnContinue.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View v) {
				sendAdditionalInformationInteractionResponse();
			}
		});
	}

	private void populateFormFieldsInDialog(ZalbeRaInteraction terminalInteraction) {
		LogUtil.debug(TAG, "populateFormFieldsInDialog() called with terminal interaction: " + terminalInteraction.toString());

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		if (inflater == null) {
			LogUtil.error(TAG, "Inflater service is null");
			return;
		}

		// Clearing the container and creating a new Form means a second request replaces the first
		// request's fields and validators instead of appending to them.
		mContainerAdditionalFields.removeAllViews();
		mFormAdditionalInfo = new Form();

		for (FormField dxFormField : terminalInteraction.getFormKeys()) {
			View additionalInfoField = inflater.inflate(R.layout.terminal_dialog_additional_info_field_item, mContainerAdditionalFields, false);
			TextView title = additionalInfoField.findViewById(R.id.additional_info_title);
			title.setText(getString(R.string.checkout_terminal_dialog_additional_info_title_format, dxFormField.getDescription()));

			iM3FormEditText value = additionalInfoField.findViewById(R.id.additional_info_value);
			value.setHint(dxFormField.getHint());
			// A length validator is added when either bound is positive. For example, min 0 and
			// max 16 gets one, while min 0 and max 0 gets none. The regex check is independent, so
			// a field with both is registered through two separate addItem calls.
			if (dxFormField.getMinLength() > 0 || dxFormField.getMaxLength() > 0) {
				mFormAdditionalInfo.addItem(value, new Validator[]{new MobileLengthValidator(dxFormField.getMinLength(), dxFormField.getMaxLength(), dxFormField.isRequired())});
			} else {
				LogUtil.info(TAG, "Min/Max Lengths for form field is unknown - No Length Validator Added");
			}
			if (dxFormField.getRegex() != null) {
				mFormAdditionalInfo.addItem(value, new Validator[]{new MobileRegexValidator(dxFormField.getRegex(), dxFormField.isRequired())});
			} else {
				LogUtil.info(TAG, "Regex for form field is null - No Regex Validator Added");
			}

			// The FormField is stored as the row's tag, so code walking the container can get each
			// row's field definition back with getTag().
			additionalInfoField.setTag(dxFormField);
			mContainerAdditionalFields.addView(additionalInfoField);
		}
	}
}
