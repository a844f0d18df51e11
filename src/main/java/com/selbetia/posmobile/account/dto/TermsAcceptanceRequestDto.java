/*
 * Outgoing counterpart of TermsAcceptanceDto, with the same four fields and JSON keys, plus
 * setters so a caller can fill it in before Gson serializes it. Any id left unset stays 0, and the
 * venue stays null until setTermsOfServiceVenue is called.
 */
package com.selbetia.posmobile.account.dto;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.enums.VenueType;

public class TermsAcceptanceRequestDto extends BaseDto {

    @SerializedName("RegisterId")
    private int mRegisterId;

    @SerializedName("TermsOfServiceId")
    private int mTermsOfServiceId;

    @SerializedName("TermsOfServiceAcceptanceVenueTypeId")
    private VenueType mTermsOfServiceVenue;

    @SerializedName("UserId")
    private int mUserId;

    public int getRegisterId() {
        return mRegisterId;
    }

    public int getTermsOfServiceId() {
        return mTermsOfServiceId;
    }

    public VenueType getTermsOfServiceVenue() {
        return mTermsOfServiceVenue;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setRegisterId(int registerId) {
        mRegisterId = registerId;
    }

    public void setTermsOfServiceId(int termsOfServiceId) {
        mTermsOfServiceId = termsOfServiceId;
    }

    /**
     * Only Portal and Register exist as venue values.
     */
    public void setTermsOfServiceVenue(VenueType termsOfServiceVenue) {
        mTermsOfServiceVenue = termsOfServiceVenue;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }
}
