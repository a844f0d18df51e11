package app.db.names;

/**
 * File names of the transaction store's SQLite database.
 */
public class TransactionDbNames
{
    public static final String transactionDbName = "transactions.db";
}
