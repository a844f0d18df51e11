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

    void initialize2(Context context, TerminalConfiguration terminalConfig, TransactionConfiguration transactionConfig, GatewayConfiguration gatewayConfig) throws PaymentException;

    boolean isInitialized();

    void connect2(TerminalListener connectionListener);

    void disconnectTerminal();

    boolean isTerminalConnected();

    void getDeviceInfo2(TerminalInfoListener terminalInfoListener);

    void setCallback(TransactionCallback listener);

    void startTransaction2(TransactionRequest transactionRequest, TransactionCallback callback);

    void sendCardholderInteractionResult2(CardholderInteractionResult interactionResult);

    void cancel();
}
