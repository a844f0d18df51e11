/*
 * Tender actions with keys 1 to 5. fromKey scans every constant and returns null for any other
 * key, such as 0.
 */
package com.selbetia.pos.library.constants.enums;

public enum TenderAction {

    Sale(1),
    Auth(2),
    Capture(3),
    Void(4),
    Refund(5);

    public int key;

    TenderAction(int key){
        this.key = key;
    }

    public static TenderAction fromKey(int key){
        for(TenderAction entry : TenderAction.values()){
            if(entry.key == key) {
                return entry;
            }
        }
        return null;
    }
}
