package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DayOfMonthType;
import com.selbetia.pos.library.webservices.enums.DayOfWeekType;
import com.selbetia.pos.library.webservices.enums.PayPeriodType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Time clock settings read from a response. Booleans are primitive and read as false when their
 * key is missing. The Integer, BigDecimal, Date and enum fields read as null instead, so callers
 * must check them before unboxing or doing arithmetic.
 */
public class TimeClockConfigurationResponseDto extends BaseDto {

	@SerializedName("AllBreaksPaid")
	private boolean mAllBreaksPaid;
	/**
	 * Boxed Integer, so a missing hour limit stays null. Assigning it straight to an int would
	 * throw NullPointerException.
	 */
	@SerializedName("DailyHoursBeforeOT")
	private Integer mDailyHoursBeforeOT;
	/**
	 * BigDecimal keeps the JSON number's decimal digits exactly, so 1.5 stays 1.5 with no binary
	 * rounding. Compare rates with compareTo: equals also checks scale, so 1.5 and 1.50 are not
	 * equal under equals.
	 */
	@SerializedName("DailyOTRate")
	private BigDecimal mDailyOTRate;
	/**
	 * The key ends in Id but the field is an enum. How the wire value maps to a constant is
	 * decided by the enum and its Gson handling, not here.
	 */
	@SerializedName("DayOfMonthTypeId")
	private DayOfMonthType mDayOfMonthType;
	/**
	 * Daily and weekly overtime each have their own enable flag, hour limit and rate. Nothing here
	 * checks that a limit and a rate are present when the flag is true.
	 */
	@SerializedName("EnableDailyOvertime")
	private boolean mEnableDailyOvertime;
	@SerializedName("EnableWeeklyOvertime")
	private boolean mEnableWeeklyOvertime;
	/**
	 * The accessors are isActive and setActive, so bean-style tools see the property as "active"
	 * while the JSON key stays IsActive.
	 */
	@SerializedName("IsActive")
	private boolean mIsActive;
	@SerializedName("PaidBreakThreshold")
	private BigDecimal mPaidBreakThreshold;
	/**
	 * Date wire format comes from the Gson configuration. The getter returns this stored Date
	 * itself, not a copy.
	 */
	@SerializedName("PayPeriodStartDate")
	private Date mPayPeriodStartDate;
	@SerializedName("PayPeriodTypeId")
	private PayPeriodType mPayPeriodType;
	@SerializedName("PromptForCashTips")
	private boolean mPromptForCashTips;
	@SerializedName("StartDayOfWeekTypeId")
	private DayOfWeekType mStartDayOfWeekType;
	@SerializedName("WeeklyHoursBeforeOT")
	private Integer mWeeklyHoursBeforeOT;
	@SerializedName("WeeklyOTRate")
	private BigDecimal mWeeklyOTRate;
	
	/**
	 * Getter for the property <code>mDailyHoursBeforeOT</code>.
	 * @return the value of the property
	 */
	public Integer getDailyHoursBeforeOT() {
		return mDailyHoursBeforeOT;
	}
	
	/**
	 * Getter for the property <code>mDailyOTRate</code>.
	 * @return the value of the property
	 */
	public BigDecimal getDailyOTRate() {
		return mDailyOTRate;
	}
	
	/**
	 * Getter for the property <code>mDayOfMonthType</code>.
	 * @return the value of the property
	 */
	public DayOfMonthType getDayOfMonthType() {
		return mDayOfMonthType;
	}
	
	/**
	 * Getter for the property <code>mPaidBreakThreshold</code>.
	 * @return the value of the property
	 */
	public BigDecimal getPaidBreakThreshold() {
		return mPaidBreakThreshold;
	}
	
	/**
	 * Getter for the property <code>mPayPeriodStartDate</code>.
	 * @return the value of the property
	 */
	public Date getPayPeriodStartDate() {
		return mPayPeriodStartDate;
	}
	
	/**
	 * Getter for the property <code>mPayPeriodType</code>.
	 * @return the value of the property
	 */
	public PayPeriodType getPayPeriodType() {
		return mPayPeriodType;
	}
	
	/**
	 * Getter for the property <code>mStartDayOfWeekType</code>.
	 * @return the value of the property
	 */
	public DayOfWeekType getStartDayOfWeekType() {
		return mStartDayOfWeekType;
	}
	
	/**
	 * Getter for the property <code>mWeeklyHoursBeforeOT</code>.
	 * @return the value of the property
	 */
	public Integer getWeeklyHoursBeforeOT() {
		return mWeeklyHoursBeforeOT;
	}
	
	/**
	 * Getter for the property <code>mWeeklyOTRate</code>.
	 * @return the value of the property
	 */
	public BigDecimal getWeeklyOTRate() {
		return mWeeklyOTRate;
	}
	
	/**
	 * Getter for the property <code>mAllBreaksPaid</code>.
	 * @return the value of the property
	 */
	public boolean isAllBreaksPaid() {
		return mAllBreaksPaid;
	}
	
