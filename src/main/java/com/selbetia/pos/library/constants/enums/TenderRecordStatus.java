/*
 * Tender record statuses with keys 1 to 3. fromKey scans every constant and returns null for an
 * unknown key, such as 4.
 */
package com.selbetia.pos.library.constants.enums;

public enum TenderRecordStatus {

    Unfinalized(1),
    Finalized(2),
    ActionRequired(3);

    public int key;

    TenderRecordStatus(int key){
        this.key = key;
    }

    public static TenderRecordStatus fromKey(int key){
        for(TenderRecordStatus entry : TenderRecordStatus.values()){
            if(entry.key == key) {
                return entry;
            }
        }
        return null;
    }
}
