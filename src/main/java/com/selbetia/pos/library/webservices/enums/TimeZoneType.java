/*
 * Maps selectable time zones to a numeric key, a display label, a Windows-style zone name and an
 * IANA zone id. Lookups are by key or by that id.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TimeZoneType
{
	UTC(100000, "(GMT) Universal Coordinated Time", "UTC", "Etc/UTC"),
    PacificTime(100001, "(GMT-08:00) Pacific Time (US and Canada)", "Pacific Standard Time", "America/Los_Angeles"),
    ArizonaTime(100002, "(GMT-07:00) Arizona", "U.S. Mountain Standard Time", "America/Phoenix"),
    MountainTime(100003, "(GMT-07:00) Mountain Time (US and Canada)", "Mountain Standard Time", "America/Denver"),
    CentralTime(100004, "(GMT-06:00) Central Time (US and Canada)", "Central Standard Time", "America/Chicago"),
    EasternTime(100005, "(GMT-05:00) Eastern Time (US and Canada)", "Eastern Standard Time", "America/New_York"),
    HawaiiTime(100006, "(GMT-10:00) Hawaii", "Hawaiian Standard Time", "Pacific/Honolulu"),
    AtlanticTime(100007, "(GMT-04:00) Atlantic Time (Canada)", "Atlantic Standard Time", "America/Halifax"),
    PuertoRicoTime(100008, "(GMT-04:00) Puerto Rico", "Paraguay Standard Time", "America/Puerto_Rico"),
    AlaskanTime(100009, "(GMT-09:00) Alaska", "Alaskan Standard Time", "America/Anchorage");
    
    public int key;
    /**
     * The GMT offset inside description is fixed text, so it does not change with daylight saving
     * time.
     */
    public String description;
    public String winTimeZone;
    public String tzId;
    
    
    TimeZoneType(int key, String description, String winTimeZone, String tzId){
    	this.key = key;
    	this.description = description;
    	this.winTimeZone = winTimeZone;
    	this.tzId = tzId;
    }
    
    /**
     * Returns null for a key that no entry has.
     */
    static public TimeZoneType fromKey(int key){
    	for(TimeZoneType item : TimeZoneType.values())
    		if(item.key == key)
    			return item;
    	return null;
    }
    
    /**
     * Exact, case-sensitive match on tzId. A different spelling or alias of the same zone, or a
     * null argument, returns null. Calling equals on item.tzId rather than on the argument keeps a
     * null argument from throwing, which holds because every entry has a non-null tzId.
     */
    static public TimeZoneType fromTzId(String tzId){
    	for(TimeZoneType item : TimeZoneType.values())
            if(item.tzId.equals(tzId))
                return item;
        return null;
    }
}
