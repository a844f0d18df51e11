/*
 * Names the kinds of note with integer keys; fromKey scans them and returns the one whose key
 * matches, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum NoteType
{
    CancelReason(100000),
    RefundReason(100001),
    FailureReason(100002),
    FailureResolution(100003),
    General(100004),
    SystemGenerated(100005),
    GeneralAccount(100006),
    Message(100007),
    Notification(100008),
    Acknowledgement(100009),
    /**
     * Keys jump here from 100009 to 100014, so fromKey(100010) through fromKey(100013) return
     * null.
     */
    LoyaltyApplyFailure(100014),
    LoyaltyReturnFailure(100015);

    public int key;

    NoteType(int key)
    {
        this.key = key;
    }

    public static NoteType fromKey(int key)
    {
        for (NoteType noteType : values())
        {
            if (noteType.key == key)
            {
                return noteType;
            }
        }
        return null;
    }
}
