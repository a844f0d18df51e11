package app.transaction.type;

public enum ProcessorType {

    /**
     * Returned by TransactionProvider.getProcessorTypes and passed to
     * TerminalConfigSource.initialize.
     */
    MOCK, PROPAY, TRANSIT;

}
