// Stand-in for the Landi mPOS communication SDK (vendor jar, not in any registry): how a link
// carries data.
package com.landicorp.emv.comm.api;

public enum TransferMode {
    MODE_DUPLEX
}
