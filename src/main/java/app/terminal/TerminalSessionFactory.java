/*
 * Factory interface that lists the supported terminal models and, for a chosen model, its
 * connection types. It builds a TerminalSession from a context, a terminal and a transaction
 * configuration, and a TerminalListener. Both model-dependent methods declare
 * IllegalArgumentException for input they reject.
 */
package app.terminal;

import android.content.Context;

import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;

import payment.model.ConnectionType2;
import payment.model.TerminalModel;

public interface TerminalSessionFactory {

    TerminalModel[] getTerminalTypes();

    ConnectionType2[] getConnectionTypes(TerminalModel selectedType) throws IllegalArgumentException;

    TerminalSession createSession(Context context,
                                  TerminalConfiguration configuration,
                                  TransactionConfiguration transactionConfiguration,
                                  TerminalListener listener) throws IllegalArgumentException;

}
