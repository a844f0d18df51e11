package app.transaction.type;

public enum ProcessorType {

    /**
     * Returned by TransactionProvider.getProcessorTypes and passed to
     * TerminalConfigSource.configure.
     */
    MOCK, PROPAY, TRANSIT;

}