	/**
	 * Getter for the property <code>mEnableDailyOvertime</code>.
	 * @return the value of the property
	 */
	public boolean isEnableDailyOvertime() {
		return mEnableDailyOvertime;
	}
	
	/**
	 * Getter for the property <code>mEnableWeeklyOvertime</code>.
	 * @return the value of the property
	 */
	public boolean isEnableWeeklyOvertime() {
		return mEnableWeeklyOvertime;
	}
	
	/**
	 * Getter for the property <code>mIsActive</code>.
	 * @return the value of the property
	 */
	public boolean isActive() {
		return mIsActive;
	}
	
	/**
	 * Getter for the property <code>mPromptForCashTips</code>.
	 * @return the value of the property
	 */
	public boolean isPromptForCashTips() {
		return mPromptForCashTips;
	}
	
	/**
	 * Setter for the property <code>mIsActive</code>.
	 * @param  active the property's new value
	 */
	public void setActive(boolean active) {
		mIsActive = active;
	}
	
	/**
	 * Setter for the property <code>mAllBreaksPaid</code>.
	 * @param  allBreaksPaid the property's new value
	 */
	public void setAllBreaksPaid(boolean allBreaksPaid) {
		mAllBreaksPaid = allBreaksPaid;
	}
	
	/**
	 * Setter for the property <code>mDailyHoursBeforeOT</code>.
	 * @param  dailyHoursBeforeOT the property's new value
	 */
	public void setDailyHoursBeforeOT(Integer dailyHoursBeforeOT) {
		mDailyHoursBeforeOT = dailyHoursBeforeOT;
	}
	
	/**
	 * Setter for the property <code>mDailyOTRate</code>.
	 * @param  dailyOTRate the property's new value
	 */
	public void setDailyOTRate(BigDecimal dailyOTRate) {
		mDailyOTRate = dailyOTRate;
	}
	
	/**
	 * Setter for the property <code>mDayOfMonthType</code>.
	 * @param  dayOfMonthType the property's new value
	 */
	public void setDayOfMonthType(DayOfMonthType dayOfMonthType) {
		mDayOfMonthType = dayOfMonthType;
	}
	
	/**
	 * Setter for the property <code>mEnableDailyOvertime</code>.
	 * @param  enableDailyOvertime the property's new value
	 */
	public void setEnableDailyOvertime(boolean enableDailyOvertime) {
		mEnableDailyOvertime = enableDailyOvertime;
	}
	
	/**
	 * Setter for the property <code>mEnableWeeklyOvertime</code>.
	 * @param  enableWeeklyOvertime the property's new value
	 */
	public void setEnableWeeklyOvertime(boolean enableWeeklyOvertime) {
		mEnableWeeklyOvertime = enableWeeklyOvertime;
	}
	
	/**
	 * Setter for the property <code>mPaidBreakThreshold</code>.
	 * @param  paidBreakThreshold the property's new value
	 */
	public void setPaidBreakThreshold(BigDecimal paidBreakThreshold) {
		mPaidBreakThreshold = paidBreakThreshold;
	}
	
	/**
	 * Setter for the property <code>mPayPeriodStartDate</code>.
	 * @param  payPeriodStartDate the property's new value
	 */
	public void setPayPeriodStartDate(Date payPeriodStartDate) {
		mPayPeriodStartDate = payPeriodStartDate;
	}
	
	/**
	 * Setter for the property <code>mPayPeriodType</code>.
	 * @param  payPeriodType the property's new value
	 */
	public void setPayPeriodType(PayPeriodType payPeriodType) {
		mPayPeriodType = payPeriodType;
	}
	
	/**
	 * Setter for the property <code>mPromptForCashTips</code>.
	 * @param  promptForCashTips the property's new value
	 */
	public void setPromptForCashTips(boolean promptForCashTips) {
		mPromptForCashTips = promptForCashTips;
	}
	
	/**
	 * Setter for the property <code>mStartDayOfWeekType</code>.
	 * @param  startDayOfWeekType the property's new value
	 */
	public void setStartDayOfWeekType(DayOfWeekType startDayOfWeekType) {
		mStartDayOfWeekType = startDayOfWeekType;
	}
	
	/**
	 * Setter for the property <code>mWeeklyHoursBeforeOT</code>.
	 * @param  weeklyHoursBeforeOT the property's new value
	 */
	public void setWeeklyHoursBeforeOT(Integer weeklyHoursBeforeOT) {
		mWeeklyHoursBeforeOT = weeklyHoursBeforeOT;
	}
	
	/**
	 * Setter for the property <code>mWeeklyOTRate</code>.
	 * @param  weeklyOTRate the property's new value
	 */
	public void setWeeklyOTRate(BigDecimal weeklyOTRate) {
		mWeeklyOTRate = weeklyOTRate;
	}

}
