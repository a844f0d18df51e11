/*
 * Transaction record statuses with keys 1 to 3. fromKey scans every constant and returns null when
 * no constant has the key.
 */
package com.selbetia.pos.library.constants.enums;

public enum TransactionRecordStatus {

    InProgress(1),
    ReadyToUpload(2),
    Historical(3);

    public int key;

    TransactionRecordStatus(int key){
        this.key = key;
    }

    public static TransactionRecordStatus fromKey(int key){
        for(TransactionRecordStatus entry : TransactionRecordStatus.values()){
            if(entry.key == key) {
                return entry;
            }
        }
        return null;
    }
}
