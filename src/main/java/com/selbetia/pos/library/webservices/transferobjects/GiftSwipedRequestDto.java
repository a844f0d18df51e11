/*
 * Builds the swiped gift-card request whose track data and meta data may be encrypted on the
 * device before sending. The no-argument constructor stores every value as given. The PublicKey
 * constructor makes a fresh AES key and IV, stores them RSA-encrypted in EncryptedKey and
 * EncryptedIV, and then makes each track and meta data setter AES-CBC-encrypt its input with that
 * one key and IV. Values therefore have to be set after construction, and the transient key fields
 * are left out when Gson serialises the object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.CryptoUtils;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public class GiftSwipedRequestDto extends BaseDto
{

    @SerializedName("EncryptedKey")
    private String mEncryptedKey;

    @SerializedName("EncryptedIV")
    private String mEncryptedIv;

    @SerializedName("TrackData")
    private String mTrackData;

    @SerializedName("Track1Data")
    private String mTrack1Data;

    @SerializedName("Track2Data")
    private String mTrack2Data;

    @SerializedName("Track3Data")
    private String mTrack3Data;

    @SerializedName("MetaData")
    private Map<SwiperMetaData, String> mMetaData;

    /**
     * Chosen by the constructor and read by every setter to pick between storing and encrypting;
     * protected so subclass constructors can set it.
     */
    protected transient boolean mIsAlreadyEncrypted;

    /**
     * Held only in memory: Gson skips transient fields, so only the RSA-encrypted copies of the
     * key and IV go out with the request.
     */
    private transient PublicKey mPublicKey;

    private transient SecretKey mSecretKey;

    private transient byte[] mKeyIv;

    public GiftSwipedRequestDto()
    {
        super();
        mIsAlreadyEncrypted = true;
    }

    /**
     * Needs all three key fields, which only initEncryptionData sets; with the no-argument
     * constructor they stay null and this throws IllegalStateException.
     */
    private String encrypt(String value) throws Exception
    {
        if (mPublicKey == null || mSecretKey == null || mKeyIv == null)
        {
            throw new IllegalStateException("Value cannot be set without encryption.  Did you use the right constructor?");
        }

        return CryptoUtils.encryptAesCbc(value, mSecretKey, mKeyIv);
    }

    public String getEncryptedIv()
    {
        return mEncryptedIv;
    }

    public String getEncryptedKey()
    {
        return mEncryptedKey;
    }

    public Map<SwiperMetaData, String> getMetaData()
    {
        return mMetaData;
    }

    public String getTrack1Data()
    {
        return mTrack1Data;
    }

    public String getTrack2Data()
    {
        return mTrack2Data;
    }

    public String getTrack3Data()
    {
        return mTrack3Data;
    }

    public String getTrackData()
    {
        return mTrackData;
    }

    /**
     * Must run before any encrypting setter. The single AES key and IV made here serve every value
     * in this object, and their RSA-encrypted copies are what the receiver gets in order to
     * decrypt them.
     */
    protected void initEncryptionData(PublicKey publicKey) throws Exception
    {
        mPublicKey = publicKey;
        mSecretKey = CryptoUtils.generateAesKey();
        mKeyIv = CryptoUtils.generateRandomBytes();
        mEncryptedKey = CryptoUtils.rsaWrapKey(mSecretKey, mPublicKey);
        mEncryptedIv = CryptoUtils.rsaEncrypt(mKeyIv, mPublicKey);
    }

    /**
     * With the encrypting constructor the generated EncryptedIv is kept, and the argument is only
     * logged and dropped; setEncryptedKey works the same way.
     */
    public void setEncryptedIv(String encryptedIv)
    {
        if (mIsAlreadyEncrypted)
        {
            mEncryptedIv = encryptedIv;
        }
        else
        {
            AppLogger.logDefault((CharSequence) "Wrong constructor used - EncryptedIv not set.");
        }
    }

    public void setEncryptedKey(String encryptedKey)
    {
        if (mIsAlreadyEncrypted)
        {
            mEncryptedKey = encryptedKey;
        }
        else
        {
            AppLogger.logDefault((CharSequence) "Wrong constructor used - EncryptedKey not set.");
        }
    }

    /**
     * In encrypting mode a null map clears the field, and otherwise a new HashMap is built, so
     * later changes to the caller's map do not reach it; entries with null values are dropped. For
     * example {A: "x", B: null} becomes {A: encrypt("x")}. Without encryption the caller's map
     * itself is stored.
     */
    public void setMetaData(Map<SwiperMetaData, String> metaData) throws Exception
    {

        if (mIsAlreadyEncrypted)
        {
            mMetaData = metaData;
        }
        else
        {

            mMetaData = null;

            if (metaData != null)
            {

                mMetaData = new HashMap<>();  // Encrypt data

                for (SwiperMetaData key : metaData.keySet())
                {

                    String value = metaData.get(key);

                    if (value != null)
                    {
                        value = encrypt(value);
                    }
                    else
                    {
                        continue;
                    }

                    mMetaData.put(key, value);

                }

            }

        }

    }

    /**
     * In encrypting mode a null or empty value is ignored and the field keeps what it had, which
     * is null at first; any other value is encrypted before it is stored. The other three track
     * setters follow the same rule.
     */
    public void setTrack1Data(String track1Data) throws Exception
    {

        if (mIsAlreadyEncrypted)
        {
            mTrack1Data = track1Data;
        }
        else if (!TextUtils.isEmpty(track1Data))  // Encrypt data
        {
            mTrack1Data = encrypt(track1Data);
        }

    }

    public void setTrack2Data(String track2Data) throws Exception
    {

        if (mIsAlreadyEncrypted)
        {
            mTrack2Data = track2Data;
        }
        else if (!TextUtils.isEmpty(track2Data))  // Encrypt data
        {
            mTrack2Data = encrypt(track2Data);
        }

    }

    public void setTrack3Data(String track3Data) throws Exception
    {

        if (mIsAlreadyEncrypted)
        {
            mTrack3Data = track3Data;
        }
        else if (!TextUtils.isEmpty(track3Data))  // Encrypt data
        {
            mTrack3Data = encrypt(track3Data);
        }

    }

    public void setTrackData(String trackData) throws Exception
    {

        if (mIsAlreadyEncrypted)
        {
            mTrackData = trackData;
        }
        else if (!TextUtils.isEmpty(trackData))  // Encrypt data
        {
            mTrackData = encrypt(trackData);
        }

    }

    public GiftSwipedRequestDto(PublicKey publicKey) throws Exception
    {
        super();
        initEncryptionData(publicKey);
        mIsAlreadyEncrypted = false;
    }

}
