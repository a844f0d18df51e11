/*
 * Groups the entered values for one custom tender: its id and name, the list of field entries, and
 * tender-level flags. getVoucherKey searches the entries for the one flagged as voucher key. The
 * copy constructor clones the flags and each entry, so the copy can be edited apart from the
 * source.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomTenderFieldsDto extends BaseDto {

    @SerializedName("TenderId")
    private Integer mCustomTenderId;

    @SerializedName("TenderName")
    private String mCustomTenderName;

    @SerializedName("Fields")
    private List<CustomTenderFieldDto> mFields;

    /**
     * Boxed Booleans, so a missing key reads as null rather than false; unboxing the result of
     * isPrintFieldsOnReceipt or isOpenCashDrawer directly throws on null.
     */
    @SerializedName("PrintFieldsOnReceipt")
    private Boolean mIsPrintFieldsOnReceipt;

    @SerializedName("OpenCashDrawer")
    private Boolean mIsOpenCashDrawer;

    /**
     * Plain booleans, unlike the two above, so an absent key reads as false.
     */
    @SerializedName("IsVirtualTerminal")
    private boolean mIsVirtualTerminal;

    @SerializedName("IsWallet")
    private boolean mIsWallet;

    public Integer getCustomTenderId() {
        return mCustomTenderId;
    }

    public String getCustomTenderName() {
        return mCustomTenderName;
    }

    public List<CustomTenderFieldDto> getFields() {
        return mFields;
    }

    /**
     * Returns the value of the first entry flagged as voucher key and ignores any later flagged
     * ones; a null list or no flagged entry gives null. Example: entries A (not flagged) and B
     * (flagged, value "X") give "X".
     */
    public String getVoucherKey() {

        if (mFields == null) {
            return null;
        }

        for (CustomTenderFieldDto curCustomTenderFieldDto : mFields) {
            if (curCustomTenderFieldDto.isVoucherKey()) {
                return curCustomTenderFieldDto.getFieldValue();
            }
        }

        return null;
    }

    public Boolean isOpenCashDrawer() {
        return mIsOpenCashDrawer;
    }

    public Boolean isPrintFieldsOnReceipt() {
        return mIsPrintFieldsOnReceipt;
    }

    public boolean isVirtualTerminal() {
        return mIsVirtualTerminal;
    }

    public boolean isWallet() {
        return mIsWallet;
    }

    public void setCustomTenderId(Integer mCustomTenderId) {
        this.mCustomTenderId = mCustomTenderId;
    }

    public void setCustomTenderName(String mCustomTenderName) {
        this.mCustomTenderName = mCustomTenderName;
    }

    public void setFields(List<CustomTenderFieldDto> mFields) {
        this.mFields = mFields;
    }

    public void setOpenCashDrawer(Boolean mIsOpenCashDrawer) {
        this.mIsOpenCashDrawer = mIsOpenCashDrawer;
    }

    public void setPrintFieldsOnReceipt(Boolean mIsPrintFieldsOnReceipt) {
        this.mIsPrintFieldsOnReceipt = mIsPrintFieldsOnReceipt;
    }

    public void setVirtualTerminal(boolean mIsVirtualTerminal) {
        this.mIsVirtualTerminal = mIsVirtualTerminal;
    }


    public void setWallet(boolean mIsWallet) {
        this.mIsWallet = mIsWallet;
    }

    public CustomTenderFieldsDto() {}

    public CustomTenderFieldsDto(final CustomTenderFieldsDto inCustomTenderFieldsDto) {

        super();

        if (inCustomTenderFieldsDto == null) {
            return;
        }

        this.mCustomTenderId = inCustomTenderFieldsDto.getCustomTenderId();
        this.mCustomTenderName = inCustomTenderFieldsDto.getCustomTenderName();
        this.mIsPrintFieldsOnReceipt = inCustomTenderFieldsDto.isPrintFieldsOnReceipt();
        this.mIsOpenCashDrawer = inCustomTenderFieldsDto.isOpenCashDrawer();
        this.mIsVirtualTerminal = inCustomTenderFieldsDto.isVirtualTerminal();
        this.mIsWallet = inCustomTenderFieldsDto.isWallet();

        if (inCustomTenderFieldsDto.getFields() != null) {
            // Each element is copied through CustomTenderFieldDto's constructor, so a null element
            // becomes an empty entry rather than staying null.
            this.mFields = new ArrayList<>(inCustomTenderFieldsDto.getFields().size());

            for (CustomTenderFieldDto curCustomTenderFieldDto : inCustomTenderFieldsDto.getFields()) {
                this.mFields.add(new CustomTenderFieldDto(curCustomTenderFieldDto));
            }
        }
    }
}
