/*
 * Pairs a terminal status kind from the nested enum with a message string and renders both as text
 * for logging; the fields have no setters, so an event keeps the values it was built with.
 */
package com.selbetia.pos.library.domainobjects;

public class ZalbeRaEvent {
    private String mMessage;
    private Type mType;
    public ZalbeRaEvent(Type eventType, String eventMessage) {
        mType = eventType;
        mMessage = eventMessage;
    }

    public String getMessage() {
        return mMessage;
    }

    public Type getType() {
        return mType;
    }

    /**
     * Example: type ENTER_PIN with message Insert PIN gives Event{Type=ENTER_PIN, Message=Insert
     * PIN}; a null type or message prints as null.
     */
    @Override
    public String toString() {
        return "Event{Type=" + mType + ", Message=" + mMessage + "}";
    }

    public enum Type {
        CONFIGURING,
        CONNECTING,
        READY_FOR_TRANSACTION,
        BATTERY_LEVEL,
        CARD_SWIPED,
        CARD_TAPPED,
        CARD_INSERTED,
        PROCESSING,
        GATEWAY_RESPONSE,
        INSERT_CARD_INSTEAD,
        FALLBACK_SWIPE,
        REMOVE_CARD,
        ENTER_CARD_INFO,
        ENTER_PIN,
        CARD_READ_ERROR,
        CONTACTLESS_FAILED,
        CARD_EXPIRED,
        DEVICE_BUSY
    }
}
