/*
 * Carries one sales event: its id, name, schedule type and recurrence fields, plus start and end
 * dates and times. Recurrence is described by an interval, seven weekday flags, and a monthly
 * interval type with start and end days. Gson binds each field to its SerializedName key, and the
 * accessors only read or assign values with no validation across fields. compareTo orders events
 * by name ignoring case, so Collections.sort on a list of these gives an alphabetical listing.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.MonthlyIntervalType;
import com.selbetia.pos.library.webservices.enums.ScheduleType;

import java.util.Date;

public class SalesEventDto extends BaseDto implements Comparable<SalesEventDto> {
    @SerializedName("SalesEventId")
    private int mId;

    @SerializedName("EventName")
    private String mName;

    /**
     * Gson turns the value under ScheduleTypeId into a ScheduleType constant; the mapping depends
     * on that enum's definition and on the Gson setup.
     */
    @SerializedName("ScheduleTypeId")
    private ScheduleType mScheduleType;

    // <editor-fold defaultstate="collapsed" desc="Frequency Fields">
    @SerializedName("FrequencyInterval")
    private int mFrequencyInterval;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Weekly Fields">
    @SerializedName("Monday")
    private boolean mMonday;
    /**
     * Like Monday above, Tuesday through Sunday default to false when their key is missing, so a
     * missing day reads as not scheduled.
     */
    @SerializedName("Tuesday")
    private boolean mTuesday;
    @SerializedName("Wednesday")
    private boolean mWednesday;
    @SerializedName("Thursday")
    private boolean mThursday;
    @SerializedName("Friday")
    private boolean mFriday;
    @SerializedName("Saturday")
    private boolean mSaturday;
    @SerializedName("Sunday")
    private boolean mSunday;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Monthly Fields">
    @SerializedName("MonthlyIntervalTypeId")
    private MonthlyIntervalType mMonthlyIntervalType;
    /**
     * Boxed Integer rather than int, so it stays null when the key is absent or JSON null. Callers
     * that unbox getMonthlyStartDay without a null check will throw NullPointerException.
     */
    @SerializedName("StartDayOfMonthType")
    private Integer mMonthlyStartDay;
    /**
     * Boxed like the start day and may be null for the same reasons.
     */
    @SerializedName("EndDayOfMonthType")
    private Integer mMonthlyEndDay;
    // </editor-fold>

    @SerializedName("CampaignSendMinutes")
    private int mCampaignSendMinutes;

    /**
     * Start and end times are kept as the raw strings from the server; nothing here parses or
     * checks their format.
     */
    @SerializedName("EventStartTime")
    private String mStartTime;

    @SerializedName("EventEndTime")
    private String mEndTime;

    /**
     * Dates are also raw strings, unlike mRevisionDateTime, which Gson converts to a Date.
     */
    @SerializedName("EventStartDate")
    private String mStartDate;

    @SerializedName("EventEndDate")
    private String mEndDate;

    /**
     * Left null when the response carries no RevisionDateTime key.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    public int getCampaignSendMinutes() {
        return mCampaignSendMinutes;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getFrequencyInterval() {
        return mFrequencyInterval;
    }

    public int getId() {
        return mId;
    }

    /**
     * May return null; see the field.
     */
    public Integer getMonthlyEndDay() {
        return mMonthlyEndDay;
    }

    public MonthlyIntervalType getMonthlyIntervalType() {
        return mMonthlyIntervalType;
    }

    public Integer getMonthlyStartDay() {
        return mMonthlyStartDay;
    }

    public String getName() {
        return mName;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public ScheduleType getScheduleType() {
        return mScheduleType;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public boolean isFriday() {
        return mFriday;
    }

    public boolean isMonday() {
        return mMonday;
    }

    public boolean isSaturday() {
        return mSaturday;
    }

    public boolean isSunday() {
        return mSunday;
    }

    public boolean isThursday() {
        return mThursday;
    }

    public boolean isTuesday() {
        return mTuesday;
    }

    public boolean isWednesday() {
        return mWednesday;
    }

    public void setCampaignSendMinutes(int campaignSendMinutes) {
        mCampaignSendMinutes = campaignSendMinutes;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setFrequencyInterval(int frequencyInterval) {
        mFrequencyInterval = frequencyInterval;
    }

    public void setFriday(boolean friday) {
        mFriday = friday;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setMonday(boolean monday) {
        mMonday = monday;
    }

    public void setMonthlyEndDay(Integer monthlyEndDay) {
        mMonthlyEndDay = monthlyEndDay;
    }

    public void setMonthlyIntervalType(MonthlyIntervalType monthlyIntervalType) {
        mMonthlyIntervalType = monthlyIntervalType;
    }

    public void setMonthlyStartDay(Integer monthlyStartDay) {
        mMonthlyStartDay = monthlyStartDay;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setSaturday(boolean saturday) {
        mSaturday = saturday;
    }

    public void setScheduleType(ScheduleType scheduleType) {
        mScheduleType = scheduleType;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setSunday(boolean sunday) {
        mSunday = sunday;
    }

    public void setThursday(boolean thursday) {
        mThursday = thursday;
    }

    public void setTuesday(boolean tuesday) {
        mTuesday = tuesday;
    }

    public void setWednesday(boolean wednesday) {
        mWednesday = wednesday;
    }

    @Override
    public int compareTo(SalesEventDto another) {
        // Both names must be non-null, or this throws NullPointerException. For example, "apple"
        // against "Banana" gives a negative result, so "apple" sorts first; a case-sensitive
        // compareTo would put "Banana" first because 'B' (66) is less than 'a' (97).
        return mName.compareToIgnoreCase(another.mName);
    }

}
