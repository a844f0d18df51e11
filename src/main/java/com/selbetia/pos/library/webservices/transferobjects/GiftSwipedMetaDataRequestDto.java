/*
 * Adds a Type value to the swiped gift-card request and repeats the parent's two constructors,
 * since constructors are not inherited: one stores values as given, the other encrypts them with a
 * public key.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GiftCardMetaDataType;

import java.security.PublicKey;

/**
 * Swiped gift card request that also carries the type of the meta data.
 */
public class GiftSwipedMetaDataRequestDto extends GiftSwipedRequestDto
{

    /**
     * Type is stored as given whichever constructor was used; only the inherited track and meta
     * data setters encrypt.
     */
    @SerializedName("Type")
    private GiftCardMetaDataType mType;

    public GiftSwipedMetaDataRequestDto()
    {
        super();
        mIsAlreadyEncrypted = true;
    }

    public GiftCardMetaDataType getType()
    {
        return mType;
    }

    public void setType(GiftCardMetaDataType type)
    {
        mType = type;
    }

    public GiftSwipedMetaDataRequestDto(PublicKey publicKey) throws Exception
    {
        super();
        initEncryptionData(publicKey);
        mIsAlreadyEncrypted = false;
    }

}
