package app.callback;

import app.device.manager.DefaultTerminalFactory;
import app.processor.handlers.PropayTransactionProvider;
import app.terminal.TerminalSessionFactory;
import app.transaction.TransactionProvider;
import app.transit.mapper.TransitTransactionProvider;

/**
 * The gateways (ProPay and TransIT) and the terminal-session factories (the card readers) that
 * PaymentManager picks from when it is initialized.
 */
public class ProviderRegistry {

    public static TransactionProvider[] transactionProviders = {
            new PropayTransactionProvider(),
            new TransitTransactionProvider()
    };

    public static TerminalSessionFactory[] terminalSessionFactories = {
            new DefaultTerminalFactory()
    };
}
