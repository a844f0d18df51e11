// Stand-in for the Landi mPOS communication SDK (vendor jar, not in any registry): the callback of
// an exchange with a reader. The app's code implements two method sets; both are here, each with
// an empty body, and the link calls both.
package com.landicorp.emv.comm.api;

import java.util.List;

public interface CommunicationCallBack {

    default void onError(int code, String message) {
    }

    default void onProgress(byte[] data) {
    }

    default void onReceive(byte[] data) {
    }

    default void onSendOK() {
    }

    default void onTimeout() {
    }

    default void onConnected(TransferMode transferMode) {
    }

    default void onConnectFailed(String reason, Throwable e) {
    }

    default void onReceived(byte[] rawData, List<Byte> data, String hex) {
    }

    default void onDisconnected() {
    }

    default void onDataExchanged(List<Byte> data, boolean success, String reason) {
    }
}
