/*
 * Creates, opens and upgrades the SQLite database that holds point-of-sale batches, transactions
 * and each transaction's items, modifiers, taxes, discounts, notes, tenders and fees. A single
 * helper per process is handed out by getInstance, and the Android open-helper machinery calls
 * onCreate for a new file, onUpgrade when the stored version is below COMMON_DB_VERSION, and
 * onOpen on every open. Child tables point at their parents with ON DELETE CASCADE foreign keys,
 * which take effect only because onOpen turns foreign-key enforcement on. The private create-table
 * helpers are used only by upgrade steps, and they must stay in step with onCreate so that
 * upgraded and fresh databases end with the same schema.
 */
package app.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.names.TransactionDbNames;
import com.selbetia.pos.library.utils.AppLogger;

public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Tag passed to AppLogger with the upgrade message in onUpgrade.
     */
    private static final String logTag = "c.c.b.c.b.b.b";

    /**
     * Schema version stored in the database file. Raising it makes SQLiteOpenHelper call onUpgrade
     * with the old value on the next open, so each raise needs a matching case in onUpgrade's
     * switch.
     */
    private static final int COMMON_DB_VERSION = 62;

    /**
     * Shared helper created lazily by getInstance and kept for the life of the process. All
     * callers therefore work through the same SQLiteOpenHelper and its connection.
     */
    private static DatabaseHelper instance;

    /**
     * Private so that getInstance is the only way to build the helper. The null argument selects
     * the default cursor factory.
     */
    private DatabaseHelper(Context context)
    {
        super(context, TransactionDbNames.transactionDbName, null, COMMON_DB_VERSION);
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper. The context passed
     * on any call after the first is ignored, because the existing instance is returned unchanged.
     */
    public static synchronized DatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // Pass the application context only to avoid leaking the Activity or
            // BroadcastReceiver
            // context (if it's an Activity).
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Runs only when the database file does not exist yet, and builds the full current schema in
     * one pass with no ALTER steps. Money values are stored as text and times as integers
     * throughout. Parent tables are created before the tables whose foreign keys reference them.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table BATCHES(" + "BATCHNUMBER integer unique not null, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "PROCESSID text, " + "LOCALBATCHNUMBER integer not null, "
                + "STARTINGCASH text not null, " + "OPENDATETIME integer not null, "
                + "OPENUSERID integer not null, " + "CLOSEDATETIME integer, " + "CLOSEUSERID integer, "
                + "NOTIFICATIONTYPEID integer not null, " + "METADATA text, " + "ERRORMESSAGE text" + " );");

        // Notes belong to a batch, so deleting a BATCHES row also removes its notes;
        // BATCHTRANSFERS below cascades the same way.
        db.execSQL("create table BATCHNOTES(" + "NOTENUMBER integer unique not null, "
                + "BATCHNUMBER integer not null, " + "CREATIONDATETIME integer not null, "
                + "CREATIONUSERID integer not null, " + "REVISIONDATETIME integer not null, "
                + "REVISIONUSERID integer not null, " + "NOTE text not null, " + "TYPEID integer not null, "
                + "METADATA text, " + "FOREIGN KEY (BATCHNUMBER) REFERENCES BATCHES (BATCHNUMBER) ON DELETE"
                + " CASCADE" + " );");

        db.execSQL("create table BATCHTRANSFERS(" + "TRANSFERNUMBER integer unique not null, "
                + "BATCHNUMBER integer not null, " + "TRANSFERTYPEID integer not null, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "AMOUNT text not null, " + "COMMENT text, " + "PAIDUSERID integer, "
                + "FOREIGN KEY (BATCHNUMBER) REFERENCES BATCHES (BATCHNUMBER) ON DELETE CASCADE" + " );");

        // TRANSACTIONS keeps BATCHNUMBER as text with no foreign key, so deleting a batch does not
        // remove its transactions. Deleting a transaction cascades to ITEMS, TAXES, DISCOUNTS,
        // TRANSACTIONNOTES, TENDERS and FEES, and from there on to modifiers and the association
        // tables.
        db.execSQL("create table TRANSACTIONS(" + "TRANSACTIONNUMBER integer unique not null, "
                + "PARENTTRANSACTIONNUMBER integer, " + "BATCHNUMBER text not null, "
                + "BATCHORDERNUMBER integer not null, " + "OFFLINEORDERNUMBER text, "
                + "CARTMETADATA text, " + "RECORDSTATUSID integer not null, "
                + "RECORDCREATIONDATETIME integer not null, " + "PROCESSID text, "
                + "REGISTERID integer not null, " + "REGISTERNAME text not null, "
                + "ISTRANSACTIONONSERVER boolean not null, " + "SERVERTRANSACTIONID integer, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "COMPLETIONDATETIME integer, " + "CLAIMDATETIME integer, "
                + "ACKNOWLEDGEMENTDATETIME integer, " + "READYDATETIME integer, "
                + "PICKUPDATETIME integer, " + "TRANSACTIONTYPEID integer not null, "
                + "TRANSACTIONSTATUSTYPEID integer not null, "
                + "TRANSACTIONSOURCETYPEID integer not null, " + "ORDERTYPE text, " + "ORDERNAME text, "
                + "IDENTIFIERNAME text, " + "ISORDERAHEAD boolean not null, "
                + "ISPREPAID boolean not null, " + "ITEMSNOTPRINTED integer, "
                + "ISSERVERUPDATENEEDED boolean not null, " + "USERID int not null, "
                + "USERNAME text not null, " + "CUSTOMERLOYALTYID text, " + "CUSTOMERID text, "
                + "TAXEXEMPTNUMBER text, " + "DISCOUNTAMOUNT text not null, "
                + "DISCOUNTABLESUBTOTAL text not null, " + "SUBTOTAL text not null, "
                + "TOTALTAX text not null, " + "TOTALDUE text not null, " + "TOTALPAID text not null, "
                + "TOTALTIPS text not null, " + "TOTALFEES text not null, "
                + "TOTALCHANGE text not null, " + "GRANDTOTAL text not null, "
                + "RECEIPTIDENTIFIER text not null, " + "RECEIPTEMAIL text, "
                + "ISSENDRECEIPTEMAIL boolean not null, " + "RECEIPTEMAILSENTDATETIME integer, "
                + "COMMENTS text, " + "NOTIFICATIONTYPEID integer not null, " + "METADATA text, "
                + "ERRORMESSAGE text, " + "CUSTOMFIELDS text" + " );");

        // PARENTITEMNUMBER has no foreign key, so a child item is removed only through its
        // transaction's cascade, not through its parent item.
        db.execSQL("create table ITEMS(" + "ITEMNUMBER integer unique not null, "
                + "PARENTITEMNUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "QUANTITY text not null, " + "ISALLOWPARTIAL boolean not null, "
                + "REFUNDEDQUANTITY text, " + "INVENTORYID integer, "
                + "CATEGORYID integer not null, " + "PRODUCTCODE text, " + "PARTNUMBER text, "
                + "TITLE text not null, " + "UNITPRICE text not null, "
                + "ISDISCOUNTABLE boolean not null, " + "ISGIFTCARD boolean not null, "
                + "ADDITIONALINFO text, " + "PRINTSTATIONID integer, " + "PRINTDATETIME integer, "
                + "COMMENTS text, " + "METADATA text, " + "COST text, "
                + "ISTRACKABLE boolean not null, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " DELETE CASCADE" + " );");

        db.execSQL("create table MODIFIERS(" + "MODIFIERNUMBER integer unique not null, "
                + "PARENTMODIFIERNUMBER integer, " + "ITEMNUMBER integer not null, "
                + "INVENTORYID integer not null, " + "ISPRODUCT boolean not null, "
                + "TITLE text not null, " + "UNITPRICE text not null, " + "ISDEFAULT boolean not null, "
                + "PRINTTYPE integer not null, "
                + "FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE CASCADE" + " );");

        // TAXES hangs off the transaction, and TAXITEMASSNS below links each tax to the items it
        // applies to, with a cascade from both sides.
        db.execSQL("create table TAXES(" + "TAXNUMBER integer unique not null, "
                + "PARENTTAXNUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "INVENTORYID integer not null, " + "NAME text not null, " + "RATE text not null, "
                + "AMOUNT text, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " DELETE CASCADE" + " );");

        db.execSQL("create table TAXITEMASSNS(" + "ITEMTAXNUMBER integer unique not null, "
                + "PARENTITEMTAXNUMBER integer, " + "TAXNUMBER integer not null, "
                + "ITEMNUMBER integer not null, " + "AMOUNT text, "
                + "FOREIGN KEY (TAXNUMBER) REFERENCES TAXES (TAXNUMBER) ON DELETE CASCADE" + " "
                + "FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE CASCADE" + " );");

        db.execSQL("create table DISCOUNTS(" + "DISCOUNTNUMBER integer unique not null, "
                + "PARENTDISCOUNTNUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "INVENTORYID integer, " + "NAME text, " + "CODE text, " + "DESCRIPTION text, "
                + "SKU text, " + "TYPEID integer not null, " + "LEVELTYPEID integer not null, "
                + "METHODTYPEID integer not null, " + "MODEID integer not null, " + "MINITEMS integer, "
                + "MAXITEMS integer, " + "AMOUNT text, " + "SETAMOUNT text, "
                + "SETPERCENTAGE text, " + "ISLOYALTYREWARD boolean not null, " + "ADDITIONALINFO text, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " DELETE CASCADE" + " );");

        db.execSQL("create table DISCOUNTITEMASSNS(" + "ITEMDISCOUNTNUMBER integer unique not null, "
                + "PARENTITEMDISCOUNTNUMBER integer, " + "DISCOUNTNUMBER integer not null, "
                + "ITEMNUMBER integer not null, " + "AMOUNT text, "
                + "FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE"
                + " CASCADE" + " " + "FOREIGN KEY (ITEMNUMBER) REFERENCES ITEMS (ITEMNUMBER) ON DELETE"
                + " CASCADE" + " );");

        db.execSQL("create table TRANSACTIONNOTES(" + "NOTENUMBER integer unique not null, "
                + "PARENTNOTENUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "CREATIONDATETIME integer not null, " + "CREATIONUSERID integer not null, "
                + "REVISIONDATETIME integer not null, " + "REVISIONUSERID integer not null, "
                + "NOTE text not null, " + "TYPEID integer not null, " + "METADATA text, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " DELETE CASCADE" + " );");

        // This is the only table whose foreign key also has ON UPDATE CASCADE, so a changed
        // TRANSACTIONNUMBER is copied into its tenders. Every other child table only cascades
        // deletes.
        db.execSQL("create table TENDERS(" + "TENDERNUMBER integer unique not null, "
                + "PARENTTENDERNUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "BATCHNUMBER integer not null, " + "RECORDSTATUS integer not null, "
                + "QUEUEDACTIONID integer, " + "CREATIONDATETIME integer not null, "
                + "CREATIONUSERID integer not null, " + "REVISIONDATETIME integer not null, "
                + "REVISIONUSERID integer not null, " + "COMPLETIONDATETIME integer, "
                + "PROCESSID text, " + "CARTMETADATA text, " + "PAYMENTTYPE integer not null, "
                + "PAYMENTCARDTYPE integer, " + "TENDERTYPE integer not null, "
                + "TENDERSTATUSTYPE integer not null, " + "TENDERCREDITSTATUSTYPE integer, "
                + "TENDERMETHOD integer not null, " + "TENDERNAME text, "
                + "ISCREATEDOFFLINE boolean not null, " + "ISCARDNOTPRESENT boolean, "
                + "ISFORCEAUTH boolean, " + "ISTERMINALCAPTURE boolean, "
                + "ISFULLYINTEGRATED boolean, " + "ISSIGNATUREREQUIRED boolean not null, "
                + "ISSTOREANDFORWARD boolean not null, " + "TIPMETHOD integer not null, "
                + "SIGNATUREMETHOD integer not null, " + "ORDERAMOUNT text not null, "
                + "CHANGEAMOUNT text, " + "TIPAMOUNT text, " + "TOTALAMOUNT text not null, "
                + "TOTALFEES text not null, " + "AMOUNTRECEIVED text not null, "
                + "REFUNDEDAMOUNT text, " + "ISREFUNDFROMFAILURE boolean, " + "ISTIPREFUNDED boolean, "
                + "DESCRIPTION text, " + "GROUPID integer, " + "REDACTEDINFO text, " + "AUTHCODE text, "
                + "SIGNATURE text, " + "ADDITIONALINFO text, " + "RECEIPTMETADATA text, "
                + "CUSTOMTENDERFIELDS text, " + "CVMRESULT text, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " UPDATE CASCADE ON DELETE CASCADE" + " );");

        // Matches createFeesTable plus the REFUNDEDAMOUNT column that upgrade step 61 adds, so a
        // fresh database and an upgraded one have the same FEES columns.
        db.execSQL("create table FEES(" + "FEENUMBER integer unique not null, "
                + "PARENTFEENUMBER integer, " + "TRANSACTIONNUMBER integer not null, "
                + "AMOUNT text, " + "REFUNDEDAMOUNT text, " + "NAME text not null, "
                + "TYPE integer not null, " + "VALUETYPE integer not null, " + "SETAMOUNT text, "
                + "SETPERCENTAGE text, " + "FEESTATUS integer not null, "
                + "ISREFUNDABLE boolean not null, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON"
                + " DELETE CASCADE" + " );");

        // FEENUMBER is unique here, so each fee is linked to at most one tender. Removing the
        // tender removes the link.
        db.execSQL("create table FEETENDERASSNS(" + "FEENUMBER integer unique not null, "
                + "TENDERNUMBER integer not null, "
                + "FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE" + " );");

        db.execSQL("create table DISCOUNTTENDERASSNS(" + "TENDERDISCOUNTNUMBER integer unique not null, "
                + "PARENTTENDERDISCOUNTNUMBER integer, " + "DISCOUNTNUMBER integer not null, "
                + "TENDERNUMBER integer not null, " + "AMOUNT text, "
                + "FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE"
                + " CASCADE" + " " + "FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE"
                + " CASCADE" + " );");
    }

    /**
     * SQLite leaves foreign-key enforcement off on each new connection, so it must be switched on
     * at every open. Without this, none of the CASCADE clauses from onCreate would delete any
     * rows.
     */
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        if (!db.isReadOnly())
        {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Called only when the stored version is lower than COMMON_DB_VERSION, so oldVersion is below
     * 62. The method either rebuilds the schema or applies every step from oldVersion upward.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        AppLogger.logConfig(logTag, "Upgrading database from version " + oldVersion + " to " + newVersion);

        // Example: a database at version 40 has the listed tables dropped and then goes through
        // onCreate, while one at version 54 skips this block and starts the switch at case 54.
        if (oldVersion < 54)
        {
            // Versions below 54 are not migrated: drop the tables and recreate them.
            db.execSQL("DROP TABLE IF EXISTS STATIONITEMS");
            db.execSQL("DROP TABLE IF EXISTS STATIONTRANSACTIONS");
            db.execSQL("DROP TABLE IF EXISTS TENDERS");
            db.execSQL("DROP TABLE IF EXISTS TRANSACTIONS");
            db.execSQL("DROP TABLE IF EXISTS CARTMESSAGES");
            db.execSQL("DROP TABLE IF EXISTS CARTDISCOUNTPRODUCTASSNS");
            db.execSQL("DROP TABLE IF EXISTS CARTDISCOUNTS");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTTAXES");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTMODIFIERS");
            db.execSQL("DROP TABLE IF EXISTS CARTPRODUCTS");
            db.execSQL("DROP TABLE IF EXISTS CARTLIST");

            // Builds the whole current schema, so the incremental steps below would only repeat
            // work and must not run.
            onCreate(db);
            return; // no need to execute other upgrading steps.
        }

        // Each step falls through to the next so all later upgrades are applied.
        switch (oldVersion)
        {
            // No case has a break until case 61, so execution starts at oldVersion and runs every
            // later case. For example, oldVersion 58 runs cases 58, 59, 60 and 61 in that order.
            // The order matters, because later steps use tables and columns that earlier steps
            // add.
            case 54:
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN QUEUEDACTIONID integer;");

            // The value stored in CUSTOMERID moves into the new CUSTOMERLOYALTYID column and
            // CUSTOMERID is then cleared. The copy has to run before the clearing UPDATE, or the
            // old values are lost.
            case 55:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMERLOYALTYID text;");
                db.execSQL("UPDATE TRANSACTIONS SET CUSTOMERLOYALTYID = CUSTOMERID;");
                db.execSQL("UPDATE TRANSACTIONS SET CUSTOMERID = NULL;");

            case 56:
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN TENDERNAME text;");
                // SQLite only allows a NOT NULL column to be added when it has a default, which
                // existing rows take. Here that default is 0.
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN ISCREATEDOFFLINE boolean not null DEFAULT 0;");
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN ISREFUNDFROMFAILURE boolean;");

            case 57:
                // Existing rows get '0.00', written as text to match the other money columns.
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN TOTALFEES text not null DEFAULT '0.00';");
                db.execSQL("ALTER TABLE TENDERS ADD COLUMN TOTALFEES text not null DEFAULT '0.00';");

                // FEES has to exist before the association table that links fees to tenders.
                createFeesTable(db);
                createFeeTenderAssnsTable(db);

            case 58:
                createDiscountTenderAssnsTable(db);

            case 59:
                db.execSQL("ALTER TABLE TRANSACTIONS ADD COLUMN CUSTOMFIELDS text;");

            case 60:
                // Existing items start at 0, and fillItemCategoryIds then replaces that value
                // wherever ADDITIONALINFO holds a category.
                db.execSQL("ALTER TABLE ITEMS ADD COLUMN CATEGORYID integer not null DEFAULT 0;");

                fillItemCategoryIds(db);

            // New upgrade steps go after this one, with the break moved to the new final case so
            // that the fall-through chain stays unbroken.
            case 61:
                db.execSQL("ALTER TABLE FEES ADD COLUMN REFUNDEDAMOUNT text;");
                // always the last upgrade step
                break;
        }
    }

    // Copies the CategoryId value out of each item's ADDITIONALINFO JSON into CATEGORYID.
    private void fillItemCategoryIds(SQLiteDatabase db)
    {
        // For each row, a correlated subquery on the same item number reads that item's
        // ADDITIONALINFO. Rows with no ADDITIONALINFO, or with no CategoryId key in it, get '0'.
        // Worked example: '{"CategoryId":12,"Tax":1}' becomes '12,"Tax":1}' once the prefix is
        // removed, then '12,"Tax":1,' once '}' becomes ','. The text before the first comma is
        // '12'. For '{"CategoryId":7}', the same steps give '7,' and then '7'.
        db.execSQL("UPDATE ITEMS SET " +
                "CATEGORYID = ( " +
                "    SELECT ( " +
                "        CASE WHEN I.ADDITIONALINFO IS NOT NULL " +
                "            AND INSTR(I.ADDITIONALINFO, '\"CategoryId\":') != 0 " +
                "        THEN SUBSTR( " +
                "            REPLACE(REPLACE(I.ADDITIONALINFO, '{\"CategoryId\":', ''), '}', ','), " +
                "            1, " +
                "            INSTR(REPLACE(REPLACE(I.ADDITIONALINFO, '{\"CategoryId\":', ''), '}', ','), ',') - 1) " +
                "        ELSE '0' " +
                "        END " +
                "    ) " +
                "    FROM ITEMS AS I " +
                "    WHERE ITEMS.ITEMNUMBER = I.ITEMNUMBER " +
                ");");
    }

    /**
     * Used by upgrade step 57, after TENDERS already exists. Its columns match the FEETENDERASSNS
     * definition in onCreate.
     */
    private void createFeeTenderAssnsTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE FEETENDERASSNS ("
                + "FEENUMBER integer unique not null, "
                + "TENDERNUMBER integer not null, "
                + "FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE);");
    }

    /**
     * Used by upgrade step 57. REFUNDEDAMOUNT is left out because step 61, which always runs
     * afterwards through fall-through, adds it.
     */
    private void createFeesTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE FEES ("
                + "FEENUMBER integer unique not null, "
                + "PARENTFEENUMBER integer, "
                + "TRANSACTIONNUMBER integer not null, "
                + "AMOUNT text, "
                + "NAME text not null, "
                + "TYPE integer not null, "
                + "VALUETYPE integer not null, "
                + "SETAMOUNT text, "
                + "SETPERCENTAGE text, "
                + "FEESTATUS integer not null, "
                + "ISREFUNDABLE boolean not null, "
                + "FOREIGN KEY (TRANSACTIONNUMBER) REFERENCES TRANSACTIONS (TRANSACTIONNUMBER) ON DELETE"
                + " CASCADE"
                + ");");
    }

    /**
     * Used by upgrade step 58, which needs both the DISCOUNTS and TENDERS tables to exist.
     * Removing either the discount or the tender deletes the link row.
     */
    private void createDiscountTenderAssnsTable(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE DISCOUNTTENDERASSNS ("
                + "TENDERDISCOUNTNUMBER integer unique not null, "
                + "PARENTTENDERDISCOUNTNUMBER integer, "
                + "DISCOUNTNUMBER integer not null, "
                + "TENDERNUMBER integer not null, "
                + "AMOUNT text, "
                + "FOREIGN KEY (DISCOUNTNUMBER) REFERENCES DISCOUNTS (DISCOUNTNUMBER) ON DELETE CASCADE, "
                + "FOREIGN KEY (TENDERNUMBER) REFERENCES TENDERS (TENDERNUMBER) ON DELETE CASCADE"
                + ");");
    }
}
