/*
 * Gson reads a JSON object describing an app build into this plain holder: build number and label,
 * display version, download URL, file hash, release time, a required flag, a type code and an ID.
 * Each field's JSON key is set by its SerializedName annotation, and the getters and setters only
 * read and write the fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VersionResponseDto extends BaseDto {
    /**
     * Gson's reflective adapter fills these fields directly from the annotated keys without
     * calling the setters; a missing key leaves an int at 0, a boolean at false, and a String or
     * Date at null.
     */
    @SerializedName("BuildVersionInt")
    private int mBuildVersionInt;

    @SerializedName("BuildVersionString")
    private String mBuildVersionString;

    @SerializedName("DisplayVersion")
    private String mDisplayVersion;

    @SerializedName("DownloadUrl")
    private String mDownloadUrl;

    @SerializedName("FileHash")
    private String mFileHash;

    @SerializedName("ReleaseDateTime")
    private Date mReleaseDateTime;

    /**
     * Read through isRequired rather than a get-prefixed accessor.
     */
    @SerializedName("Required")
    private boolean mRequired;

    @SerializedName("Type")
    private int mType;

    /**
     * The JSON key "Id" lands in mUserId, so getUserId and setUserId carry whatever the server
     * sends under "Id".
     */
    @SerializedName("Id")
    private int mUserId;

    public int getBuildVersionInt() { return mBuildVersionInt; }

    public String getBuildVersionString() {
        return mBuildVersionString;
    }

    public String getDisplayVersion() {
        return mDisplayVersion;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getFileHash() {
        return mFileHash;
    }

    public Date getReleaseDateTime() {
        return mReleaseDateTime;
    }

    public int getType() {
        return mType;
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setBuildVersionInt(int buildVersionInt) { mBuildVersionInt = buildVersionInt; }

    public void setBuildVersionString(String buildVersionString) {
        mBuildVersionString = buildVersionString;
    }

    public void setDisplayVersion(String displayVersion) {
        mDisplayVersion = displayVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setFileHash(String fileHash) {
        mFileHash = fileHash;
    }

    public void setReleaseDateTime(Date releaseDateTime) {
        mReleaseDateTime = releaseDateTime;
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }
}
