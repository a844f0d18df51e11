package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.SwiperMetaData;
import com.selbetia.pos.library.webservices.enums.SwiperType;

import java.util.Map;

/**
 * Carries a swiped or EMV-read card tender. TrackData and the three numbered track fields are
 * separate keys, and nothing here keeps them consistent with one another.
 */
public class TenderSwipedCardDto extends BaseDto {

	@SerializedName("EMVData")
	private String mEmvData;
	/**
	 * Primitive boolean, so a JSON body without EMVFallback reads as false. An absent value and
	 * false cannot be told apart.
	 */
	@SerializedName("EMVFallback")
	private boolean mEmvFallback;
	@SerializedName("EncryptedIV")
	private String mEncryptedIv;
	@SerializedName("EncryptedKey")
	private String mEncryptedKey;
	/**
	 * Each enum key becomes a JSON object property name. How a key is written and read back is
	 * left to Gson's map and enum handling, not this class.
	 */
	@SerializedName("MetaData")
	private Map<SwiperMetaData, String> mMetaData;
	@SerializedName("SwiperType")
	private SwiperType mSwiperType;
	@SerializedName("Track1Data")
	private String mTrack1Data;
	@SerializedName("Track2Data")
	private String mTrack2Data;
	@SerializedName("Track3Data")
	private String mTrack3Data;
	@SerializedName("TrackData")
	private String mTrackData;
	
	/**
	 * Getter for the property <code>mEmvData</code>.
	 * @return the value of the property
	 */
	public String getEmvData() {
		return mEmvData;
	}
	
	/**
	 * Getter for the property <code>mEncryptedIv</code>.
	 * @return the value of the property
	 */
	public String getEncryptedIv() {
		return mEncryptedIv;
	}
	
	/**
	 * Getter for the property <code>mEncryptedKey</code>.
	 * @return the value of the property
	 */
	public String getEncryptedKey() {
		return mEncryptedKey;
	}
	
	/**
	 * Getter for the property <code>mMetaData</code>.
	 * @return the value of the property
	 */
	public Map<SwiperMetaData, String> getMetaData() {
		// Returns the live map, so entries added or removed through it change this DTO.
		return mMetaData;
	}
	
	/**
	 * Getter for the property <code>mSwiperType</code>.
	 * @return the value of the property
	 */
	public SwiperType getSwiperType() {
		return mSwiperType;
	}
	
	/**
	 * Getter for the property <code>mTrack1Data</code>.
	 * @return the value of the property
	 */
	public String getTrack1Data() {
		return mTrack1Data;
	}
	
	/**
	 * Getter for the property <code>mTrack2Data</code>.
	 * @return the value of the property
	 */
	public String getTrack2Data() {
		return mTrack2Data;
	}
	
	/**
	 * Getter for the property <code>mTrack3Data</code>.
	 * @return the value of the property
	 */
	public String getTrack3Data() {
		return mTrack3Data;
	}
	
	/**
	 * Getter for the property <code>mTrackData</code>.
	 * @return the value of the property
	 */
	public String getTrackData() {
		return mTrackData;
	}

	/**
	 * Getter for the property <code>mEmvFallback</code>.
	 * @return the value of the property
	 */
	public boolean isEmvFallback() {
		return mEmvFallback;
	}

	/**
	 * Setter for the property <code>mEmvData</code>.
	 * @param  emvData the property's new value
	 */
	public void setEmvData(String emvData) {
		mEmvData = emvData;
	}

	/**
	 * Setter for the property <code>mEmvFallback</code>.
	 * @param  emvFallback the property's new value
	 */
	public void setEmvFallback(boolean emvFallback) {
		mEmvFallback = emvFallback;
	}

	/**
	 * Setter for the property <code>mEncryptedIv</code>.
	 * @param  encryptedIv the property's new value
	 */
	public void setEncryptedIv(String encryptedIv) {
		mEncryptedIv = encryptedIv;
	}

	/**
	 * Setter for the property <code>mEncryptedKey</code>.
	 * @param  encryptedKey the property's new value
	 */
	public void setEncryptedKey(String encryptedKey) {
		mEncryptedKey = encryptedKey;
	}

	/**
	 * Setter for the property <code>mMetaData</code>.
	 * @param  metaData the property's new value
	 */
	public void setMetaData(Map<SwiperMetaData, String> metaData) {
		// Keeps the caller's map as given, so later changes by the caller are visible here. A null
		// map is stored as null.
		mMetaData = metaData;
	}

	/**
	 * Setter for the property <code>mSwiperType</code>.
	 * @param  swiperType the property's new value
	 */
	public void setSwiperType(SwiperType swiperType) {
		mSwiperType = swiperType;
	}

	/**
	 * Setter for the property <code>mTrack1Data</code>.
	 * @param  track1Data the property's new value
	 */
	public void setTrack1Data(String track1Data) {
		mTrack1Data = track1Data;
	}

	/**
	 * Setter for the property <code>mTrack2Data</code>.
	 * @param  track2Data the property's new value
	 */
	public void setTrack2Data(String track2Data) {
		mTrack2Data = track2Data;
	}

	/**
	 * Setter for the property <code>mTrack3Data</code>.
	 * @param  track3Data the property's new value
	 */
	public void setTrack3Data(String track3Data) {
		mTrack3Data = track3Data;
	}

	/**
	 * Setter for the property <code>mTrackData</code>.
	 * @param  trackData the property's new value
	 */
	public void setTrackData(String trackData) {
		mTrackData = trackData;
	}

}
