/*
 * Collects the card data for an authorization request and encrypts each sensitive value as it is
 * set. The PublicKey constructor generates a secret key and IV through CryptoUtils, encrypts both
 * with the public key, and exposes the results through getEncryptedKey and getEncryptedIv next to
 * the encrypted values. The keyed, swiped, EMV and metadata setters pass their values through
 * encrypt, so they need an instance built with that constructor; on a no-arg instance they throw
 * IllegalStateException for any non-empty value. Pre-auth gateway fields, the swiper type and the
 * EMV fallback flag are stored as given.
 */
package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.CryptoUtils;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.security.PublicKey;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public class TenderAuth extends BaseDto
{
	/**
	 * The key, IV and public key are transient, so Java serialization and Gson with default
	 * settings write only the encrypted key, IV and values. An instance rebuilt by deserialization
	 * has no key and cannot encrypt further values.
	 */
	private transient SecretKey mSecretKey;
	private transient byte[] mKeyIv;
	private transient PublicKey mPublicKey;

	private String mKeyedCardNumber;
	private String mKeyedCvv;
	private String mKeyedExpirationMonth;
	private String mKeyedExpirationYear;
	private String mKeyedAddress;
	private String mKeyedPostalCode;
	private String mSwipedTrackData;
	private String mSwipedTrack1Data;
	private String mSwipedTrack2Data;
	private String mSwipedTrack3Data;
	private Map<SwiperMetaData, String> mSwipedMetaData;
	private SwiperType mSwiperType;
	private String mEncryptedKey;
	private String mEncryptedIv;
	private String mPreauthGatewayAuthCode;
	private Date mPreauthGatewayAuthDateTime;
	private String mPreauthGatewayAuthResponse;
	private String mPreauthGatewayCardToken;
	private String mPreauthGatewayGroupIdentifier;
	private String mPreauthGatewayIdentifier;
	private String mEmvData;
	private boolean mEmvFallback;

	public TenderAuth()
	{
	}

	/**
	 * Every value this instance encrypts uses the one key and IV created here. Any failure in key
	 * generation or encryption propagates as an Exception, and no instance is returned.
	 */
	public TenderAuth( PublicKey publicKey ) throws Exception
	{
		mPublicKey = publicKey;
		mSecretKey = CryptoUtils.generateAesKey();
		mKeyIv = CryptoUtils.generateRandomBytes();

		mEncryptedKey = CryptoUtils.rsaWrapKey( mSecretKey, mPublicKey );
		mEncryptedIv = CryptoUtils.rsaEncrypt( mKeyIv, mPublicKey );
	}

	/**
	 * All three keys are set only by the PublicKey constructor, so this check fails on an instance
	 * made with the no-arg constructor or rebuilt by deserialization. On success it returns the
	 * String produced by CryptoUtils.encryptAesCbc.
	 */
	private String encrypt( String value ) throws Exception
	{
		if( mPublicKey == null || mSecretKey == null || mKeyIv == null )
		{
			throw new IllegalStateException( "Value cannot be set without encryption.  Did you use the right constructor?" );
		}

		return CryptoUtils.encryptAesCbc( value, mSecretKey, mKeyIv );
	}

	public String getEmvData()
	{
		return mEmvData;
	}

	public String getEncryptedIv()
	{
		return mEncryptedIv;
	}

	public String getEncryptedKey()
	{
		return mEncryptedKey;
	}

	public String getKeyedAddress()
	{
		return mKeyedAddress;
	}

	public String getKeyedCardNumber()
	{
		return mKeyedCardNumber;
	}

	public String getKeyedCvv()
	{
		return mKeyedCvv;
	}

	public String getKeyedExpirationMonth()
	{
		return mKeyedExpirationMonth;
	}

	public String getKeyedExpirationYear()
	{
		return mKeyedExpirationYear;
	}

	public String getKeyedPostalCode()
	{
		return mKeyedPostalCode;
	}

	public String getPreauthGatewayAuthCode()
	{
		return mPreauthGatewayAuthCode;
	}

	public Date getPreauthGatewayAuthDateTime()
	{
		return mPreauthGatewayAuthDateTime;
	}

	public String getPreauthGatewayAuthResponse()
	{
		return mPreauthGatewayAuthResponse;
	}

	public String getPreauthGatewayCardToken()
	{
		return mPreauthGatewayCardToken;
	}

	public String getPreauthGatewayGroupIdentifier()
	{
		return mPreauthGatewayGroupIdentifier;
	}

	public String getPreauthGatewayIdentifier()
	{
		return mPreauthGatewayIdentifier;
	}

	public Map<SwiperMetaData, String> getSwipedMetaData()
	{
		return mSwipedMetaData;
	}

	public String getSwipedTrack1Data()
	{
		return mSwipedTrack1Data;
	}

	public String getSwipedTrack2Data()
	{
		return mSwipedTrack2Data;
	}

	public String getSwipedTrack3Data()
	{
		return mSwipedTrack3Data;
	}

	public String getSwipedTrackData()
	{
		return mSwipedTrackData;
	}

	public SwiperType getSwiperType()
	{
		return mSwiperType;
	}

	public boolean isEmvFallback()
	{
		return mEmvFallback;
	}

	/**
	 * Null or empty input is ignored and leaves any earlier value in place rather than clearing
	 * it. The same rule holds for each encrypting String setter below.
	 */
	public void setEmvData( String emvData ) throws Exception
	{
		if( !TextUtils.isEmpty( emvData ) )
		{
			mEmvData = encrypt( emvData );
		}
	}

	public void setEmvFallback( boolean emvFallback )
	{
		mEmvFallback = emvFallback;
	}

	public void setKeyedAddress( String keyedAddress ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedAddress ) )
		{
			mKeyedAddress = encrypt( keyedAddress );
		}
	}

	public void setKeyedCardNumber( String keyedCardNumber ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedCardNumber ) )
		{
			mKeyedCardNumber = encrypt( keyedCardNumber );
		}
	}

	public void setKeyedCvv( String keyedCvv ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedCvv ) )
		{
			mKeyedCvv = encrypt( keyedCvv );
		}
	}

	public void setKeyedExpirationMonth( String keyedExpirationMonth ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedExpirationMonth ) )
		{
			mKeyedExpirationMonth = encrypt( keyedExpirationMonth );
		}
	}

	public void setKeyedExpirationYear( String keyedExpirationYear ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedExpirationYear ) )
		{
			mKeyedExpirationYear = encrypt( keyedExpirationYear );
		}
	}

	public void setKeyedPostalCode( String keyedPostalCode ) throws Exception
	{
		if( !TextUtils.isEmpty( keyedPostalCode ) )
		{
			mKeyedPostalCode = encrypt( keyedPostalCode );
		}
	}

	/**
	 * Pre-auth values are stored without encryption, and null or empty input does overwrite them.
	 */
	public void setPreauthGatewayAuthCode( String preauthGatewayAuthCode )
	{
		mPreauthGatewayAuthCode = preauthGatewayAuthCode;
	}

	public void setPreauthGatewayAuthDateTime( Date preauthGatewayAuthDateTime )
	{
		mPreauthGatewayAuthDateTime = preauthGatewayAuthDateTime;
	}

	public void setPreauthGatewayAuthResponse( String preauthGatewayAuthResponse )
	{
		mPreauthGatewayAuthResponse = preauthGatewayAuthResponse;
	}

	public void setPreauthGatewayCardToken( String preauthGatewayCardToken )
	{
		mPreauthGatewayCardToken = preauthGatewayCardToken;
	}

	public void setPreauthGatewayGroupIdentifier( String preauthGatewayGroupIdentifier )
	{
		mPreauthGatewayGroupIdentifier = preauthGatewayGroupIdentifier;
	}

	public void setPreauthGatewayIdentifier( String preauthGatewayIdentifier )
	{
		mPreauthGatewayIdentifier = preauthGatewayIdentifier;
	}

	/**
	 * Unlike the String setters, this always replaces the map: null input clears it, and otherwise
	 * a new map holds each non-null value encrypted under the shared key. Entries with a null
	 * value are left out, while empty strings are still encrypted. If encrypt throws partway, the
	 * field keeps the partly filled new map.
	 */
	public void setSwipedMetaData( Map<SwiperMetaData, String> swipedMetaData ) throws Exception
	{
		mSwipedMetaData = null;

		if( swipedMetaData != null )
		{
			mSwipedMetaData = new HashMap<>();

			for( SwiperMetaData key : swipedMetaData.keySet() )
			{
				if( swipedMetaData.get( key ) == null )
				{
					continue;
				}

				String encryptedValue = encrypt( swipedMetaData.get( key ) );
				mSwipedMetaData.put( key, encryptedValue );
			}
		}
	}

	public void setSwipedTrack1Data( String swipedTrack1Data ) throws Exception
	{
		if( !TextUtils.isEmpty( swipedTrack1Data ) )
		{
			mSwipedTrack1Data = encrypt( swipedTrack1Data );
		}
	}

	public void setSwipedTrack2Data( String swipedTrack2Data ) throws Exception
	{
		if( !TextUtils.isEmpty( swipedTrack2Data ) )
		{
			mSwipedTrack2Data = encrypt( swipedTrack2Data );
		}
	}

	public void setSwipedTrack3Data( String swipedTrack3Data ) throws Exception
	{
		if( !TextUtils.isEmpty( swipedTrack3Data ) )
		{
			mSwipedTrack3Data = encrypt( swipedTrack3Data );
		}
	}

	public void setSwipedTrackData( String swipedTrackData ) throws Exception
	{
		if( !TextUtils.isEmpty( swipedTrackData ) )
		{
			mSwipedTrackData = encrypt( swipedTrackData );
		}
	}

	/**
	 * Stored as given, with no encryption and no empty check.
	 */
	public void setSwiperType( SwiperType swiperType )
	{
		mSwiperType = swiperType;
	}
}
