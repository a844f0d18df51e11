/*
 * Interface for a terminal configuration source. initialize receives the Android context, terminal
 * model, processor type and an event listener. The getters return action codes in a map keyed by
 * string, plus separate primary and secondary AID configuration lists.
 */
package app.terminal;

import android.content.Context;

import app.transaction.type.ProcessorType;

import com.norvivan.payments.library.domain.AidConfiguration;
import com.norvivan.payments.library.domain.TerminalActionCodes;

import java.util.List;
import java.util.Map;

import payment.model.TerminalModel;

public interface TerminalConfigSource {

    void initialize(Context appContext,
                   TerminalModel terminalModel,
                   ProcessorType processorType,
                   TerminalEventListener listener);

    Map<String, TerminalActionCodes> getTerminalActionCodes();

    List<AidConfiguration> getPrimaryAidConfigurations();

    List<AidConfiguration> getSecondaryAidConfigurations();
}
