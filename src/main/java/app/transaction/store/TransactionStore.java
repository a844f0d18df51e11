/*
 * Converts a point-of-sale transaction and its cart contents to and from SQLite rows: the header,
 * items with their modifiers, discounts, taxes, fees, tenders and notes, plus the association
 * tables that link them. Each record kind has a toValues method that builds ContentValues for an
 * insert, a cursorTo method that reads a row back by matching column names, and a getColumns
 * method that supplies the projection the loaders query with. The public entry points
 * getCartValues, existsTransaction, getNotes, deleteTransaction, saveTransaction and
 * updateTransactionStatus synchronize on lockFor(transactionNumber). They open the database
 * directly or through a standalone helper before using the inherited database field, and they call
 * onInit when done. The private load and save helpers assume that work is already done, and their
 * standalone flags choose which parts of it a helper performs itself.
 */
package app.transaction.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderAction;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartDiscountAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.domainobjects.CartItemModifier;
import com.selbetia.pos.library.domainobjects.CartMetaData;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TenderMetaData;
import com.selbetia.pos.library.domainobjects.TxDbNote;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;

import app.api.gson.GsonHelper;
import app.db.dao.TransactionsDao;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends TransactionsDao and inherits from it, through the class hierarchy, the database field
 * and the lockFor, openWritableDatabase, onInit, deleteTransactionDb, toDbString, parseDecimal,
 * intToBoolean, toDate and readInteger helpers called throughout. The class has no instance state
 * of its own, so everything it persists passes through its method arguments and that inherited
 * field.
 */
public class TransactionStore extends TransactionsDao {
    /**
     * Tag passed to AppLogger.logThrowableWithTag by every catch block in this class, so failures
     * logged from any loader or from saveTransaction share this one tag.
     */
    private static final String TAG = "c.c.b.c.b.b.a.b";

    /**
     * Hands the Context straight to TransactionsDao. Nothing else is set up here because the class
     * declares no fields beyond the TAG constant.
     */
    public TransactionStore(final Context context) {
        super(context);
    }

    /**
     * Builds the TRANSACTIONS row that saveTransaction inserts. Money totals are put as text
     * through CurrencyUtils.toScaledString and read back by parseDecimal in cursorToTransaction.
     * Dates are put as epoch milliseconds. Record status, notification type, creation date and
     * revision date are dereferenced without a null check, so a transaction missing any of them
     * throws NullPointerException before any value is put.
     */
    public ContentValues transactionToValues(final TxDbTransaction transaction) {
        final long transactionNumber = transaction.getTransactionNumber();
        final long parentTransactionNumber = transaction.getParentTransactionNumber();
        final long batchNumber = transaction.getBatchNumber();
        final int batchOrderNumber = transaction.getBatchOrderNumber();
        final String offlineOrderNumber = transaction.getOfflineOrderNumber();
        final BaseDto cartMetaData = transaction.getCartMetaData();
        final int transactionRecordStatus = transaction.getRecordStatus().key;
        // Because saveTransaction deletes the old row and inserts this one, each save writes the
        // clock time of that save into RECORDCREATIONDATETIME. cursorToTransaction then maps the
        // column into recordCreationDateTime.
        final long recordCreationDateTime = (new Date()).getTime(); // not taken from the transaction
        final String processId = transaction.getProcessId();
        final int registerId = transaction.getRegisterId();
        final String registerName = transaction.getRegisterName();
        final boolean transactionIsOnServer = transaction.isTransactionOnServer();
        final long serverTransactionId = transaction.getServerTransactionId();
        // Creation and revision dates are required: getTime() is called on them directly. The five
        // lifecycle dates below are held as Date objects and checked for null before getTime() is
        // called.
        final long creationDateTime = transaction.getCreationDateTime().getTime();
        final int creationUserId = transaction.getCreationUserId();
        final long revisionDateTime = transaction.getRevisionDateTime().getTime();
        final int revisionUserId = transaction.getRevisionUserId();
        final Date completionDateTime = transaction.getCompletionDateTime();
        final Date claimDateTime = transaction.getClaimDateTime();
        final Date acknowledgmentDateTime = transaction.getAcknowledgmentDateTime();
        final Date readyDateTime = transaction.getReadyDateTime();
        final Date pickupDateTime = transaction.getPickupDateTime();
        final TransactionType transactionType = transaction.getTransactionType();
        final TransactionStatusType transactionStatusType = transaction.getTransactionStatusType();
        final TransactionSourceType transactionSourceType = transaction.getTransactionSourceType();
        final String orderType = transaction.getOrderType();
        final String orderName = transaction.getOrderName();
        final String identifierName = transaction.getIdentifierName();
        final boolean isOrderAhead = transaction.isOrderAhead();
        final boolean isPrePaid = transaction.isPrePaid();
        final int itemsNotPrinted = transaction.getItemsNotPrinted();
        final boolean isServerUpdateNeeded = transaction.isServerUpdateNeeded();
        final int userId = transaction.getUserId();
        final String username = transaction.getUsername();
        final String customerLoyaltyId = transaction.getCustomerLoyaltyId();
        final String customerId = transaction.getCustomerId();
        final String taxExemptNumber = transaction.getTaxExemptNumber();
        // Each total is converted here to a String and put as text, not as a number. The same
        // pattern covers all ten totals, and cursorToTransaction reverses each one with
        // parseDecimal on the column's string.
        final String discountAmount =  CurrencyUtils.toScaledString(transaction.getDiscountAmount());
        final String discountableSubtotal =  CurrencyUtils.toScaledString(transaction.getDiscountableSubtotal());
        final String subtotal =  CurrencyUtils.toScaledString(transaction.getSubtotal());
        final String totalTax =  CurrencyUtils.toScaledString(transaction.getTotalTax());
        final String totalDue =  CurrencyUtils.toScaledString(transaction.getTotalDue());
        final String totalPaid =  CurrencyUtils.toScaledString(transaction.getTotalPaid());
        final String totalTips =  CurrencyUtils.toScaledString(transaction.getTotalTips());
        final String totalFees =  CurrencyUtils.toScaledString(transaction.getTotalFees());
        final String totalChange =  CurrencyUtils.toScaledString(transaction.getTotalChange());
        final String grandTotal =  CurrencyUtils.toScaledString(transaction.getGrandTotal());
        final String receiptIdentifier = transaction.getReceiptIdentifier();
        final String receiptEmail = transaction.getReceiptEmail();
        final boolean isSendReceiptEmail = transaction.isSendReceiptEmail();
        final Date receiptEmailSentDateTime = transaction.getReceiptEmailSentDateTime();
        final String comments = transaction.getComments();
        final int notificationType = transaction.getNotificationType().key;
        final BaseDto metaData = transaction.getMetaData();
        final String errorMessage = transaction.getErrorMessage();
        // The custom field list may be null. In that case CUSTOMFIELDS is left out of the values
        // rather than written as JSON.
        final List<TransactionCustomFieldDto> customFields = transaction.getTransactionCustomFields();

        final ContentValues values = new ContentValues();
        // A null cart metadata leaves CARTMETADATA out of the ContentValues, so the insert gets
        // whatever the column's default is. cursorToTransaction parses the stored text as
        // CartMetaData with a plain Gson and skips null or empty text.
        if (cartMetaData != null) values.put("CARTMETADATA", cartMetaData.toJson());
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("PARENTTRANSACTIONNUMBER", parentTransactionNumber);
        values.put("BATCHNUMBER", batchNumber);
        values.put("BATCHORDERNUMBER", batchOrderNumber);
        values.put("OFFLINEORDERNUMBER", offlineOrderNumber);
        values.put("RECORDSTATUSID", transactionRecordStatus);
        values.put("RECORDCREATIONDATETIME", recordCreationDateTime);
        values.put("PROCESSID", processId);
        values.put("REGISTERID", registerId);
        values.put("REGISTERNAME", registerName);
        // Booleans are put as Java booleans. cursorToTransaction reads each flag column back with
        // getInt and passes the result through intToBoolean.
        values.put("ISTRANSACTIONONSERVER", transactionIsOnServer);
        values.put("SERVERTRANSACTIONID", serverTransactionId);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        // Optional lifecycle dates are put only when set, so an unset one is absent from the
        // insert. On reading, cursorToTransaction passes whatever the column holds to toDate.
        if (completionDateTime != null) values.put("COMPLETIONDATETIME", completionDateTime.getTime());
        if (claimDateTime != null) values.put("CLAIMDATETIME", claimDateTime.getTime());
        if (acknowledgmentDateTime != null) values.put("ACKNOWLEDGEMENTDATETIME", acknowledgmentDateTime.getTime());
        if (readyDateTime != null) values.put("READYDATETIME", readyDateTime.getTime());
        if (pickupDateTime != null) values.put("PICKUPDATETIME", pickupDateTime.getTime());
        // Enum columns hold the enum's numeric key, not its name. The matching fromKey calls in
        // cursorToTransaction turn the key back into a constant. A null enum is omitted from the
        // values instead of being stored.
        if (transactionType != null) values.put("TRANSACTIONTYPEID", transactionType.key);
        if (transactionStatusType != null) values.put("TRANSACTIONSTATUSTYPEID", transactionStatusType.key);
        if (transactionSourceType != null) values.put("TRANSACTIONSOURCETYPEID", transactionSourceType.key);
        values.put("ORDERTYPE", orderType);
        values.put("ORDERNAME", orderName);
        values.put("IDENTIFIERNAME", identifierName);
        values.put("ISORDERAHEAD", isOrderAhead);
        values.put("ISPREPAID", isPrePaid);
        values.put("ITEMSNOTPRINTED", itemsNotPrinted);
        values.put("ISSERVERUPDATENEEDED", isServerUpdateNeeded);
        values.put("USERID", userId);
        values.put("USERNAME", username);
        values.put("CUSTOMERLOYALTYID", customerLoyaltyId);
        values.put("CUSTOMERID", customerId);
        values.put("TAXEXEMPTNUMBER", taxExemptNumber);
        values.put("DISCOUNTAMOUNT", discountAmount);
        values.put("DISCOUNTABLESUBTOTAL", discountableSubtotal);
        values.put("SUBTOTAL", subtotal);
        values.put("TOTALTAX", totalTax);
        values.put("TOTALDUE", totalDue);
        values.put("TOTALPAID", totalPaid);
        values.put("TOTALTIPS", totalTips);
        values.put("TOTALFEES", totalFees);
        values.put("TOTALCHANGE", totalChange);
        values.put("GRANDTOTAL", grandTotal);
        values.put("RECEIPTIDENTIFIER", receiptIdentifier);
        values.put("RECEIPTEMAIL", receiptEmail);
        values.put("ISSENDRECEIPTEMAIL", isSendReceiptEmail);
        if (receiptEmailSentDateTime != null) values.put("RECEIPTEMAILSENTDATETIME", receiptEmailSentDateTime.getTime());
        values.put("COMMENTS", comments);
        values.put("NOTIFICATIONTYPEID", notificationType);
        if (metaData != null) values.put("METADATA", metaData.toJson());
        values.put("ERRORMESSAGE", errorMessage);
        // Serialized with GsonHelper.createGson(false) but read back in cursorToTransaction with
        // createPlainGson and CustomFieldListType. Both Gson setups must therefore agree on the
        // JSON form of TransactionCustomFieldDto for the fields to round-trip.
        if (customFields != null) values.put("CUSTOMFIELDS", GsonHelper.createGson(false).toJson(customFields));
        return values;
    }


