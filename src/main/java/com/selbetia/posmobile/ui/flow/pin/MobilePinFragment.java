/*
 * A reusable numeric PIN entry. A number pad feeds digits into a string that never stays longer
 * than the configured PIN size, and six indicator views show how many digits are entered. The PIN
 * size is read from AppSettings each time it is needed, and in 4-digit mode the fifth and sixth
 * indicators are hidden. When the string reaches full length, it goes to a registered
 * OnPinEnteredListener or, if there is none, to the overridable onPinEntered.
 */
package com.selbetia.posmobile.ui.flow.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.tmobile.posmobile.R;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MobilePinFragment<T extends BaseViewModel> extends MobileFragment<T>
		implements MobileNumberPadLayout.OnNumberPadClickListener {

	public static final String TAG = MobilePinFragment.class.getName();

	// The digits entered so far, as text. It is reset to empty each time the view is created.
	private String mEnteredPin;

	private View mPin1, mPin2, mPin3, mPin4, mPin5, mPin6;
	private MobileNumberPadLayout mNumberPad;

	// Must be set before the view is created, as newInstance in the verify fragment does, because
	// it is read only in onCreateView.
	private boolean mDarkKeypadButtonBackground;
	// Stored for subclasses to read through shouldLoginMatchedUser; this class never acts on it.
	private boolean mLoginMatchedUser;
	private OnPinEnteredListener mOnPinEnteredListener;

	private PINType getPinType() {
		return AppSettings.getPinType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pin_fragment, container, false);

		mPin1 = view.findViewById(R.id.pin_1);
		mPin2 = view.findViewById(R.id.pin_2);
		mPin3 = view.findViewById(R.id.pin_3);
		mPin4 = view.findViewById(R.id.pin_4);
		mPin5 = view.findViewById(R.id.pin_5);
		View mLayPin5 = view.findViewById(R.id.pin_5_container);
		mPin6 = view.findViewById(R.id.pin_6);
		View mLayPin6 = view.findViewById(R.id.pin_6_container);

		mNumberPad = (MobileNumberPadLayout) view.findViewById(R.id.pin_keypad);
		mNumberPad.setOnNumberPadClickListener(this);

		if (getPinType() == PINType.PIN4Digit) {
			mLayPin5.setVisibility(View.GONE);
			mLayPin6.setVisibility(View.GONE);
		} else {
			mLayPin5.setVisibility(View.VISIBLE);
			mLayPin6.setVisibility(View.VISIBLE);
		}

		mEnteredPin = "";

		if (mDarkKeypadButtonBackground) {
			int buttonColor = ContextCompat.getColor(getMobileActivity(), R.color.light_gray_button);
			mNumberPad.setAllButtonBackgrounds(buttonColor);
		}

		return view;
	}

	@Override
	public void onNumberPadClick(MobileNumberPadLayout.NumberPadAction action) {
		switch (action) {
			case CLEAR:
				mEnteredPin = "";
				updatePinDrawables();
				break;
			case BACK:
				removeDigit();
				updatePinDrawables();
				break;
			default:
				// The digit is appended and the indicators are refreshed before the length check
				// below.
				mEnteredPin += action.value;
				updatePinDrawables();

				// Example with a 4-digit PIN: the fourth digit completes the PIN and hands it off.
				// A fifth tap makes the length 5, which is over 4, so that digit is removed and
				// nothing is sent again. The indicators were already refreshed for length 5, so
				// the hidden fifth indicator is left selected.
				if (mEnteredPin.length() > getPinType().pinSize) {
					removeDigit();
				} else if (mEnteredPin.length() == getPinType().pinSize) {
					// Exactly one of the listener and onPinEntered receives each completed entry.
					if (mOnPinEnteredListener != null) {
						// give the registered listener the entered pin.
						mOnPinEnteredListener.onPinEntered(mEnteredPin);
					} else {
						// otherwise let this fragment handle it.
						onPinEntered(mEnteredPin);
					}
				}
		}
	}

	// Does nothing when the string is empty, so BACK with no digits leaves the PIN empty.
	private void removeDigit() {
		if (mEnteredPin.length() > 0) {
			mEnteredPin = mEnteredPin.substring(0, mEnteredPin.length() - 1);
		}
	}

	/**
	 * Update the drawables that represent each digit of the pin to reflect whether
	 * it's set or not.
	 */
	private void updatePinDrawables() {
		// Lengths outside 0 to 6 match no case, so the indicators stay as they were.
		switch (mEnteredPin.length()) {
			case 0:
				mPin1.setSelected(false);
				mPin2.setSelected(false);
				mPin3.setSelected(false);
				mPin4.setSelected(false);
				mPin5.setSelected(false);
				mPin6.setSelected(false);
				break;
			case 1:
				mPin1.setSelected(true);
				mPin2.setSelected(false);
				mPin3.setSelected(false);
				mPin4.setSelected(false);
				mPin5.setSelected(false);
				mPin6.setSelected(false);
				break;
			case 2:
				mPin1.setSelected(true);
				mPin2.setSelected(true);
				mPin3.setSelected(false);
				mPin4.setSelected(false);
				mPin5.setSelected(false);
				mPin6.setSelected(false);
				break;
			case 3:
				mPin1.setSelected(true);
				mPin2.setSelected(true);
				mPin3.setSelected(true);
				mPin4.setSelected(false);
				mPin5.setSelected(false);
				mPin6.setSelected(false);
				break;
			case 4:
				mPin1.setSelected(true);
				mPin2.setSelected(true);
				mPin3.setSelected(true);
				mPin4.setSelected(true);
				mPin5.setSelected(false);
				mPin6.setSelected(false);
				break;
			case 5:
				mPin1.setSelected(true);
				mPin2.setSelected(true);
				mPin3.setSelected(true);
				mPin4.setSelected(true);
				mPin5.setSelected(true);
				mPin6.setSelected(false);
				break;
			case 6:
				mPin1.setSelected(true);
				mPin2.setSelected(true);
				mPin3.setSelected(true);
				mPin4.setSelected(true);
				mPin5.setSelected(true);
				mPin6.setSelected(true);
				break;
		}
	}

	// MobileVerifyPinFragment calls this after each verification result, so the next entry starts
	// empty.
	public void clearPin() {
		mEnteredPin = "";
		updatePinDrawables();
	}

	public String getEnteredPin() {
		return mEnteredPin;
	}

	// region: Accessors

	public void setDarkKeypadButtonBackground(boolean darkKeypadButtonBackground) {
		mDarkKeypadButtonBackground = darkKeypadButtonBackground;
	}

	public void setLoginMatchedUser(boolean loginMatchedUser) {
		mLoginMatchedUser = loginMatchedUser;
	}

	public boolean shouldLoginMatchedUser() {
		return mLoginMatchedUser;
	}

	// endregion

	public interface OnPinEnteredListener {
		void onPinEntered(String newPin);
	}

	public void setOnPinEnteredListener(OnPinEnteredListener listener) {
		mOnPinEnteredListener = listener;
	}

	// This default runs only when no listener is registered, and it ignores the entry unless a
	// subclass overrides it.
	public void onPinEntered(String newPinEntry) {
		// Do nothing
	}
}
