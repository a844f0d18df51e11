package app.payment.service;

import android.content.Context;

import app.terminal.TerminalInfoListener;

import com.norvivan.payments.library.domain.CardholderInteractionResult;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;

import payment.error.PaymentException;
import terminal.callback.TerminalListener;

/**
 * The payment SDK as the app calls it: set up the terminal and gateway, connect the terminal, run
 * transactions and answer the cardholder prompts they raise.
 */
public interface PaymentService {

    void initialize(Context context, TerminalConfiguration terminalConfig, TransactionConfiguration transactionConfig, GatewayConfiguration gatewayConfig) throws PaymentException;

    boolean isInitialized();

    void connect(TerminalListener connectionListener);

    void disconnectTerminal();

    boolean isTerminalConnected();

    void getDeviceInfo(TerminalInfoListener terminalInfoListener);

    void setCallback(TransactionCallback listener);

    void startTransaction(TransactionRequest transactionRequest, TransactionCallback callback);

    void sendCardholderInteractionResult(CardholderInteractionResult interactionResult);

    void cancel();
}