    /**
     * Builds an ITEMS row. The transaction number comes from the caller, not from the CartObject,
     * so saveItem files every item under the transaction being saved. The audit fields come from
     * the CartObject wrapper, which saveItem restamps just before calling this.
     */
    public ContentValues cartItemToValues(final long transactionNumber, final CartObject cartObject) {
        final long creationDateTime = cartObject.getCreationDateTime();
        final int creationUserId = cartObject.getCreationUserId();
        final long revisionDateTime = cartObject.getRevisionDateTime();
        final int revisionUserId = cartObject.getRevisionUserId();
        final CartItem item = cartObject.getCartItem();
        final long itemNumber = item.getItemNumber();
        final long parentItemNumber = item.getParentItemNumber();
        // Quantities, prices and cost go through toDbString, whereas transactionToValues uses
        // CurrencyUtils.toScaledString for its totals. cursorToItem turns these strings back into
        // numbers with parseDecimal.
        final String quantity = toDbString(item.getQuantity());
        final boolean isAllowPartial = item.isAllowPartial();
        final String refundedQuantity = toDbString(item.getRefundedQuantity());
        final int inventoryId = item.getInventoryId();
        // The int inventory id is widened to long before it is put. The value does not change: 42
        // is stored as 42.
        final long inventoryNumber = inventoryId;
        final int categoryId = item.getCategoryId();
        final String productCode = item.getProductCode();
        final String partNumber = item.getPartNumber();
        final String itemTitle = item.getTitle();
        final String unitPrice = toDbString(item.getUnitPrice());
        final boolean isDiscountable = item.isDiscountable();
        final boolean isGiftCard = item.isGiftCard();
        // getAdditionalInfo() and getMetaData() are dereferenced directly, so an item being saved
        // must carry both objects. cursorToItem replaces them only when the stored JSON is
        // non-empty.
        final String additionalInfo = item.getAdditionalInfo().toJson();
        final int printStationId = item.getPrintStationId();
        final Date printDateTime = item.getPrintDateTime();
        final String itemComments = item.getComments();
        final String metaDataJson = item.getMetaData().toJson();
        final String cost = toDbString(item.getCost());
        final boolean isTrackable = item.isTrackable();

        final ContentValues values = new ContentValues();
        values.put("ITEMNUMBER", itemNumber);
        values.put("PARENTITEMNUMBER", parentItemNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("QUANTITY", quantity);
        values.put("ISALLOWPARTIAL", isAllowPartial);
        values.put("REFUNDEDQUANTITY", refundedQuantity);
        values.put("INVENTORYID", inventoryNumber);
        values.put("CATEGORYID", categoryId);
        values.put("PRODUCTCODE", productCode);
        values.put("PARTNUMBER", partNumber);
        values.put("TITLE", itemTitle);
        values.put("UNITPRICE", unitPrice);
        values.put("ISDISCOUNTABLE", isDiscountable);
        values.put("ISGIFTCARD", isGiftCard);
        values.put("ADDITIONALINFO", additionalInfo);
        values.put("PRINTSTATIONID", printStationId);
        // A null print date leaves PRINTDATETIME out of the insert. cursorToItem sets a print date
        // only for a positive stored value.
        if (printDateTime != null) values.put("PRINTDATETIME", printDateTime.getTime());
        values.put("COMMENTS", itemComments);
        values.put("METADATA", metaDataJson);
        values.put("COST", cost);
        values.put("ISTRACKABLE", isTrackable);
        return values;
    }

    /**
     * Reads one ITEMS row by walking the cursor's column names, so it accepts any projection. A
     * column missing from the cursor leaves the new CartItem's default in place and leaves the
     * audit locals at 0. The _id alias from getItemColumns matches no branch and is skipped. The
     * caller must already have positioned the cursor on a row, as loadItems does with moveToFirst
     * and moveToNext.
     */
    public CartObject cursorToItem(final Cursor cursor) {
        final CartItem item = new CartItem();
        // The transaction number and audit fields belong to the CartObject wrapper, not the
        // CartItem. They are collected in these locals and applied once the wrapper exists.
        long transactionNumber = 0;
        long creationDateTime = 0;
        int creationUserId = 0;
        long revisionDateTime = 0;
        int revisionUserId = 0;
        for (final String colName : cursor.getColumnNames()) {
            // Each branch looks its index up again by name with getColumnIndex instead of using
            // the loop position. Reordering the projection in getItemColumns therefore does not
            // change which value lands in which field.
            if (colName.equals("ITEMNUMBER")) { item.setItemNumber(cursor.getLong(cursor.getColumnIndex("ITEMNUMBER"))); }
            else if (colName.equals("PARENTITEMNUMBER")) { item.setParentItemNumber(cursor.getLong(cursor.getColumnIndex("PARENTITEMNUMBER"))); }
            else if (colName.equals("TRANSACTIONNUMBER")) { transactionNumber = cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER")); }
            else if (colName.equals("CREATIONDATETIME")) { creationDateTime = cursor.getLong(cursor.getColumnIndex("CREATIONDATETIME"));}
            else if (colName.equals("CREATIONUSERID")) { creationUserId = cursor.getInt(cursor.getColumnIndex("CREATIONUSERID"));}
            else if (colName.equals("REVISIONDATETIME")) { revisionDateTime = cursor.getLong(cursor.getColumnIndex("REVISIONDATETIME")); }
            else if (colName.equals("REVISIONUSERID")) { revisionUserId = cursor.getInt(cursor.getColumnIndex("REVISIONUSERID"));}
            else if (colName.equals("QUANTITY")) { item.setQuantity(parseDecimal(cursor.getString(cursor.getColumnIndex("QUANTITY")))); }
            else if (colName.equals("ISALLOWPARTIAL")) { item.setAllowPartial(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISALLOWPARTIAL")))); }
            else if (colName.equals("REFUNDEDQUANTITY")) { item.setRefundedQuantity(parseDecimal(cursor.getString(cursor.getColumnIndex("REFUNDEDQUANTITY")))); }
            else if (colName.equals("INVENTORYID")) { item.setInventoryId(cursor.getInt(cursor.getColumnIndex("INVENTORYID"))); }
            else if (colName.equals("CATEGORYID")) { item.setCategoryId(cursor.getInt(cursor.getColumnIndex("CATEGORYID"))); }
            else if (colName.equals("PRODUCTCODE")) { item.setProductCode(cursor.getString(cursor.getColumnIndex("PRODUCTCODE"))); }
            else if (colName.equals("PARTNUMBER")) { item.setPartNumber(cursor.getString(cursor.getColumnIndex("PARTNUMBER"))); }
            else if (colName.equals("TITLE")) { item.setTitle(cursor.getString(cursor.getColumnIndex("TITLE"))); }
            else if (colName.equals("UNITPRICE")) { item.setUnitPrice(parseDecimal(cursor.getString(cursor.getColumnIndex("UNITPRICE")))); }
            else if (colName.equals("ISDISCOUNTABLE")) { item.setDiscountable(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISDISCOUNTABLE")))); }
            else if (colName.equals("ISGIFTCARD")) { item.setGiftCard(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISGIFTCARD")))); }
            else if (colName.equals("ADDITIONALINFO")) {
                String json = cursor.getString(cursor.getColumnIndex("ADDITIONALINFO"));
                // Null or empty JSON keeps whatever additional info the new CartItem was
                // constructed with, instead of parsing empty text.
                if (!TextUtils.isEmpty(json))
                    item.setAdditionalInfo((CartItemAdditionalInfo) new CartItemAdditionalInfo().fromJson(json));
            }
            else if (colName.equals("PRINTSTATIONID")) { item.setPrintStationId(cursor.getInt(cursor.getColumnIndex("PRINTSTATIONID"))); }
            else if (colName.equals("PRINTDATETIME")) {
                long time = cursor.getLong(cursor.getColumnIndex("PRINTDATETIME"));
                // Only a positive epoch value sets the print date. A stored 0 leaves the item's
                // print date unset.
                if (time > 0) item.setPrintDateTime(new Date(time));
            }
            else if (colName.equals("COMMENTS")) { item.setComments(cursor.getString(cursor.getColumnIndex("COMMENTS"))); }
            else if (colName.equals("METADATA")) {
                String json = cursor.getString(cursor.getColumnIndex("METADATA"));
                if (!TextUtils.isEmpty(json))
                    item.setMetaData((CartItemMetaData) new CartItemMetaData().fromJson(json));
            }
            else if (colName.equals("COST")) {
                String str = cursor.getString(cursor.getColumnIndex("COST"));
                // Cost is the one item amount that may stay null: a NULL column gives a null cost
                // instead of being passed to parseDecimal.
                item.setCost(str == null ? null : parseDecimal(str));
            }
            else if (colName.equals("ISTRACKABLE")) { item.setTrackable(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISTRACKABLE")))); }
            // Note: Don't forget to add new columns in getItemColumns()
        }

        // The wrapper is built from the finished CartItem and then given the transaction number
        // and audit values collected during the loop.
        CartObject cartObject = new CartObject(item);
        cartObject.setTransactionNumber(transactionNumber);
        cartObject.setCreationDateTime(creationDateTime);
        cartObject.setCreationUserId(creationUserId);
        cartObject.setRevisionDateTime(revisionDateTime);
        cartObject.setRevisionUserId(revisionUserId);
        return cartObject;
    }

    /**
     * Reads one MODIFIERS row with the same column-name walk as cursorToItem. ITEMNUMBER is in
     * getModifierColumns but has no branch here. loadModifiers attaches each modifier to its item
     * by calling addModifier instead.
     */
    public CartItemModifier cursorToModifier(final Cursor cursor) {
        final CartItemModifier modifier = new CartItemModifier();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("MODIFIERNUMBER")) { modifier.setModifierNumber(cursor.getLong(cursor.getColumnIndex("MODIFIERNUMBER"))); }
            else if (colName.equals("PARENTMODIFIERNUMBER")) { modifier.setParentModifierNumber(cursor.getLong(cursor.getColumnIndex("PARENTMODIFIERNUMBER"))); }
            else if (colName.equals("INVENTORYID")) { modifier.setInventoryId(cursor.getInt(cursor.getColumnIndex("INVENTORYID"))); }
            else if (colName.equals("ISPRODUCT")) { modifier.setProduct(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISPRODUCT")))); }
            else if (colName.equals("TITLE")) { modifier.setTitle(cursor.getString(cursor.getColumnIndex("TITLE"))); }
            else if (colName.equals("UNITPRICE")) { modifier.setUnitPrice(parseDecimal(cursor.getString(cursor.getColumnIndex("UNITPRICE")))); }
            else if (colName.equals("ISDEFAULT")) { modifier.setDefault(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISDEFAULT")))); }
            else if (colName.equals("PRINTTYPE")) { modifier.setModifierPrintType(ModifierPrintType.fromKey(cursor.getInt(cursor.getColumnIndex("PRINTTYPE")))); }
        }
        return modifier;
    }

    /**
     * Reads one TAXES row. TRANSACTIONNUMBER and the _id alias are selected by getTaxColumns but
     * have no branch. The tax's item links are added afterwards by loadTaxItemAssociations.
     */
    public CartTax cursorToTax(final Cursor cursor) {
        final CartTax tax = new CartTax();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("TAXNUMBER")) { tax.setTaxNumber(cursor.getLong(cursor.getColumnIndex("TAXNUMBER"))); }
            else if (colName.equals("PARENTTAXNUMBER")) { tax.setParentTaxNumber(cursor.getLong(cursor.getColumnIndex("PARENTTAXNUMBER"))); }
            else if (colName.equals("INVENTORYID")) { tax.setInventoryId(cursor.getInt(cursor.getColumnIndex("INVENTORYID"))); }
            else if (colName.equals("NAME")) { tax.setName(cursor.getString(cursor.getColumnIndex("NAME"))); }
            else if (colName.equals("RATE")) { tax.setRate(parseDecimal(cursor.getString(cursor.getColumnIndex("RATE")))); }
            else if (colName.equals("AMOUNT")) { tax.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("AMOUNT")))); }
        }
        return tax;
    }

    /**
     * Projection used by loadItems. cursorToItem only sees the columns queried, so a column
     * handled in cursorToItem but missing from this list is never read, and the item keeps its
     * default for that field.
     */
    public String[] getItemColumns() {
        return new String[] {
                "ROWID AS _id",
                "ITEMNUMBER",
                "PARENTITEMNUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "QUANTITY",
                "ISALLOWPARTIAL",
                "REFUNDEDQUANTITY",
                "INVENTORYID",
                "CATEGORYID",
                "PRODUCTCODE",
                "PARTNUMBER",
                "TITLE",
                "UNITPRICE",
                "ISDISCOUNTABLE",
                "ISGIFTCARD",
                "ADDITIONALINFO",
                "PRINTSTATIONID",
                "PRINTDATETIME",
                "COMMENTS",
                "METADATA",
                "COST",
                "ISTRACKABLE",
        };
    }

    /**
     * Projection for loadModifiers. It names ITEMNUMBER, which cursorToModifier ignores, and
     * PRINTTYPE, which cursorToModifier maps through ModifierPrintType.fromKey.
     */
    public String[] getModifierColumns() {
        return new String[] {
                "ROWID AS _id",
                "MODIFIERNUMBER",
                "PARENTMODIFIERNUMBER",
                "ITEMNUMBER",
                "INVENTORYID",
                "ISPRODUCT",
                "TITLE",
                "UNITPRICE",
                "ISDEFAULT",
                "PRINTTYPE"
        };
    }

    /**
     * Reads one TRANSACTIONS row by column name. JSON columns are parsed only when the text is
     * non-empty, so NULL or empty text leaves that field as the new TxDbTransaction holds it.
     * Notes are not read here; loadTransaction adds them after this returns.
     */
    public TxDbTransaction cursorToTransaction(final Cursor cursor) {
        TxDbTransaction transaction = new TxDbTransaction();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("TRANSACTIONNUMBER")){ transaction.setTransactionNumber(cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER"))); }
            else if (colName.equals("PARENTTRANSACTIONNUMBER")) { transaction.setParentTransactionNumber(cursor.getLong(cursor.getColumnIndex("PARENTTRANSACTIONNUMBER"))); }
            else if (colName.equals("BATCHNUMBER")) { transaction.setBatchNumber(cursor.getLong(cursor.getColumnIndex("BATCHNUMBER"))); }
            else if (colName.equals("BATCHORDERNUMBER")) { transaction.setBatchOrderNumber(cursor.getInt(cursor.getColumnIndex("BATCHORDERNUMBER"))); }
            else if (colName.equals("OFFLINEORDERNUMBER")) { transaction.setOfflineOrderNumber(cursor.getString(cursor.getColumnIndex("OFFLINEORDERNUMBER"))); }
            else if (colName.equals("CARTMETADATA")) {
                String json = cursor.getString(cursor.getColumnIndex("CARTMETADATA"));
                if (!TextUtils.isEmpty(json))
                    transaction.setCartMetaData(GsonHelper.createPlainGson().fromJson(json, CartMetaData.class));
            }
            else if (colName.equals("RECORDSTATUSID")) { transaction.setRecordStatus(TransactionRecordStatus.fromKey(cursor.getInt(cursor.getColumnIndex("RECORDSTATUSID")))); }
            else if (colName.equals("RECORDCREATIONDATETIME")) {
                // RECORDCREATIONDATETIME is wrapped in new Date directly. Every other timestamp
                // column of this row goes through toDate.
                long pat = cursor.getLong(cursor.getColumnIndex("RECORDCREATIONDATETIME"));
                transaction.setRecordCreationDateTime(new Date(pat));
            }
            else if (colName.equals("PROCESSID")) { transaction.setProcessId(cursor.getString(cursor.getColumnIndex("PROCESSID"))); }
            else if (colName.equals("REGISTERID")) { transaction.setRegisterId(cursor.getInt(cursor.getColumnIndex("REGISTERID"))); }
            else if (colName.equals("REGISTERNAME")) { transaction.setRegisterName(cursor.getString(cursor.getColumnIndex("REGISTERNAME"))); }
            else if (colName.equals("ISTRANSACTIONONSERVER")) { transaction.setTransactionOnServer(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISTRANSACTIONONSERVER")))); }
            else if (colName.equals("SERVERTRANSACTIONID")) { transaction.setServerTransactionId(cursor.getLong(cursor.getColumnIndex("SERVERTRANSACTIONID"))); }
            else if (colName.equals("CREATIONDATETIME")) { transaction.setCreationDateTime(toDate(cursor.getLong(cursor.getColumnIndex("CREATIONDATETIME")))); }
            else if (colName.equals("CREATIONUSERID")) { transaction.setCreationUserId(cursor.getInt(cursor.getColumnIndex("CREATIONUSERID"))); }
            else if (colName.equals("REVISIONDATETIME")) { transaction.setRevisionDateTime(toDate(cursor.getLong(cursor.getColumnIndex("REVISIONDATETIME")))); }
            else if (colName.equals("REVISIONUSERID")) { transaction.setRevisionUserId(cursor.getInt(cursor.getColumnIndex("REVISIONUSERID"))); }
            else if (colName.equals("COMPLETIONDATETIME")) { transaction.setCompletionDateTime(toDate(cursor.getLong(cursor.getColumnIndex("COMPLETIONDATETIME")))); }
            else if (colName.equals("CLAIMDATETIME")) { transaction.setClaimDateTime(toDate(cursor.getLong(cursor.getColumnIndex("CLAIMDATETIME")))); }
            else if (colName.equals("ACKNOWLEDGEMENTDATETIME")) { transaction.setAcknowledgmentDateTime(toDate(cursor.getLong(cursor.getColumnIndex("ACKNOWLEDGEMENTDATETIME")))); }
            else if (colName.equals("READYDATETIME")) { transaction.setReadyDateTime(toDate(cursor.getLong(cursor.getColumnIndex("READYDATETIME")))); }
            else if (colName.equals("PICKUPDATETIME")) { transaction.setPickupDateTime(toDate(cursor.getLong(cursor.getColumnIndex("PICKUPDATETIME")))); }
            else if (colName.equals("TRANSACTIONTYPEID")) { transaction.setTransactionType(TransactionType.fromKey(cursor.getInt(cursor.getColumnIndex("TRANSACTIONTYPEID")))); }
            else if (colName.equals("TRANSACTIONSTATUSTYPEID")) { transaction.setTransactionStatusType(TransactionStatusType.fromKey(cursor.getInt(cursor.getColumnIndex("TRANSACTIONSTATUSTYPEID")))); }
            else if (colName.equals("TRANSACTIONSOURCETYPEID")) { transaction.setTransactionSourceType(TransactionSourceType.fromKey(cursor.getInt(cursor.getColumnIndex("TRANSACTIONSOURCETYPEID")))); }
            else if (colName.equals("ORDERTYPE")) { transaction.setOrderType(cursor.getString(cursor.getColumnIndex("ORDERTYPE"))); }
            else if (colName.equals("ORDERNAME")) { transaction.setOrderName(cursor.getString(cursor.getColumnIndex("ORDERNAME"))); }
            else if (colName.equals("IDENTIFIERNAME")) { transaction.setIdentifierName(cursor.getString(cursor.getColumnIndex("IDENTIFIERNAME"))); }
            else if (colName.equals("ISORDERAHEAD")) { transaction.setOrderAhead(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISORDERAHEAD")))); }
            else if (colName.equals("ISPREPAID")) { transaction.setPrePaid(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISPREPAID")))); }
            else if (colName.equals("ITEMSNOTPRINTED")) { transaction.setItemsNotPrinted(cursor.getInt(cursor.getColumnIndex("ITEMSNOTPRINTED"))); }
            else if (colName.equals("ISSERVERUPDATENEEDED")) { transaction.setServerUpdateNeeded(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISSERVERUPDATENEEDED")))); }
            else if (colName.equals("USERID")) { transaction.setUserId(cursor.getInt(cursor.getColumnIndex("USERID"))); }
            else if (colName.equals("USERNAME")) { transaction.setUsername(cursor.getString(cursor.getColumnIndex("USERNAME"))); }
            else if (colName.equals("CUSTOMERLOYALTYID")) { transaction.setCustomerLoyaltyId(cursor.getString(cursor.getColumnIndex("CUSTOMERLOYALTYID"))); }
            else if (colName.equals("CUSTOMERID")) { transaction.setCustomerId(cursor.getString(cursor.getColumnIndex("CUSTOMERID"))); }
            else if (colName.equals("TAXEXEMPTNUMBER")) { transaction.setTaxExemptNumber(cursor.getString(cursor.getColumnIndex("TAXEXEMPTNUMBER"))); }
            else if (colName.equals("DISCOUNTAMOUNT")) { transaction.setDiscountAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("DISCOUNTAMOUNT")))); }
            else if (colName.equals("DISCOUNTABLESUBTOTAL")) { transaction.setDiscountableSubtotal(parseDecimal(cursor.getString(cursor.getColumnIndex("DISCOUNTABLESUBTOTAL")))); }
            else if (colName.equals("SUBTOTAL")) { transaction.setSubtotal(parseDecimal(cursor.getString(cursor.getColumnIndex("SUBTOTAL")))); }
            else if (colName.equals("TOTALTAX")) { transaction.setTotalTax(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALTAX")))); }
            else if (colName.equals("TOTALDUE")) { transaction.setTotalDue(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALDUE")))); }
            else if (colName.equals("TOTALPAID")) { transaction.setTotalPaid(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALPAID")))); }
            else if (colName.equals("TOTALTIPS")) { transaction.setTotalTips(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALTIPS")))); }
            else if (colName.equals("TOTALFEES")) { transaction.setTotalFees(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALFEES")))); }
            else if (colName.equals("TOTALCHANGE")) { transaction.setTotalChange(parseDecimal(cursor.getString(cursor.getColumnIndex("TOTALCHANGE")))); }
            else if (colName.equals("GRANDTOTAL")) { transaction.setGrandTotal(parseDecimal(cursor.getString(cursor.getColumnIndex("GRANDTOTAL")))); }
            else if (colName.equals("RECEIPTIDENTIFIER")) { transaction.setReceiptIdentifier(cursor.getString(cursor.getColumnIndex("RECEIPTIDENTIFIER"))); }
            else if (colName.equals("RECEIPTEMAIL")) { transaction.setReceiptEmail(cursor.getString(cursor.getColumnIndex("RECEIPTEMAIL"))); }
            else if (colName.equals("ISSENDRECEIPTEMAIL")) { transaction.setSendReceiptEmail(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISSENDRECEIPTEMAIL")))); }
            else if (colName.equals("RECEIPTEMAILSENTDATETIME")) { transaction.setReceiptEmailSentDateTime(toDate(cursor.getLong(cursor.getColumnIndex("RECEIPTEMAILSENTDATETIME")))); }
            else if (colName.equals("COMMENTS")) { transaction.setComments(cursor.getString(cursor.getColumnIndex("COMMENTS"))); }
            else if (colName.equals("NOTIFICATIONTYPEID")) { transaction.setNotificationType(NotificationType.fromKey(cursor.getInt(cursor.getColumnIndex("NOTIFICATIONTYPEID")))); }
            else if (colName.equals("METADATA")) {
                String json = cursor.getString(cursor.getColumnIndex("METADATA"));
                if (!TextUtils.isEmpty(json))
                    transaction.setMetaData(GsonHelper.createPlainGson().fromJson(json, TransactionMetaDataDto.class));
            }
            else if (colName.equals("ERRORMESSAGE")) { transaction.setErrorMessage(cursor.getString(cursor.getColumnIndex("ERRORMESSAGE"))); }
            else if (colName.equals("CUSTOMFIELDS")) {
                String json = cursor.getString(cursor.getColumnIndex("CUSTOMFIELDS"));
                if (!TextUtils.isEmpty(json)) {
                    // Gson needs the generic list type from CustomFieldListType to build a
                    // List<TransactionCustomFieldDto>. With a plain List.class, Gson would produce
                    // its own map objects instead of the DTOs.
                    Type listType = new CustomFieldListType().getType();
                    transaction.setTransactionCustomFields(GsonHelper.createPlainGson().fromJson(json, listType));
                }
            }
        }
        return transaction;
    }

    /**
     * Projection for loadTenders. These names match both the keys tenderToValues writes and the
     * branches in cursorToTender, so a new tender column has to be added in all three places to
     * round-trip.
     */
    public String[] getTenderColumns() {
        return new String[] {
                "ROWID AS _id",
                "TENDERNUMBER",
                "PARENTTENDERNUMBER",
                "TRANSACTIONNUMBER",
                "BATCHNUMBER",
                "RECORDSTATUS",
                "QUEUEDACTIONID",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "COMPLETIONDATETIME",
                "CARTMETADATA",
                "PAYMENTTYPE",
                "PAYMENTCARDTYPE",
                "TENDERTYPE",
                "TENDERSTATUSTYPE",
                "TENDERCREDITSTATUSTYPE",
                "TENDERMETHOD",
                "TENDERNAME",
                "ISCREATEDOFFLINE",
                "ISCARDNOTPRESENT",
                "ISFORCEAUTH",
                "ISTERMINALCAPTURE",
                "ISFULLYINTEGRATED",
                "ISSIGNATUREREQUIRED",
                "ISSTOREANDFORWARD",
                "TIPMETHOD",
                "SIGNATUREMETHOD",
                "ORDERAMOUNT",
                "CHANGEAMOUNT",
                "TIPAMOUNT",
                "TOTALFEES",
                "TOTALAMOUNT",
                "AMOUNTRECEIVED",
                "REFUNDEDAMOUNT",
                "ISREFUNDFROMFAILURE",
                "ISTIPREFUNDED",
                "DESCRIPTION",
                "GROUPID",
                "REDACTEDINFO",
                "AUTHCODE",
                "SIGNATURE",
                "ADDITIONALINFO",
                "RECEIPTMETADATA",
                "CUSTOMTENDERFIELDS",
                "CVMRESULT",
        };
    }

    /**
     * Projection for loadTransaction. Every name here except the _id alias has a branch in
     * cursorToTransaction and a key in transactionToValues.
     */
    public String[] getTransactionColumns() {
        return new String[] {
                "ROWID AS _id",
                "TRANSACTIONNUMBER",
                "PARENTTRANSACTIONNUMBER",
                "BATCHNUMBER",
                "BATCHORDERNUMBER",
                "OFFLINEORDERNUMBER",
                "CARTMETADATA",
                "RECORDSTATUSID",
                "RECORDCREATIONDATETIME",
                "PROCESSID",
                "REGISTERID",
                "REGISTERNAME",
                "ISTRANSACTIONONSERVER",
                "SERVERTRANSACTIONID",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "COMPLETIONDATETIME",
                "CLAIMDATETIME",
                "ACKNOWLEDGEMENTDATETIME",
                "READYDATETIME",
                "PICKUPDATETIME",
                "TRANSACTIONTYPEID",
                "TRANSACTIONSTATUSTYPEID",
                "TRANSACTIONSOURCETYPEID",
                "ORDERTYPE",
                "ORDERNAME",
                "IDENTIFIERNAME",
                "ISORDERAHEAD",
                "ISPREPAID",
                "ITEMSNOTPRINTED",
                "ISSERVERUPDATENEEDED",
                "USERID",
                "USERNAME",
                "CUSTOMERLOYALTYID",
                "CUSTOMERID",
                "TAXEXEMPTNUMBER",
                "DISCOUNTAMOUNT",
                "DISCOUNTABLESUBTOTAL",
                "SUBTOTAL",
                "TOTALTAX",
                "TOTALDUE",
                "TOTALPAID",
                "TOTALTIPS",
                "TOTALFEES",
                "TOTALCHANGE",
                "GRANDTOTAL",
                "RECEIPTIDENTIFIER",
                "RECEIPTEMAIL",
                "ISSENDRECEIPTEMAIL",
                "RECEIPTEMAILSENTDATETIME",
                "COMMENTS",
                "NOTIFICATIONTYPEID",
                "METADATA",
                "ERRORMESSAGE",
                "CUSTOMFIELDS",
        };
    }

    /**
     * Projection for loadNotesWithLock. The names line up with the keys noteToValues writes and
     * the branches in cursorToNote.
     */
    public String[] getNoteColumns() {
        return new String[] {
                "ROWID AS _id",
                "NOTENUMBER",
                "PARENTNOTENUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",

                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",

                "NOTE",
                "TYPEID",
                "METADATA",
        };
    }

    /**
     * Loads one transaction's notes under its lock. loadNotesWithLock runs standalone here, so it
     * opens the database and calls onInit itself. The result is an empty list, never null, when
     * the transaction has no notes.
     */
    public List<TxDbNote> getNotes(final long transactionNumber) {
        synchronized (lockFor(transactionNumber)) {
            return loadNotesWithLock(transactionNumber, true);
        }
    }

    /**
     * Projection for loadDiscounts. The names match the keys discountToValues writes and the
     * branches in cursorToDiscount.
     */
    public String[] getDiscountColumns() {
        return new String[] {
                "ROWID AS _id",
                "DISCOUNTNUMBER",
                "PARENTDISCOUNTNUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "INVENTORYID",
                "NAME",
                "CODE",
                "DESCRIPTION",
                "SKU",
                "TYPEID",
                "LEVELTYPEID",
                "METHODTYPEID",
                "MODEID",
                "MINITEMS",
                "MAXITEMS",
                "AMOUNT",
                "SETAMOUNT",
                "SETPERCENTAGE",
                "ISLOYALTYREWARD",
                "ADDITIONALINFO",
        };
    }

    /**
     * Assembles the whole stored cart for one transaction under its lock. Returns null when no
     * TRANSACTIONS row matches. Otherwise the cart-object and tax lists are never null, but
     * tenders and fees are null when the transaction has none.
     */
    public CartValues getCartValues(final long transactionNumber) {
        synchronized (lockFor(transactionNumber)) {
            CartValues cart = null;
            openWritableDatabase();
            // Passing null as the receipt identifier makes loadTransaction select by transaction
            // number.
            TxDbTransaction transaction = loadTransaction(transactionNumber, null);
            if (transaction != null) {
                cart = new CartValues();
                cart.setTransaction(transaction);
                cart.setTenders(loadTenders(transactionNumber));
                List<CartObject> cartObjectList = new ArrayList<>();
                // Items are added before discounts. For two items and one discount the list is
                // [item, item, discount], and each group keeps the CREATIONDATETIME order of its
                // own query.
                cartObjectList.addAll(loadItems(transactionNumber));
                cartObjectList.addAll(loadDiscounts(transactionNumber));
                cart.setCartObjects(cartObjectList);
                cart.setCartTaxes(loadTaxes(transactionNumber));
                cart.setCartFees(loadFees(transactionNumber));
            }
            // Reached only when every loader returned normally. loadTenders calls onInit itself
            // before throwing, because this call is skipped when its exception propagates.
            onInit();
            return cart;
        }
    }

    /**
     * Checks for a TRANSACTIONS row by counting matches of a one-column query. Child tables are
     * not consulted, so the result depends only on the header row.
     */
    public boolean existsTransaction(final long transactionNumber) {
        synchronized (lockFor(transactionNumber)) {
            openWritableDatabase();
            final String[] colsWanted = new String[] { "TRANSACTIONNUMBER" };
            final String selection = "TRANSACTIONNUMBER = ?";
            final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
            // Querying only TRANSACTIONNUMBER keeps the cursor small, since only its row count is
            // used before it is closed.
            final Cursor cursor = database.query("TRANSACTIONS", colsWanted, selection, selectionArgs, null, null, null);
            final int recordCount = cursor.getCount();
            cursor.close();
            onInit();
            return recordCount > 0;
        }
    }

    /**
     * Reads one DISCOUNTS row into a CartDiscount wrapped in a CartObject, the same way
     * cursorToItem wraps items, so getCartValues can hold both in one list. MINITEMS and MAXITEMS
     * are read through readInteger rather than getInt, matching the Integer values
     * discountToValues puts.
     */
    public CartObject cursorToDiscount(final Cursor cursor) {
        final CartDiscount discount = new CartDiscount();
        long transactionNumber = 0;
        long creationDateTime = 0;
        int creationUserId = 0;
        long revisionDateTime = 0;
        int revisionUserId = 0;
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("DISCOUNTNUMBER")) { discount.setDiscountNumber(cursor.getLong(cursor.getColumnIndex("DISCOUNTNUMBER"))); }
            else if (colName.equals("PARENTDISCOUNTNUMBER")) { discount.setParentDiscountNumber(cursor.getLong(cursor.getColumnIndex("PARENTDISCOUNTNUMBER"))); }
            else if (colName.equals("TRANSACTIONNUMBER")) { transactionNumber = cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER")); }
            else if (colName.equals("CREATIONDATETIME")) { creationDateTime = cursor.getLong(cursor.getColumnIndex("CREATIONDATETIME"));}
            else if (colName.equals("CREATIONUSERID")) { creationUserId = cursor.getInt(cursor.getColumnIndex("CREATIONUSERID"));}
            else if (colName.equals("REVISIONDATETIME")) { revisionDateTime = cursor.getLong(cursor.getColumnIndex("REVISIONDATETIME")); }
            else if (colName.equals("REVISIONUSERID")) { revisionUserId = cursor.getInt(cursor.getColumnIndex("REVISIONUSERID"));}
            else if (colName.equals("INVENTORYID")) { discount.setInventoryId(cursor.getInt(cursor.getColumnIndex("INVENTORYID"))); }
            else if (colName.equals("NAME")) { discount.setName(cursor.getString(cursor.getColumnIndex("NAME"))); }
            else if (colName.equals("CODE")) { discount.setCode(cursor.getString(cursor.getColumnIndex("CODE"))); }
            else if (colName.equals("DESCRIPTION")) { discount.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION"))); }
            else if (colName.equals("SKU")) { discount.setSku(cursor.getString(cursor.getColumnIndex("SKU"))); }
            else if (colName.equals("TYPEID")) { discount.setType(DiscountType.fromKey(cursor.getInt(cursor.getColumnIndex("TYPEID")))); }
            else if (colName.equals("LEVELTYPEID")) { discount.setLevelType(DiscountLevelType.fromKey(cursor.getInt(cursor.getColumnIndex("LEVELTYPEID")))); }
            else if (colName.equals("METHODTYPEID")) { discount.setMethodType(DiscountMethodType.fromKey(cursor.getInt(cursor.getColumnIndex("METHODTYPEID")))); }
            else if (colName.equals("MODEID")) { discount.setMode(DiscountMode.fromKey(cursor.getInt(cursor.getColumnIndex("MODEID")))); }
            else if (colName.equals("MINITEMS")) { discount.setMinItems(readInteger(cursor, "MINITEMS")); }
            else if (colName.equals("MAXITEMS")) { discount.setMaxItems(readInteger(cursor, "MAXITEMS")); }
            else if (colName.equals("AMOUNT")) { discount.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("AMOUNT")))); }
            else if (colName.equals("SETAMOUNT")) { discount.setSetAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("SETAMOUNT")))); }
            else if (colName.equals("SETPERCENTAGE")) { discount.setSetPercentage(parseDecimal(cursor.getString(cursor.getColumnIndex("SETPERCENTAGE")))); }
            else if (colName.equals("ISLOYALTYREWARD")) { discount.setLoyaltyReward(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISLOYALTYREWARD")))); }
            else if (colName.equals("ADDITIONALINFO")) {
                String json = cursor.getString(cursor.getColumnIndex("ADDITIONALINFO"));
                if (!TextUtils.isEmpty(json))
                    discount.setAdditionalInfo((CartDiscountAdditionalInfo) new CartDiscountAdditionalInfo().fromJson(json));
            }
            // Note: Don't forget to add new columns in getDiscountColumns()
        }

        CartObject cartObject = new CartObject(discount);
        cartObject.setTransactionNumber(transactionNumber);
        cartObject.setCreationDateTime(creationDateTime);
        cartObject.setCreationUserId(creationUserId);
        cartObject.setRevisionDateTime(revisionDateTime);
        cartObject.setRevisionUserId(revisionUserId);
        return cartObject;
    }

    /**
     * Removes the header row under the transaction's lock and returns true only if a row was
     * deleted. deleteTransactionRow runs with standalone true, so it opens the database and
     * afterwards calls onInit and deleteTransactionDb.
     */
    public boolean deleteTransaction(final long transactionNumber) {
        synchronized (lockFor(transactionNumber)) {
            return deleteTransactionRow(transactionNumber, true);
        }
    }

    /**
     * Writes a whole transaction inside one SQLite transaction: header, notes, tenders, items,
     * discounts, taxes and fees, in that order. If any step throws, the exception is logged and
     * rethrown. endTransaction then runs without setTransactionSuccessful having been called, so
     * SQLite rolls back every write made by this call together.
     */
    public void saveTransaction(final TxDbTransaction transaction, final List<CartObject> cartObjects,
                                final List<CartTax> taxes, final List<TxDbTender> tenders,
                                final List<CartFee> fees) throws SQLException {
        // Checked before the lock is taken, because lockFor needs the transaction number and a
        // null transaction would otherwise throw NullPointerException there.
        if (transaction == null) {
            throw new IllegalArgumentException("TxDbTransaction can't be null");
        }
        // The monitor is held from opening the database until onInit in the finally block, so it
        // covers the whole SQLite transaction, including its commit or rollback.
        synchronized (lockFor(transaction.getTransactionNumber())) {
            openWritableDatabase();
            try {
                database.beginTransaction();
                // Replace semantics based on given transaction
                deleteTransactionRow(transaction.getTransactionNumber(), false);

                // The preceding deleteTransactionRow call, with standalone false, removes only the
                // old TRANSACTIONS row. It neither reopens the database nor calls onInit or
                // deleteTransactionDb inside this SQLite transaction. Notes, taxes and the
                // discount and fee association rows are cleared by their own save helpers when
                // those helpers run.
                ContentValues values = transactionToValues(transaction);
                // insertOrThrow turns a failed insert into an SQLException. The catch below logs
                // and rethrows it, which also rolls back the deletion made just before.
                database.insertOrThrow("TRANSACTIONS", null, values);
                // Notes are written only when the list is non-null. saveNotes then deletes the
                // transaction's existing notes and inserts the given ones, so an empty list clears
                // them and a null list leaves them untouched.
                if (transaction.getNotes() != null)
                    saveNotes(transaction.getTransactionNumber(), transaction.getNotes());
                
                // Tenders are saved with standalone false, keeping their inserts inside this
                // SQLite transaction. Each tender row takes its transaction number from the tender
                // itself, via tenderToValues, not from the transaction argument.
                if (tenders != null) {
                    for (TxDbTender tender : tenders) {
                        saveTender(tender, false);
                    }
                }
                if (cartObjects != null) {
                    // Items are saved before discounts
                    for (CartObject cartObject : cartObjects) {
                        // saveItem restamps each item's creation and revision times with the
                        // current time and sets both user ids to the transaction's user id before
                        // inserting.
                        if (cartObject.isItem())
                            saveItem(transaction.getTransactionNumber(), cartObject, transaction.getUserId());
                    }
                    // A second pass over the same list. Objects that are neither item nor discount
                    // are skipped by both passes.
                    for (CartObject cartObject : cartObjects) {
                        if (cartObject.isDiscount())
                            saveDiscount(transaction.getTransactionNumber(), cartObject, transaction.getUserId());
                    }
                }
                // saveTaxes deletes this transaction's TAXES rows first and then inserts each tax
                // followed by its item associations.
                if (taxes != null)
                    saveTaxes(transaction.getTransactionNumber(), taxes);
                if (fees != null) {
                    // saveFee inserts one FEES row per fee and then replaces that fee's tender
                    // links. It deletes no earlier FEES rows.
                    for (CartFee fee : fees) {
                        saveFee(transaction.getTransactionNumber(), fee);
                    }
                }

                // Runs before setTransactionSuccessful, so it is part of this save: an exception
                // from it goes to the catch and rolls the whole save back.
                deleteTransactionDb();
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // Logs and then rethrows the same exception. Nothing in the try block throws a
                // checked exception, so rethrowing e needs no wider throws clause.
                AppLogger.logThrowableWithTag(TAG, e);
                throw e;
            } finally {
                // Commits when setTransactionSuccessful was reached and rolls back otherwise.
                // onInit then runs on both paths, whether or not an exception is propagating.
                database.endTransaction();
                onInit();
            }
        }
    }

    /**
     * Changes only the status and revision columns of an existing header row under its lock.
     * revisionDateTime must be non-null because getTime() is called on it. Child rows and every
     * other header column are left as they are.
     */
    public boolean updateTransactionStatus(final long transactionNumber, final TransactionStatusType transactionStatusType, final Date revisionDateTime, final int revisionUserId) {
        // Validated before locking. A zero or negative number, or a null status, throws
        // IllegalArgumentException without opening the database.
        if (transactionNumber <= 0 || transactionStatusType == null) {
            throw new IllegalArgumentException("Invalid transactionNumber/transactionStatusType");
        }
        synchronized (lockFor(transactionNumber)) {
            openWritableDatabase();
            final String whereClause = "TRANSACTIONNUMBER = ?";
            final String[] whereArgs = new String[] { String.valueOf(transactionNumber) };
            final ContentValues values = new ContentValues();
            values.put("TRANSACTIONSTATUSTYPEID", transactionStatusType.key);
            values.put("REVISIONDATETIME", revisionDateTime.getTime());
            values.put("REVISIONUSERID", revisionUserId);
            final int rowsAffected = database.update("TRANSACTIONS", values, whereClause, whereArgs);
            // onInit runs before deleteTransactionDb here, the same order deleteTransactionRow and
            // saveTender use in standalone mode.
            onInit();
            deleteTransactionDb();
            // True when at least one row was updated. A number with no header row changes nothing
            // and gives false.
            return rowsAffected > 0;
        }
    }

    /**
     * Finds one header row and attaches its notes. It selects by receipt identifier when one is
     * given and by transaction number otherwise. It assumes the database is already open, as
     * getCartValues arranges. Returns null when no row matches, when moveToFirst fails, or when
     * cursorToTransaction throws, since that exception is only logged.
     */
    private TxDbTransaction loadTransaction(final long transactionNumber, final String receiptIdentifier) {
        final String[] colsWanted = getTransactionColumns();
        final String selection;
        final String[] selectionArgs;
        if (!TextUtils.isEmpty(receiptIdentifier)) {
            selection = "RECEIPTIDENTIFIER = ?";
            selectionArgs = new String[] { receiptIdentifier };
        } else {
            selection = "TRANSACTIONNUMBER = ?";
            selectionArgs = new String[] { String.valueOf(transactionNumber) };
        }
        // If several rows match, only the first one the cursor yields is mapped; the rest are
        // ignored.
        final Cursor cursor = database.query("TRANSACTIONS", colsWanted, selection, selectionArgs, null, null, null);
        final int recordCount = cursor.getCount();
        if (recordCount == 0) {
            cursor.close();
            return null;
        }
        TxDbTransaction transaction = null;
        try {
            if (cursor.moveToFirst()) {
                transaction = cursorToTransaction(cursor);
                // loadNotesWithLock is called with standalone false because the database is
                // already open here. It therefore neither opens it nor calls onInit.
                transaction.setNotes(loadNotesWithLock(transactionNumber, false));
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
        return transaction;
    }

    /**
     * Loads all ITEMS rows of a transaction in CREATIONDATETIME order. For each item it runs
     * further queries for its modifiers, discount links and tax links. A failure while mapping is
     * logged, and the items read so far are returned, so the list can be partial rather than
     * empty.
     */
    private List<CartObject> loadItems(final long transactionNumber) {
        final String[] colsWanted = getItemColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        final String orderBy = "CREATIONDATETIME";
        final Cursor cursor = database.query("ITEMS", colsWanted, selection, selectionArgs, null, null, orderBy);
        List<CartObject> items = new ArrayList<>();
        final int itemCount = cursor.getCount();
        if (itemCount > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CartObject cartObject = cursorToItem(cursor);
                        // Each of these lookups queries by the item's ITEMNUMBER, so they must run
                        // after cursorToItem has set it.
                        loadModifiers(cartObject.getCartItem());
                        loadItemDiscountAssociationsForItem(cartObject.getCartItem());
                        loadItemTaxAssociations(cartObject.getCartItem());
                        items.add(cartObject);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logThrowableWithTag(TAG, e);
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Loads all DISCOUNTS rows of a transaction in CREATIONDATETIME order and attaches each
     * discount's item links. Like loadItems, a mapping failure is logged and the discounts read
     * before it are returned.
     */
    private List<CartObject> loadDiscounts(final long transactionNumber) {
        final String[] colsWanted = getDiscountColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        final String orderBy = "CREATIONDATETIME";
        final Cursor cursor = database.query("DISCOUNTS", colsWanted, selection, selectionArgs, null, null, orderBy);
        List<CartObject> discounts = new ArrayList<>();
        final int itemCount = cursor.getCount();
        if (itemCount > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CartObject cartObject = cursorToDiscount(cursor);
                        loadDiscountItemAssociations(cartObject.getCartDiscount());
                        DiscountMode discountMode = cartObject.getCartDiscount().getMode();
                        // Tender links are read only for the PaymentTypeDiscount mode. Discounts
                        // in any other mode come back with no tender associations attached,
                        // whatever DISCOUNTTENDERASSNS holds for them.
                        if (discountMode == DiscountMode.PaymentTypeDiscount) {
                            loadDiscountTenderAssociations(cartObject.getCartDiscount());
                        }
                        discounts.add(cartObject);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logThrowableWithTag(TAG, e);
            }
        }
        cursor.close();
        return discounts;
    }

    /**
     * Loads TENDERS rows in CREATIONDATETIME order and attaches each tender's discount and fee
     * links from the association tables.
     */
    private List<TxDbTender> loadTenders(final long transactionNumber) {
        final String[] colsWanted = getTenderColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        final String orderBy = "CREATIONDATETIME";
        final Cursor cursor = database.query("TENDERS", colsWanted, selection, selectionArgs, null, null, orderBy);
        // Unlike loadItems, loadDiscounts and loadTaxes, this returns null rather than an empty
        // list when no tender exists.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        List<TxDbTender> tenders = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    // An exception on any row, such as a CVMRESULT name that no longer matches a
                    // constant, ends the do-while. The load then fails with an exception rather
                    // than returning a partial list.
                    TxDbTender tender = cursorToTender(cursor);
                    loadTenderDiscountAssociations(tender);
                    loadTenderFeeAssociations(tender);
                    tenders.add(tender);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
            cursor.close();
            // onInit is called here before throwing because getCartValues has no finally block, so
            // its own onInit is skipped once this exception propagates.
            onInit();
            // Wrapping in IllegalStateException makes the failure unchecked and keeps the original
            // exception as its cause.
            throw new IllegalStateException(e);
        }
        cursor.close();
        return tenders;
    }

    /**
     * Loads the transaction's TAXES rows and each tax's item links. There is no ORDER BY, so the
     * order is whatever SQLite returns. A mapping failure is logged and the taxes read so far are
     * returned.
     */
    private List<CartTax> loadTaxes(final long transactionNumber) {
        final String[] colsWanted = getTaxColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        final Cursor cursor = database.query("TAXES", colsWanted, selection, selectionArgs, null, null, null);
        List<CartTax> taxes = new ArrayList<>();
        final int itemCount = cursor.getCount();
        if (itemCount > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        CartTax tax = cursorToTax(cursor);
                        loadTaxItemAssociations(tax);
                        taxes.add(tax);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logThrowableWithTag(TAG, e);
            }
        }
        cursor.close();
        return taxes;
    }

    /**
     * Loads FEES rows and each fee's tender links, with no ORDER BY.
     */
    private List<CartFee> loadFees(final long transactionNumber) {
        final String[] colsWanted = getFeeColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        final Cursor cursor = database.query("FEES", colsWanted, selection, selectionArgs, null, null, null);
        // Returns null rather than an empty list when the transaction has no fees, the same as
        // loadTenders.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        List<CartFee> fees = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CartFee fee = cursorToFee(cursor);
                    loadFeeTenderAssociations(fee);
                    fees.add(fee);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Only logged, unlike the failure in loadTenders: the fees mapped before the failure
            // are returned as the result.
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
        return fees;
    }

    /**
     * standalone decides whether this method opens the database before the query and calls onInit
     * after it; it does not touch the Java lock. Pass false when the caller has already opened the
     * database, as loadTransaction does.
     */
    private List<TxDbNote> loadNotesWithLock(final long transactionNumber, boolean standalone) {
        if (standalone)
            openWritableDatabase();
        final String[] colsWanted = getNoteColumns();
        final String selection = "TRANSACTIONNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(transactionNumber) };
        // Queried without ORDER BY, so notes come back in whatever order SQLite returns them. A
        // mapping failure is logged, and the notes read so far are returned.
        final Cursor cursor = database.query("TRANSACTIONNOTES", colsWanted, selection, selectionArgs, null, null, null);
        List<TxDbNote> notes = new ArrayList<>();
        final int itemCount = cursor.getCount();
        if (itemCount > 0) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        TxDbNote note = cursorToNote(cursor);
                        notes.add(note);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AppLogger.logThrowableWithTag(TAG, e);
            }
        }
        cursor.close();
        if (standalone)
            onInit();
        return notes;
    }

    /**
     * Builds a TAXES row. Rate and amount go through toDbString, and cursorToTax parses them back
     * with parseDecimal. Item links are not part of this row; saveTaxes writes them to
     * TAXITEMASSNS right after inserting it.
     */
    public ContentValues taxToValues(final long transactionNumber, final CartTax tax) {
        final long taxNumber = tax.getTaxNumber();
        final long parentTaxNumber = tax.getParentTaxNumber();
        final int inventoryId = tax.getInventoryId();
        final String name = tax.getName();
        final String rate = toDbString(tax.getRate());
        final String amount = toDbString(tax.getAmount());

        final ContentValues values = new ContentValues();
        values.put("TAXNUMBER", taxNumber);
        values.put("PARENTTAXNUMBER", parentTaxNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("INVENTORYID", inventoryId);
        values.put("NAME", name);
        values.put("RATE", rate);
        values.put("AMOUNT", amount);
        return values;
    }

    /**
     * Projection for loadTaxes. TRANSACTIONNUMBER is selected but cursorToTax has no branch for
     * it.
     */
    public String[] getTaxColumns() {
        return new String[] {
                "ROWID AS _id",
                "TAXNUMBER",
                "PARENTTAXNUMBER",
                "TRANSACTIONNUMBER",
                "INVENTORYID",
                "NAME",
                "RATE",
                "AMOUNT",
        };
    }

    /**
     * Builds a DISCOUNTS row. The type, level type, method type, mode and additional info are all
     * dereferenced, so each must be non-null. saveDiscount checks only the type and level type
     * before calling this. The audit values come from the wrapper, which saveDiscount restamps
     * first.
     */
    public ContentValues discountToValues(final long transactionNumber, final CartObject cartObject) {
        final long creationDateTime = cartObject.getCreationDateTime();
        final int creationUserId = cartObject.getCreationUserId();
        final long revisionDateTime = cartObject.getRevisionDateTime();
        final int revisionUserId = cartObject.getRevisionUserId();
        final CartDiscount discount = cartObject.getCartDiscount();
        final long discountNumber = discount.getDiscountNumber();
        final long parentDiscountNumber = discount.getParentDiscountNumber();
        final long inventoryNumber = discount.getInventoryId();
        final String name = discount.getName();
        final String code = discount.getCode();
        final String description = discount.getDescription();
        final String sku = discount.getSku();
        final int typeKey = discount.getType().key;
        final int levelType = discount.getLevelType().key;
        final int methodType = discount.getMethodType().key;
        final int mode = discount.getMode().key;
        final Integer minItems = discount.getMinItems();
        final Integer maxItems = discount.getMaxItems();
        final String amount = toDbString(discount.getAmount());
        final String setAmount = toDbString(discount.getSetAmount());
        final String setPercentage = toDbString(discount.getSetPercentage());
        final boolean isLoyaltyReward = discount.isLoyaltyReward();
        final String additionalInfoJson = discount.getAdditionalInfo().toJson();

        final ContentValues values = new ContentValues();
        // ContentValues is keyed by column name, so the order of these puts has no effect on the
        // insert.
        values.put("PARENTDISCOUNTNUMBER", parentDiscountNumber);
        values.put("DISCOUNTNUMBER", discountNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("INVENTORYID", inventoryNumber);
        values.put("NAME", name);
        values.put("CODE", code);
        values.put("DESCRIPTION", description);
        values.put("SKU", sku);
        values.put("TYPEID", typeKey);
        values.put("LEVELTYPEID", levelType);
        values.put("METHODTYPEID", methodType);
        values.put("MODEID", mode);
        // ContentValues accepts a null Integer, so a discount without a minimum or maximum item
        // count stores NULL in that column.
        values.put("MINITEMS", minItems);
        values.put("MAXITEMS", maxItems);
        values.put("AMOUNT", amount);
        values.put("SETAMOUNT", setAmount);
        values.put("SETPERCENTAGE", setPercentage);
        values.put("ISLOYALTYREWARD", isLoyaltyReward);
        values.put("ADDITIONALINFO", additionalInfoJson);
        return values;
    }

    /**
     * Builds a TENDERS row. Dereferenced without checks, and therefore required: record status,
     * creation, revision and completion dates, payment type, tender type, status type, tender
     * method, tip method and signature method. Queued action, card type, credit status, change,
     * tip, fee and refund amounts, the redacted info, auth code, signature and the JSON blobs are
     * omitted when null.
     */
    public ContentValues tenderToValues(TxDbTender tender) {
        final long tenderNumber = tender.getTenderNumber();
        final long parentTenderNumber = tender.getParentTenderNumber();
        final long transactionNumber = tender.getTransactionNumber();
        final long batchNumber = tender.getBatchNumber();
        final int recordStatusKey = tender.getTenderRecordStatus().key;
        final TenderAction queuedTenderActionKey = tender.getQueuedTenderAction();
        final long creationDateTime = tender.getCreationDateTime().getTime();
        final int creationUserId = tender.getCreationUserId();
        final long revisionDateTime = tender.getRevisionDateTime().getTime();
        final int revisionUserId = tender.getRevisionUserId();
        // The completion date is required for a tender, while transactionToValues treats
        // COMPLETIONDATETIME as optional.
        final long completionDateTime = tender.getCompletionDateTime().getTime();
        final BaseDto cartMetaDataJson = tender.getCartMetaData();
        final int paymentTypeKey = tender.getPaymentType().key;
        final PaymentCardType paymentCardTypeKey = tender.getPaymentCardType();
        final int tenderTypeKey = tender.getTenderType().key;
        final int tenderStatusTypeKey = tender.getTenderStatusType().key;
        final TenderCreditStatusType tenderCreditStatusTypeKey = tender.getTenderCreditStatusType();
        final int tenderMethod = tender.getTenderMethod().key;
        final String tenderName = tender.getTenderName();
        final boolean isCreatedOffline = tender.isCreatedOffline();
        final boolean isCardNotPresent = tender.isCardNotPresent();
        final boolean isForceAuth = tender.isForceAuth();
        final boolean isTerminalCapture = tender.isTerminalCapture();
        final boolean isFullyIntegrated = tender.isFullyIntegrated();
        final boolean isSignatureRequired = tender.isSignatureRequired();
        final boolean isStoreAndForward = tender.isStoreAndForward();
        final int tipMethodKey = tender.getTipMethod().key;
        final int signatureMethodKey = tender.getSignatureMethod().key;
        final BigDecimal orderAmount = tender.getOrderAmount();
        final BigDecimal changeAmount = tender.getChangeAmount();
        final BigDecimal tipAmount = tender.getTipAmount();
        final BigDecimal totalFees = tender.getTotalFees();
        final BigDecimal totalAmount = tender.getTotalAmount();
        final BigDecimal amountReceived = tender.getAmountReceived();
        final BigDecimal refundedAmount = tender.getRefundedAmount();
        final boolean isRefundFromFailure = tender.isRefundFromFailure();
        final boolean isTipRefunded = tender.isTipRefunded();
        final String description = tender.getDescription();
        final int groupId = tender.getGroupId();
        final String redactedInfo = tender.getRedactedInfo();
        final String authCode = tender.getAuthCode();
        final String signature = tender.getSignature();
        final BaseDto additionalInfo = tender.getAdditionalInfo();
        final BaseDto receiptMetaData = tender.getReceiptMetaData();
        final BaseDto customTenderFields = tender.getCustomFields();
        final CvmResult cvmResult = tender.getCvmResult();

        final ContentValues values = new ContentValues();
        values.put("TENDERNUMBER", tenderNumber);
        values.put("PARENTTENDERNUMBER", parentTenderNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("BATCHNUMBER", batchNumber);
        values.put("RECORDSTATUS", recordStatusKey);
        // Only the numeric key of the queued action is stored. A null action leaves QUEUEDACTIONID
        // out of the insert.
        if (queuedTenderActionKey != null) values.put("QUEUEDACTIONID", queuedTenderActionKey.key);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("COMPLETIONDATETIME", completionDateTime);
        if (cartMetaDataJson != null) values.put("CARTMETADATA", cartMetaDataJson.toJson());
        values.put("PAYMENTTYPE", paymentTypeKey);
        if (paymentCardTypeKey != null) values.put("PAYMENTCARDTYPE", paymentCardTypeKey.key);
        values.put("TENDERTYPE", tenderTypeKey);
        values.put("TENDERSTATUSTYPE", tenderStatusTypeKey);
        if (tenderCreditStatusTypeKey != null) values.put("TENDERCREDITSTATUSTYPE", tenderCreditStatusTypeKey.key);
        values.put("TENDERMETHOD", tenderMethod);
        values.put("TENDERNAME", tenderName);
        values.put("ISCREATEDOFFLINE", isCreatedOffline);
        values.put("ISCARDNOTPRESENT", isCardNotPresent);
        values.put("ISFORCEAUTH", isForceAuth);
        values.put("ISTERMINALCAPTURE", isTerminalCapture);
        values.put("ISFULLYINTEGRATED", isFullyIntegrated);
        values.put("ISSIGNATUREREQUIRED", isSignatureRequired);
        values.put("ISSTOREANDFORWARD", isStoreAndForward);
        values.put("TIPMETHOD", tipMethodKey);
        values.put("SIGNATUREMETHOD", signatureMethodKey);
        // Order, total and received amounts are passed to toScaledString without a null check.
        // Change, tip, fee and refunded amounts are skipped when null.
        values.put("ORDERAMOUNT", CurrencyUtils.toScaledString(orderAmount));
        if (changeAmount != null) values.put("CHANGEAMOUNT", CurrencyUtils.toScaledString(changeAmount));
        if (tipAmount != null) values.put("TIPAMOUNT", CurrencyUtils.toScaledString(tipAmount));
        if (totalFees != null) values.put("TOTALFEES", CurrencyUtils.toScaledString(totalFees));
        values.put("TOTALAMOUNT", CurrencyUtils.toScaledString(totalAmount));
        values.put("AMOUNTRECEIVED", CurrencyUtils.toScaledString(amountReceived));
        if (refundedAmount != null) values.put("REFUNDEDAMOUNT", CurrencyUtils.toScaledString(refundedAmount));
        values.put("ISREFUNDFROMFAILURE", isRefundFromFailure);
        values.put("ISTIPREFUNDED", isTipRefunded);
        values.put("DESCRIPTION", description);
        values.put("GROUPID", groupId);
        if (redactedInfo != null) values.put("REDACTEDINFO", redactedInfo);
        if (authCode != null) values.put("AUTHCODE", authCode);
        if (signature != null) values.put("SIGNATURE", signature);
        if (additionalInfo != null) values.put("ADDITIONALINFO", additionalInfo.toJson());
        if (receiptMetaData != null) values.put("RECEIPTMETADATA", receiptMetaData.toJson());
        if (customTenderFields != null) values.put("CUSTOMTENDERFIELDS", customTenderFields.toJson());
        // CVMRESULT holds the enum constant's name() text, while every other tender enum is stored
        // by numeric key. cursorToTender restores it with CvmResult.valueOf, which requires an
        // exact name match.
        if (cvmResult != null) values.put("CVMRESULT", cvmResult.name());
        return values;
    }

    /**
     * Reads one TENDERS row by column name. Amount columns are parsed with new BigDecimal on the
     * raw text, and a NULL column leaves that amount unset. JSON columns are skipped only when
     * NULL, whereas cursorToTransaction and cursorToItem also skip empty text.
     */
    public TxDbTender cursorToTender(final Cursor cursor) {
        final TxDbTender tender = new TxDbTender();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("TENDERNUMBER")) {
                tender.setTenderNumber(cursor.getLong(cursor.getColumnIndex("TENDERNUMBER")));
            } else if (colName.equals("PARENTTENDERNUMBER")) {
                tender.setParentTenderNumber(cursor.getLong(cursor.getColumnIndex("PARENTTENDERNUMBER")));
            } else if (colName.equals("TRANSACTIONNUMBER")) {
                tender.setTransactionNumber(cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER")));
            } else if (colName.equals("BATCHNUMBER")) {
                tender.setBatchNumber(cursor.getLong(cursor.getColumnIndex("BATCHNUMBER")));
            } else if (colName.equals("RECORDSTATUS")) {
                tender.setTenderRecordStatus(TenderRecordStatus.fromKey(cursor.getInt(cursor.getColumnIndex("RECORDSTATUS"))));
            } else if (colName.equals("QUEUEDACTIONID")) {
                tender.setQueuedTenderAction(TenderAction.fromKey(cursor.getInt(cursor.getColumnIndex("QUEUEDACTIONID"))));
            } else if (colName.equals("CREATIONDATETIME")) {
                long pat = cursor.getLong(cursor.getColumnIndex("CREATIONDATETIME"));
                tender.setCreationDateTime(new Date(pat));
            } else if (colName.equals("CREATIONUSERID")) {
                tender.setCreationUserId(cursor.getInt(cursor.getColumnIndex("CREATIONUSERID")));
            } else if (colName.equals("REVISIONDATETIME")) {
                long pat = cursor.getLong(cursor.getColumnIndex("REVISIONDATETIME"));
                tender.setRevisionDateTime(new Date(pat));
            } else if (colName.equals("REVISIONUSERID")) {
                tender.setRevisionUserId(cursor.getInt(cursor.getColumnIndex("REVISIONUSERID")));
            } else if (colName.equals("COMPLETIONDATETIME")) {
                long time = cursor.getLong(cursor.getColumnIndex("COMPLETIONDATETIME"));
                tender.setCompletionDateTime(new Date(time));
            } else if (colName.equals("CARTMETADATA")) {
                String json = cursor.getString(cursor.getColumnIndex("CARTMETADATA"));
                // The stored JSON is read as TenderMetaData, while tenderToValues wrote it from
                // whatever BaseDto getCartMetaData returned. Both sides therefore have to share
                // the same JSON shape.
                if (json != null) {
                    tender.setCartMetaData(GsonHelper.createPlainGson().fromJson(json, TenderMetaData.class));
                }
            } else if (colName.equals("PAYMENTTYPE")) {
                tender.setPaymentType(PaymentType.fromKey(cursor.getInt(cursor.getColumnIndex("PAYMENTTYPE"))));
            } else if (colName.equals("PAYMENTCARDTYPE")) {
                tender.setPaymentCardType(PaymentCardType.fromKey(cursor.getInt(cursor.getColumnIndex("PAYMENTCARDTYPE"))));
            } else if (colName.equals("TENDERTYPE")) {
                tender.setTenderType(TenderType.fromKey(cursor.getInt(cursor.getColumnIndex("TENDERTYPE"))));
            } else if (colName.equals("TENDERSTATUSTYPE")) {
                tender.setTenderStatusType(TenderStatusType.fromKey(cursor.getInt(cursor.getColumnIndex("TENDERSTATUSTYPE"))));
            } else if (colName.equals("TENDERCREDITSTATUSTYPE")) {
                final TenderCreditStatusType s = TenderCreditStatusType.fromKey(cursor.getInt(cursor.getColumnIndex("TENDERCREDITSTATUSTYPE")));
                tender.setTenderCreditStatusType(s);
            } else if (colName.equals("TENDERMETHOD")) {
                tender.setTenderMethod(TenderMethod.fromKey(cursor.getInt(cursor.getColumnIndex("TENDERMETHOD"))));
            } else if (colName.equals("TENDERNAME")) {
                tender.setTenderName(cursor.getString(cursor.getColumnIndex("TENDERNAME")));
            } else if (colName.equals("ISCREATEDOFFLINE")) {
                tender.setCreatedOffline(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISCREATEDOFFLINE"))));
            } else if (colName.equals("ISCARDNOTPRESENT")) {
                tender.setCardNotPresent(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISCARDNOTPRESENT"))));
            } else if (colName.equals("ISFORCEAUTH")) {
                tender.setForceAuth(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISFORCEAUTH"))));
            } else if (colName.equals("ISTERMINALCAPTURE")) {
                tender.setTerminalCapture(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISTERMINALCAPTURE"))));
            } else if (colName.equals("ISFULLYINTEGRATED")) {
                tender.setFullyIntegrated(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISFULLYINTEGRATED"))));
            } else if (colName.equals("ISSIGNATUREREQUIRED")) {
                tender.setSignatureRequired(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISSIGNATUREREQUIRED"))));
            } else if (colName.equals("ISSTOREANDFORWARD")) {
                tender.setStoreAndForward(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISSTOREANDFORWARD"))));
            } else if (colName.equals("TIPMETHOD")) {
                tender.setTipMethod(TipMethod.fromKey(cursor.getInt(cursor.getColumnIndex("TIPMETHOD"))));
            } else if (colName.equals("SIGNATUREMETHOD")) {
                tender.setSignatureMethod(SignatureMethod.fromKey(cursor.getInt(cursor.getColumnIndex("SIGNATUREMETHOD"))));
            } else if (colName.equals("ORDERAMOUNT")) {
                String amount = cursor.getString(cursor.getColumnIndex("ORDERAMOUNT"));
                // new BigDecimal keeps the stored text's scale, so "12.50" comes back as 12.50
                // with scale 2. It is equal to 12.5 under compareTo but not under equals.
                if (amount != null) tender.setOrderAmount(new BigDecimal(amount));
            } else if (colName.equals("CHANGEAMOUNT")) {
                String amount = cursor.getString(cursor.getColumnIndex("CHANGEAMOUNT"));
                if (amount != null) tender.setChangeAmount(new BigDecimal(amount));
            } else if (colName.equals("TIPAMOUNT")) {
                String amount = cursor.getString(cursor.getColumnIndex("TIPAMOUNT"));
                if (amount != null) tender.setTipAmount(new BigDecimal(amount));
            } else if (colName.equals("TOTALFEES")) {
                String amount = cursor.getString(cursor.getColumnIndex("TOTALFEES"));
                if (amount != null) tender.setTotalFees(new BigDecimal(amount));
            } else if (colName.equals("TOTALAMOUNT")) {
                String amount = cursor.getString(cursor.getColumnIndex("TOTALAMOUNT"));
                if (amount != null) tender.setTotalAmount(new BigDecimal(amount));
            } else if (colName.equals("AMOUNTRECEIVED")) {
                String amount = cursor.getString(cursor.getColumnIndex("AMOUNTRECEIVED"));
                if (amount != null) tender.setAmountReceived(new BigDecimal(amount));
            } else if (colName.equals("REFUNDEDAMOUNT")) {
                String amount = cursor.getString(cursor.getColumnIndex("REFUNDEDAMOUNT"));
                if (amount != null) tender.setRefundedAmount(new BigDecimal(amount));
            } else if (colName.equals("ISREFUNDFROMFAILURE")) {
                tender.setRefundFromFailure(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISREFUNDFROMFAILURE"))));
            } else if (colName.equals("ISTIPREFUNDED")) {
                tender.setTipRefunded(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISTIPREFUNDED"))));
            } else if (colName.equals("DESCRIPTION")) {
                tender.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
            } else if (colName.equals("GROUPID")) {
                tender.setGroupId(cursor.getInt(cursor.getColumnIndex("GROUPID")));
            } else if (colName.equals("REDACTEDINFO")) {
                tender.setRedactedInfo(cursor.getString(cursor.getColumnIndex("REDACTEDINFO")));
            } else if (colName.equals("AUTHCODE")) {
                tender.setAuthCode(cursor.getString(cursor.getColumnIndex("AUTHCODE")));
            } else if (colName.equals("SIGNATURE")) {
                tender.setSignature(cursor.getString(cursor.getColumnIndex("SIGNATURE")));
            } else if (colName.equals("ADDITIONALINFO")) {
                String json = cursor.getString(cursor.getColumnIndex("ADDITIONALINFO"));
                if (json != null) {
                    tender.setAdditionalInfo(GsonHelper.createPlainGson().fromJson(json, TenderAdditionalInfo.class));
                }
            } else if (colName.equals("RECEIPTMETADATA")) {
                String json = cursor.getString(cursor.getColumnIndex("RECEIPTMETADATA"));
                if (json != null) {
                    tender.setReceiptMetaData(GsonHelper.createPlainGson().fromJson(json, ReceiptMetaDataDto.class));
                }
            } else if (colName.equals("CUSTOMTENDERFIELDS")) {
                String json = cursor.getString(cursor.getColumnIndex("CUSTOMTENDERFIELDS"));
                if (json != null) {
                    tender.setCustomFields(GsonHelper.createPlainGson().fromJson(json, CustomTenderFieldsDto.class));
                }
            } else if (colName.equals("CVMRESULT")) {
                String result = cursor.getString(cursor.getColumnIndex("CVMRESULT"));
                if (result != null) {
                    // valueOf throws IllegalArgumentException for text that names no constant.
                    // loadTenders then rethrows that failure as an IllegalStateException.
                    tender.setCvmResult(CvmResult.valueOf(result));
                }
            }
        }
        return tender;
    }

    /**
     * Projection for loadFees. The names line up with the keys feeToValues writes and the branches
     * in cursorToFee.
     */
    public String[] getFeeColumns() {
        return new String[] {
                "ROWID AS _id",
                "FEENUMBER",
                "PARENTFEENUMBER",
                "TRANSACTIONNUMBER",
                "AMOUNT",
                "REFUNDEDAMOUNT",
                "NAME",
                "TYPE",
                "VALUETYPE",
                "SETAMOUNT",
                "SETPERCENTAGE",
                "FEESTATUS",
                "ISREFUNDABLE",
        };
    }

    /**
     * Reads one FEES row. The transaction number is set on the fee itself, while items and
     * discounts carry it on their CartObject wrapper. Tender links are added by
     * loadFeeTenderAssociations after this returns.
     */
    public CartFee cursorToFee(final Cursor cursor) {
        final CartFee fee = new CartFee();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("FEENUMBER")) {
                fee.setFeeNumber(cursor.getLong(cursor.getColumnIndex("FEENUMBER")));
            } else if (colName.equals("PARENTFEENUMBER")) {
                fee.setParentFeeNumber(cursor.getLong(cursor.getColumnIndex("PARENTFEENUMBER")));
            } else if (colName.equals("TRANSACTIONNUMBER")) {
                fee.setTransactionNumber(cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER")));
            } else if (colName.equals("AMOUNT")) {
                fee.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("AMOUNT"))));
            } else if (colName.equals("REFUNDEDAMOUNT")) {
                fee.setRefundedAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("REFUNDEDAMOUNT"))));
            } else if (colName.equals("NAME")) {
                fee.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            } else if (colName.equals("TYPE")) {
                fee.setType(TenderProgramType.fromKey(cursor.getInt(cursor.getColumnIndex("TYPE"))));
            } else if (colName.equals("VALUETYPE")) {
                fee.setValueType(TenderProgramValueType.fromKey(cursor.getInt(cursor.getColumnIndex("VALUETYPE"))));
            } else if (colName.equals("SETAMOUNT")) {
                fee.setSetAmount(parseDecimal(cursor.getString(cursor.getColumnIndex("SETAMOUNT"))));
            } else if (colName.equals("SETPERCENTAGE")) {
                fee.setSetPercentage(parseDecimal(cursor.getString(cursor.getColumnIndex("SETPERCENTAGE"))));
            } else if (colName.equals("FEESTATUS")) {
                fee.setFeeStatus(FeeStatusType.fromKey(cursor.getInt(cursor.getColumnIndex("FEESTATUS"))));
            } else if (colName.equals("ISREFUNDABLE")) {
                fee.setRefundable(intToBoolean(cursor.getInt(cursor.getColumnIndex("ISREFUNDABLE"))));
            }
        }
        return fee;
    }

    /**
     * Builds a FEES row. The type, value type and fee status are dereferenced, so each must be
     * non-null. Amounts and the set amount and percentage go through toDbString, and cursorToFee
     * parses them with parseDecimal.
     */
    public ContentValues feeToValues(long transactionNumber, final CartFee fee) {
        final long feeNumber = fee.getFeeNumber();
        final long parentFeeNumber = fee.getParentFeeNumber();
        final String amount = toDbString(fee.getAmount());
        final String refundedAmount = toDbString(fee.getRefundedAmount());
        final String name = fee.getName();
        final int typeKey = fee.getType().key;
        final int valueTypeKey = fee.getValueType().key;
        final String setAmount = toDbString(fee.getSetAmount());
        final String setPercentage = toDbString(fee.getSetPercentage());
        final int feeStatusKey = fee.getFeeStatus().key;
        final boolean isRefundable = fee.isRefundable();

        final ContentValues values = new ContentValues();
        values.put("FEENUMBER", feeNumber);
        values.put("PARENTFEENUMBER", parentFeeNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("AMOUNT", amount);
        values.put("REFUNDEDAMOUNT", refundedAmount);
        values.put("NAME", name);
        values.put("TYPE", typeKey);
        values.put("VALUETYPE", valueTypeKey);
        values.put("SETAMOUNT", setAmount);
        values.put("SETPERCENTAGE", setPercentage);
        values.put("FEESTATUS", feeStatusKey);
        values.put("ISREFUNDABLE", isRefundable);
        return values;
    }

    /**
     * Reads one TRANSACTIONNOTES row. METADATA is kept as the stored string, not parsed as JSON,
     * matching noteToValues, which writes getMetaData() as it is.
     */
    public TxDbNote cursorToNote(final Cursor cursor) {
        final TxDbNote note = new TxDbNote();
        for (final String colName : cursor.getColumnNames()) {
            if (colName.equals("NOTENUMBER")) {
                note.setNoteNumber(cursor.getLong(cursor.getColumnIndex("NOTENUMBER")));
            } else if (colName.equals("PARENTNOTENUMBER")) {
                note.setParentNoteNumber(cursor.getLong(cursor.getColumnIndex("PARENTNOTENUMBER")));
            } else if (colName.equals("TRANSACTIONNUMBER")) {
                note.setTransactionNumber(cursor.getLong(cursor.getColumnIndex("TRANSACTIONNUMBER")));
            } else if (colName.equals("CREATIONDATETIME")) {
                long pat = cursor.getLong(cursor.getColumnIndex("CREATIONDATETIME"));
                note.setCreationDateTime(new Date(pat));
            } else if (colName.equals("CREATIONUSERID")) {
                note.setCreationUserId(cursor.getInt(cursor.getColumnIndex("CREATIONUSERID")));
            } else if (colName.equals("REVISIONDATETIME")) {
                long pat = cursor.getLong(cursor.getColumnIndex("REVISIONDATETIME"));
                note.setRevisionDateTime(new Date(pat));
            } else if (colName.equals("REVISIONUSERID")) {
                note.setRevisionUserId(cursor.getInt(cursor.getColumnIndex("REVISIONUSERID")));
            } else if (colName.equals("NOTE")) {
                note.setNote(cursor.getString(cursor.getColumnIndex("NOTE")));
            } else if (colName.equals("TYPEID")) {
                note.setNoteType(NoteType.fromKey(cursor.getInt(cursor.getColumnIndex("TYPEID"))));
            } else if (colName.equals("METADATA")) {
                note.setMetaData(cursor.getString(cursor.getColumnIndex("METADATA")));
            }
        }
        return note;
    }

    /**
     * Builds a TRANSACTIONNOTES row. The creation and revision dates and the note type are
     * dereferenced, so a note without them throws NullPointerException. The transaction number
     * comes from the caller rather than the note.
     */
    public ContentValues noteToValues(long transactionNumber, final TxDbNote note) {
        final long noteNumber = note.getNoteNumber();
        final long parentNoteNumber = note.getParentNoteNumber();
        final long creationDateTime = note.getCreationDateTime().getTime();
        final int creationUserId = note.getCreationUserId();
        final long revisionDateTime = note.getRevisionDateTime().getTime();
        final int revisionUserId = note.getRevisionUserId();
        final String noteString = note.getNote();
        final int noteType = note.getNoteType().key;
        final String metaData = note.getMetaData();

        final ContentValues values = new ContentValues();
        values.put("NOTENUMBER", noteNumber);
        values.put("PARENTNOTENUMBER", parentNoteNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("NOTE", noteString);
        values.put("TYPEID", noteType);
        values.put("METADATA", metaData);
        return values;
    }

    /**
     * Builds a MODIFIERS row linked to its item by itemNumber, the key loadModifiers queries on.
     * The print type must be non-null. The unit price goes through toDbString.
     */
    public ContentValues modifierToValues(long itemNumber, final CartItemModifier modifier) {
        final long modifierNumber = modifier.getModifierNumber();
        final long parentModifierNumber = modifier.getParentModifierNumber();
        final long inventoryNumber = modifier.getInventoryId();
        final boolean isProduct = modifier.isProduct();
        final String title = modifier.getTitle();
        final String unitPrice = toDbString(modifier.getUnitPrice());
        final boolean isDefault = modifier.isDefault();
        final int modifierType = modifier.getModifierPrintType().key;

        final ContentValues values = new ContentValues();
        values.put("MODIFIERNUMBER", modifierNumber);
        // The parent modifier number is put only when positive, so 0 or a negative value leaves
        // PARENTMODIFIERNUMBER out of the insert.
        if (parentModifierNumber > 0) values.put("PARENTMODIFIERNUMBER", parentModifierNumber);
        values.put("ITEMNUMBER", itemNumber);
        values.put("INVENTORYID", inventoryNumber);
        values.put("ISPRODUCT", isProduct);
        values.put("TITLE", title);
        values.put("UNITPRICE", unitPrice);
        values.put("ISDEFAULT", isDefault);
        values.put("PRINTTYPE", modifierType);
        return values;
    }

    /**
     * Attaches every MODIFIERS row of the item through addModifier, in no defined order. A mapping
     * failure is logged, and the modifiers added before it stay on the item.
     */
    private void loadModifiers(final CartItem cartItem) {

        final String[] colsWanted = getModifierColumns();
        final String selection = "ITEMNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(cartItem.getItemNumber()) };
        final Cursor cursor = database.query("MODIFIERS", colsWanted, selection, selectionArgs, null, null, null);
        try {
            // Unlike the other loaders, this one has no getCount check. moveToFirst returns false
            // on an empty cursor, which skips the loop in the same way.
            if (cursor.moveToFirst()) {
                do {
                    CartItemModifier modifier = cursorToModifier(cursor);
                    cartItem.addModifier(modifier);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Inserts one item row and then one MODIFIERS row per modifier. The caller's CartObject is
     * changed in place: its creation and revision times become the current time and both user ids
     * become userId, replacing any earlier creation time.
     */
    private void saveItem(long transactionNumber, CartObject cartObject, int userId) throws SQLException {
        if (transactionNumber <= 0 || cartObject == null || !cartObject.isItem()) {
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartItem can't be null or isn't Item");
        }
        // Initialize new dates
        cartObject.setCreationDateTime((new Date()).getTime());
        // Both user ids come from the userId argument, which saveTransaction passes as the
        // transaction's user id.
        cartObject.setCreationUserId(userId);
        cartObject.setRevisionDateTime((new Date()).getTime());
        cartObject.setRevisionUserId(userId);
        // Save Items
        ContentValues values = cartItemToValues(transactionNumber, cartObject);
        // A failed insert raises SQLException. Inside saveTransaction that aborts the save and
        // rolls back everything written so far.
        database.insertOrThrow("ITEMS", null, values);
        // Save CartItemModifiers
        CartItem cartItem = cartObject.getCartItem();
        final long itemNumber = cartItem.getItemNumber();
        // A null or empty modifier list writes no MODIFIERS rows for this item.
        if (cartItem.getModifiers() != null && cartItem.getModifiers().size() > 0) {
            for (CartItemModifier modifier : cartItem.getModifiers()) {
                values = modifierToValues(itemNumber, modifier);
                database.insertOrThrow("MODIFIERS", null, values);
            }
        }
        // Item tax associations are saved by saveTaxes
    }

    /**
     * Rebuilds the discount's parallel lists from DISCOUNTITEMASSNS. Each row adds one entry to
     * the item-discount numbers, item numbers and amounts. A parent number is added only when it
     * is positive, so the parent list can be shorter than the others.
     */
    private void loadDiscountItemAssociations(CartDiscount cd) {
        final String[] colsWanted = new String[] {
                "ITEMDISCOUNTNUMBER",
                "PARENTITEMDISCOUNTNUMBER",
                "ITEMNUMBER",
                "AMOUNT",
        };
        final String selection = "DISCOUNTNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(cd.getDiscountNumber()) };
        final Cursor cursor = database.query("DISCOUNTITEMASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long itemDiscountNumber = cursor.getLong(cursor.getColumnIndex("ITEMDISCOUNTNUMBER"));
                    long parentItemDiscountNumber = cursor.getLong(cursor.getColumnIndex("PARENTITEMDISCOUNTNUMBER"));
                    long itemNumber = cursor.getLong(cursor.getColumnIndex("ITEMNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cd.addAssociatedItemDiscountNumber(itemDiscountNumber);
                    // For rows with parents 5, 0 and 7, the parent list becomes [5, 7] while the
                    // other lists get three entries each.
                    if (parentItemDiscountNumber > 0) cd.addParentItemDiscountNumber(parentItemDiscountNumber);
                    cd.addAssociatedItemNumber(itemNumber);
                    cd.addAssociatedItemDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Fills the item's side of the same DISCOUNTITEMASSNS rows that loadDiscountItemAssociations
     * reads for discounts: each row naming this ITEMNUMBER adds one discount number and one
     * amount, at matching indexes.
     */
    private void loadItemDiscountAssociationsForItem(CartItem cartItem) {
        final String[] colsWanted = new String[] {
                "DISCOUNTNUMBER",
                "AMOUNT"
        };
        final String selection = "ITEMNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(cartItem.getItemNumber()) };
        final Cursor cursor = database.query("DISCOUNTITEMASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long discountNumber = cursor.getLong(cursor.getColumnIndex("DISCOUNTNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartItem.addAssociatedDiscountNumber(discountNumber);
                    cartItem.addAssociatedDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Gives the tender the discount numbers and amounts from DISCOUNTTENDERASSNS rows that name
     * its TENDERNUMBER, one entry per row in each list.
     */
    private void loadTenderDiscountAssociations(TxDbTender tender) {
        final String[] colsWanted = new String[] {
                "DISCOUNTNUMBER",
                "AMOUNT"
        };
        final String selection = "TENDERNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(tender.getTenderNumber()) };
        final Cursor cursor = database.query("DISCOUNTTENDERASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long discountNumber = cursor.getLong(cursor.getColumnIndex("DISCOUNTNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    tender.addAssociatedDiscountNumber(discountNumber);
                    tender.addAssociatedDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Rebuilds the discount's tender-side lists from DISCOUNTTENDERASSNS. Each row adds a
     * tender-discount number, a tender number and an amount, and adds a parent number only when it
     * is positive.
     */
    private void loadDiscountTenderAssociations(CartDiscount cartDiscount) {
        final String[] colsWanted = new String[] {
                "TENDERDISCOUNTNUMBER",
                "PARENTTENDERDISCOUNTNUMBER",
                "TENDERNUMBER",
                "AMOUNT"
        };
        final String selection = "DISCOUNTNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(cartDiscount.getDiscountNumber()) };
        final Cursor cursor = database.query("DISCOUNTTENDERASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long tenderDiscountNumber = cursor.getLong(cursor.getColumnIndex("TENDERDISCOUNTNUMBER"));
                    long parentTenderDiscountNumber = cursor.getLong(cursor.getColumnIndex("PARENTTENDERDISCOUNTNUMBER"));
                    long tenderNumber = cursor.getLong(cursor.getColumnIndex("TENDERNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));

                    cartDiscount.addAssociatedTenderDiscountNumber(tenderDiscountNumber);
                    // As with item links, a zero parent adds nothing, so the parent list can end
                    // up shorter than the tender-discount list.
                    if (parentTenderDiscountNumber > 0) cartDiscount.addParentTenderDiscountNumber(parentTenderDiscountNumber);
                    cartDiscount.addAssociatedTenderNumbers(tenderNumber);
                    cartDiscount.addAssociatedTenderDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Collects every fee number linked to the tender in FEETENDERASSNS. loadFeeTenderAssociations
     * reads the same rows from the fee side, so both ends of each link are restored from one
     * table.
     */
    private void loadTenderFeeAssociations(TxDbTender tender) {
        final String[] colsWanted = new String[] {
                "FEENUMBER",
                "TENDERNUMBER"
        };
        final String selection = "TENDERNUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(tender.getTenderNumber()) };
        final Cursor cursor = database.query("FEETENDERASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long feeNumber = cursor.getLong(cursor.getColumnIndex("FEENUMBER"));
                    tender.addAssociatedFeeNumber(feeNumber);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Collects every tender number linked to the fee in FEETENDERASSNS. saveFeeTenderAssociations
     * writes these rows from the fee's own list.
     */
    private void loadFeeTenderAssociations(CartFee fee) {
        final String[] colsWanted = new String[] {
                "FEENUMBER",
                "TENDERNUMBER"
        };
        final String selection = "FEENUMBER = ?";
        final String[] selectionArgs = new String[] { String.valueOf(fee.getFeeNumber()) };
        final Cursor cursor = database.query("FEETENDERASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long tenderNumber = cursor.getLong(cursor.getColumnIndex("TENDERNUMBER"));
                    fee.addAssociatedTenderNumber(tenderNumber);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Reads the item's side of TAXITEMASSNS. Only the item-tax numbers, positive parent numbers
     * and amounts are attached; the tax number of each row is not selected.
     */
    private void loadItemTaxAssociations(CartItem cartItem) {
        final String[] colsWanted = { "ITEMTAXNUMBER", "PARENTITEMTAXNUMBER", "AMOUNT" };
        final String selection = "ITEMNUMBER = ?";
        final String[] selectionArgs = new String[] {  String.valueOf(cartItem.getItemNumber()) };
        final Cursor cursor = database.query("TAXITEMASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long itemTaxNumber = cursor.getLong(cursor.getColumnIndex("ITEMTAXNUMBER"));
                    long parentItemTaxNumber = cursor.getLong(cursor.getColumnIndex("PARENTITEMTAXNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartItem.addAssociatedItemTaxNumber(itemTaxNumber);
                    // A zero parent adds nothing, so the item's parent list can be shorter than
                    // its item-tax number list.
                    if (parentItemTaxNumber > 0) cartItem.addParentItemTaxNumber(parentItemTaxNumber);
                    cartItem.addAssociatedItemTaxAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Reads the tax's side of TAXITEMASSNS: for each row it adds an item-tax number, the item
     * number and the amount to the tax, at matching indexes.
     */
    private void loadTaxItemAssociations(CartTax cartTax) {
        final String[] colsWanted = { "ITEMTAXNUMBER", "PARENTITEMTAXNUMBER", "ITEMNUMBER", "AMOUNT" };
        final String selection = "TAXNUMBER = ?";
        final String[] selectionArgs = new String[] {  String.valueOf(cartTax.getTaxNumber()) };
        final Cursor cursor = database.query("TAXITEMASSNS", colsWanted, selection, selectionArgs, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    long itemTaxNumber = cursor.getLong(cursor.getColumnIndex("ITEMTAXNUMBER"));
                    long itemNumber = cursor.getLong(cursor.getColumnIndex("ITEMNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartTax.addAssociatedItemTaxNumber(itemTaxNumber);
                    cartTax.addAssociatedItemNumber(itemNumber);
                    cartTax.addAssociatedItemTaxAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
        }
        cursor.close();
    }

    /**
     * Clears every TRANSACTIONNOTES row of the transaction; saveNotes calls it right before
     * inserting the new set.
     */
    private void deleteNotes(long transactionNumber) {
        final String whereClause = "TRANSACTIONNUMBER = ?";
        final String[] deleteArgs = new String[] { String.valueOf(transactionNumber) };
        database.delete("TRANSACTIONNOTES", whereClause, deleteArgs);
    }

    /**
     * Replaces all notes of a transaction with the given list, inserted in list order. A
     * non-positive number or a null list throws IllegalArgumentException before anything is
     * deleted.
     */
    private void saveNotes(long transactionNumber, List<TxDbNote> notes) throws SQLException {
        if (transactionNumber <= 0 || notes == null) {
            throw new IllegalArgumentException("invalid transactionNumber or transactionNotes can't be null");
        }
        // Deleting first makes the save a full replacement: an empty list leaves the transaction
        // with no notes.
        deleteNotes(transactionNumber);
        for (TxDbNote note : notes) {
            ContentValues values = noteToValues(transactionNumber, note);
            database.insertOrThrow("TRANSACTIONNOTES", null, values);
        }
    }

    /**
     * Writes one TAXITEMASSNS row per entry of itemTaxNumbers, reading itemNumbers and amounts at
     * the same index, so those lists must be at least as long or an IndexOutOfBoundsException is
     * thrown. Nothing is written when itemTaxNumbers or itemNumbers is null. Unlike the discount
     * and fee association savers, it deletes no existing rows first.
     */
    private void saveTaxItemAssociations(long taxNumber, List<Long> parentItemTaxNumbers, List<Long> itemTaxNumbers, List<Long> itemNumbers, List<BigDecimal> amounts) throws SQLException {
        if (itemTaxNumbers != null && itemNumbers != null) {
            for (int i = 0; i < itemTaxNumbers.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ITEMTAXNUMBER", itemTaxNumbers.get(i));
                // Parent numbers are written only when the parent list has exactly as many entries
                // as itemTaxNumbers. With three numbers and three parents, each row gets
                // parents.get(i); with three numbers and two parents, no row gets one.
                if (parentItemTaxNumbers != null && parentItemTaxNumbers.size() == itemTaxNumbers.size())
                    values.put("PARENTITEMTAXNUMBER", parentItemTaxNumbers.get(i));
                values.put("TAXNUMBER", taxNumber);
                values.put("ITEMNUMBER", itemNumbers.get(i));
                // A null amounts list gives every row a NULL AMOUNT. The loaders later pass that
                // column's string to parseDecimal.
                if (amounts != null)
                    values.put("AMOUNT", toDbString(amounts.get(i)));
                else
                    values.putNull("AMOUNT");
                database.insertOrThrow("TAXITEMASSNS", null, values);
            }
        }
    }

    /**
     * Replaces all DISCOUNTITEMASSNS rows of one discount. A non-positive discount number throws
     * IllegalArgumentException before any delete.
     */
    private void saveItemDiscountAssociations(long discountNumber, List<Long> parentItemDiscountNumbers, List<Long> itemDiscountNumbers, List<Long> itemNumbers, List<BigDecimal> amounts) {
        if (discountNumber <= 0) {
            throw new IllegalArgumentException("Invalid discountNumber");
        }
        final String whereClause = "DISCOUNTNUMBER = ?";
        final String[] whereArgs = new String[] {
                String.valueOf(discountNumber)
        };
        // The delete runs even when the new lists are null, so passing null numbers leaves the
        // discount with no item links.
        database.delete("DISCOUNTITEMASSNS", whereClause, whereArgs);
        if (itemDiscountNumbers != null && itemNumbers != null) {
            for (int i = 0; i < itemDiscountNumbers.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ITEMDISCOUNTNUMBER", itemDiscountNumbers.get(i));
                // The same length rule as for tax links: parents are written only when the parent
                // list is exactly as long as itemDiscountNumbers.
                if (parentItemDiscountNumbers != null && parentItemDiscountNumbers.size() == itemDiscountNumbers.size()) {
                    values.put("PARENTITEMDISCOUNTNUMBER", parentItemDiscountNumbers.get(i));
                }
                values.put("DISCOUNTNUMBER", discountNumber);
                values.put("ITEMNUMBER", itemNumbers.get(i));
                if (amounts != null) {
                    values.put("AMOUNT", toDbString(amounts.get(i)));
                }
                else {
                    values.putNull("AMOUNT");
                }
                database.insertOrThrow("DISCOUNTITEMASSNS", null, values);
            }
        }
    }

    /**
     * Replaces all DISCOUNTTENDERASSNS rows of one discount, pairing tenderDiscountNumbers with
     * tenderNumbers and amounts by index. saveDiscount calls it for every discount mode.
     */
    private void saveDiscountTenderAssociations(long discountNumber, List<Long> parentTenderDiscountNumbers, List<Long> tenderDiscountNumbers, List<Long> tenderNumbers, List<BigDecimal> amounts) {
        if (discountNumber <= 0) {
            throw new IllegalArgumentException("Invalid discountNumber");
        }
        final String whereClause = "DISCOUNTNUMBER = ?";
        final String[] whereArgs = new String[] {
                String.valueOf(discountNumber)
        };

        // Deleted unconditionally, so null lists clear the discount's tender links. Parents are
        // written only when their list matches tenderDiscountNumbers in length.
        database.delete("DISCOUNTTENDERASSNS", whereClause, whereArgs);
        if (tenderDiscountNumbers != null && tenderNumbers != null) {
            for (int i = 0; i < tenderDiscountNumbers.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("TENDERDISCOUNTNUMBER", tenderDiscountNumbers.get(i));
                if (parentTenderDiscountNumbers != null && parentTenderDiscountNumbers.size() == tenderDiscountNumbers.size()) {
                    values.put("PARENTTENDERDISCOUNTNUMBER", parentTenderDiscountNumbers.get(i));
                }
                values.put("DISCOUNTNUMBER", discountNumber);
                values.put("TENDERNUMBER", tenderNumbers.get(i));
                if (amounts != null) {
                    values.put("AMOUNT", toDbString(amounts.get(i)));
                }
                else {
                    values.putNull("AMOUNT");
                }
                database.insertOrThrow("DISCOUNTTENDERASSNS", null, values);
            }
        }
    }

    /**
     * Replaces the fee's FEETENDERASSNS rows with one row per tender number. A non-positive fee
     * number throws IllegalArgumentException before anything is deleted.
     */
    private void saveFeeTenderAssociations(long feeNumber, List<Long> tenderNumbers) throws SQLException {
        if (feeNumber <= 0) {
            throw new IllegalArgumentException("Invalid feeNumber");
        }
        final String whereClause = "FEENUMBER = ?";
        final String[] whereArgs = new String[] { String.valueOf(feeNumber) };
        // Runs before the null check on tenderNumbers, so a null list leaves the fee with no
        // tender links. insertOrThrow is called once per element, repeated numbers included.
        database.delete("FEETENDERASSNS", whereClause, whereArgs);
        if (tenderNumbers != null) {
            for (Long tenderNumber : tenderNumbers) {
                ContentValues values = new ContentValues();
                values.put("FEENUMBER", feeNumber);
                values.put("TENDERNUMBER", tenderNumber);
                database.insertOrThrow("FEETENDERASSNS", null, values);
            }
        }
    }

    /**
     * standalone true makes this call open the database itself and then run onInit and
     * deleteTransactionDb. Pass false from inside an already open SQLite transaction, as
     * saveTransaction does, so that neither runs mid-save.
     */
    private boolean deleteTransactionRow(final long transactionNumber, boolean standalone) {
        if (standalone)
            openWritableDatabase();
        final String whereClause = "TRANSACTIONNUMBER = ?";
        final String[] whereArgs = new String[] {
                String.valueOf(transactionNumber)
        };
        // Only the TRANSACTIONS table is named in this delete. Returns true when at least one row
        // matched.
        final int deletedRows = database.delete("TRANSACTIONS", whereClause, whereArgs);
        if (standalone) {
            onInit();
            deleteTransactionDb();
        }
        return deletedRows > 0;
    }

    /**
     * Validates the discount, restamps its audit fields as saveItem does, inserts the DISCOUNTS
     * row, then replaces its item and tender associations under the CartDiscount's discount
     * number.
     */
    private void saveDiscount(long transactionNumber, CartObject cartObject, int userId) throws SQLException {
        if (transactionNumber <= 0 || cartObject == null || cartObject.getCartDiscount() == null || cartObject.getCartDiscount().getType() == null || cartObject.getCartDiscount().getLevelType() == null) {
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartItem/CartDiscount/Type/LevelType can't be null");
        }
        // Initialize new dates
        cartObject.setCreationDateTime((new Date()).getTime());
        cartObject.setCreationUserId(userId);
        cartObject.setRevisionDateTime((new Date()).getTime());
        cartObject.setRevisionUserId(userId);
        // Save Discounts
        ContentValues values = discountToValues(transactionNumber, cartObject);
        database.insertOrThrow("DISCOUNTS", null, values);
        // Save CartDiscountAssociations
        CartDiscount cartDiscount = cartObject.getCartDiscount();
        long discountNumber = cartDiscount.getDiscountNumber();

        // saveItemDiscountAssociations rejects a non-positive discount number only after the
        // DISCOUNTS insert above has run. Inside saveTransaction that throw rolls the insert back
        // with the rest of the save.
        saveItemDiscountAssociations(
                discountNumber,
                cartDiscount.getParentItemDiscountNumbers(),
                cartDiscount.getAssociatedItemDiscountNumbers(),
                cartDiscount.getAssociatedItemNumbers(),
                cartDiscount.getAssociatedItemDiscountAmounts());

        saveDiscountTenderAssociations(
                discountNumber,
                cartDiscount.getParentTenderDiscountNumbers(),
                cartDiscount.getAssociatedTenderDiscountNumbers(),
                cartDiscount.getAssociatedTenderNumbers(),
                cartDiscount.getAssociatedTenderDiscountAmounts());
    }

    /**
     * Replaces the transaction's TAXES rows. A non-positive number throws
     * IllegalArgumentException. taxes must be non-null, which saveTransaction ensures; an empty
     * list just clears the rows.
     */
    private void saveTaxes(long transactionNumber, List<CartTax> taxes) throws SQLException {
        if (transactionNumber <= 0) {
            throw new IllegalArgumentException("Invalid transactionNumber");
        }
        final String whereClause = "TRANSACTIONNUMBER = ?";
        final String[] whereArgs = new String[] {
                String.valueOf(transactionNumber)
        };
        database.delete("TAXES", whereClause, whereArgs);
        // Each tax's item links are inserted right after its own row, under its tax number.
        for (CartTax tax : taxes) {
            ContentValues values = taxToValues(transactionNumber, tax);
            database.insertOrThrow("TAXES", null, values);
            saveTaxItemAssociations(tax.getTaxNumber(),
                    tax.getParentItemTaxNumbers(),
                    tax.getAssociatedItemTaxNumbers(),
                    tax.getAssociatedItemNumbers(),
                    tax.getAssociatedItemTaxAmounts());
        }
    }

    /**
     * standalone true makes this call open the database itself and run onInit and
     * deleteTransactionDb afterwards. saveTransaction passes false so both stay out of its SQLite
     * transaction.
     */
    private void saveTender(TxDbTender tender, boolean standalone) throws SQLException {
        // Rejects a null tender before the database is touched, whichever standalone mode is used.
        if (tender == null) {
            throw new IllegalArgumentException("TxDbTender can't be null");
        }
        // Only standalone mode opens the database here. With false, the caller must already have
        // it open, as saveTransaction does.
        if (standalone)
            openWritableDatabase();
        // Save TxDbTender
        ContentValues values = tenderToValues(tender);
        database.insertOrThrow("TENDERS", null, values);
        if (standalone) {
            onInit();
            deleteTransactionDb();
        }
    }

    /**
     * Inserts one FEES row and then replaces that fee's tender links. A non-positive transaction
     * number or a null fee throws IllegalArgumentException before any write.
     */
    private void saveFee(final long transactionNumber, final CartFee fee) throws SQLException {
        if (transactionNumber <= 0 || fee == null) {
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartFee can't be null");
        }
        // Save Fees
        ContentValues values = feeToValues(transactionNumber, fee);
        database.insertOrThrow("FEES", null, values);
        // Links are saved under the fee's own number, so saveFeeTenderAssociations throws for a
        // non-positive one after the FEES row above is inserted, and inside saveTransaction that
        // rolls back the whole save.
        saveFeeTenderAssociations(fee.getFeeNumber(), fee.getAssociatedTenderNumbers());
    }
}
