/*
 * Single-method callback through which a gateway controller reports a TransactionResult.
 */
package app.transaction;

import app.transaction.request.TransactionResult;

public interface ResultListener {

    void onResult(TransactionResult result);
}
