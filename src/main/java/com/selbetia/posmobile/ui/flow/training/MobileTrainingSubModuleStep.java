/*
 * Holds one page of a training sub-module, an animation file name and instruction text, and
 * carries it through saved state as a Parcelable. FINAL_STEP is a sentinel with empty strings.
 * Because equals is not overridden, callers detect the sentinel by identity, so a copy rebuilt
 * from a parcel no longer matches it.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.posmobile.PosMobileApp;

public class MobileTrainingSubModuleStep implements Parcelable {

    // region Fields

    static final MobileTrainingSubModuleStep FINAL_STEP = new MobileTrainingSubModuleStep();

    private final String mImageFileName;
    private final String mInstructions;

    public static final Parcelable.Creator<MobileTrainingSubModuleStep> CREATOR = new Parcelable.Creator<MobileTrainingSubModuleStep>() {
        @Override
        public MobileTrainingSubModuleStep createFromParcel(Parcel parcel) {
            return new MobileTrainingSubModuleStep(parcel);
        }

        @Override
        public MobileTrainingSubModuleStep[] newArray(int size) {
            return new MobileTrainingSubModuleStep[size];
        }
    };

    // endregion

    // region Getters

    String getInstructions() {
        return mInstructions;
    }

    String getImageFileName() {
        return mImageFileName;
    }

    // endregion

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Field order here must match the read order in the Parcel constructor: image name first,
        // then instructions.
        parcel.writeString(mImageFileName);
        parcel.writeString(mInstructions);
    }

    // endregion

    // region Constructor

    /**
     * Private constructor for FINAL_STEP
     */
    private MobileTrainingSubModuleStep() {
        mImageFileName = "";
        mInstructions = "";
    }

    MobileTrainingSubModuleStep(int frameId, String mInstructions) {
        // frameId is a string resource id; the resolved string is the animation name later passed
        // to LottieAnimationView.setAnimation.
        mImageFileName = PosMobileApp.getInstance().getString(frameId);
        this.mInstructions = mInstructions;
    }

    private MobileTrainingSubModuleStep(Parcel parcel){
        mImageFileName = parcel.readString();
        mInstructions = parcel.readString();
    }

    // endregion
}
