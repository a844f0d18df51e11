/*
 * Pairs the swiped data of the card being replaced (OldCard) with that of its replacement
 * (NewCard) in one request. Each half is its own GiftSwipedRequestDto, so in encrypting mode each
 * one carries its own key and IV.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class GiftSwipedReplaceRequestDto extends BaseDto
{

    @SerializedName("NewCard")
    private GiftSwipedRequestDto mNewCardRequest;

    @SerializedName("OldCard")
    private GiftSwipedRequestDto mOldCardRequest;

    public GiftSwipedRequestDto getNewCardRequest()
    {
        return mNewCardRequest;
    }

    public GiftSwipedRequestDto getOldCardRequest()
    {
        return mOldCardRequest;
    }

    public void setNewCardRequest(GiftSwipedRequestDto newCardRequest)
    {
        mNewCardRequest = newCardRequest;
    }

    public void setOldCardRequest(GiftSwipedRequestDto oldCardRequest)
    {
        mOldCardRequest = oldCardRequest;
    }

}
