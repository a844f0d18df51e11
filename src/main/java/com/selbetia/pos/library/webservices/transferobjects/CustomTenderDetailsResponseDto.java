/*
 * Holds the dynamic field definitions for a custom tender plus one flag for printing them on
 * receipts. The copy constructor builds a fresh list and copies each element through that
 * element's own copy constructor. Edits to the copy's list or its elements therefore leave the
 * source untouched.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomTenderDetailsResponseDto extends BaseDto {

    @SerializedName("DynamicFields")
    private List<CustomTenderDynamicFieldsResponseDto> mDynamicFields;

    @SerializedName("PrintFieldsOnReceipt")
    private boolean mIsPrintFieldsOnReceipt;

    public List<CustomTenderDynamicFieldsResponseDto> getDynamicFields() {
        return mDynamicFields;
    }

    public boolean isPrintFieldsOnReceipt() {
        return mIsPrintFieldsOnReceipt;
    }

    public void setDynamicFields(List<CustomTenderDynamicFieldsResponseDto> mDynamicFields) {
        this.mDynamicFields = mDynamicFields;
    }

    public void setPrintFieldsOnReceipt(boolean mIsPrintFieldsOnReceipt) {
        this.mIsPrintFieldsOnReceipt = mIsPrintFieldsOnReceipt;
    }

    /**
     * Declared explicitly because adding the copy constructor removes the implicit no-argument
     * one.
     */
    public CustomTenderDetailsResponseDto() {}

    public CustomTenderDetailsResponseDto(final CustomTenderDetailsResponseDto inCustomTenderDetailsResponseDto) {
        super();

        // A null source yields an empty object: a null list and the flag false.
        if (inCustomTenderDetailsResponseDto == null) {
            return;
        }

        this.mIsPrintFieldsOnReceipt = inCustomTenderDetailsResponseDto.isPrintFieldsOnReceipt();

        if (inCustomTenderDetailsResponseDto.getDynamicFields() != null) {
            this.mDynamicFields = new ArrayList<>(inCustomTenderDetailsResponseDto.getDynamicFields().size());

            for (CustomTenderDynamicFieldsResponseDto curDynamicFieldsResponseDto : inCustomTenderDetailsResponseDto.getDynamicFields()) {
                // A null element in the source becomes a blank element in the copy, because the
                // element copy constructor returns early on null.
                this.mDynamicFields.add(new CustomTenderDynamicFieldsResponseDto(curDynamicFieldsResponseDto));
            }
        }
    }
}
