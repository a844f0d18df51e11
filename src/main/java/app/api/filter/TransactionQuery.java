/*
 * Builds the transaction search query from its fields in a fixed order: paging, the status and
 * type lists, the time range, numeric identifiers, flags, and finally the search terms. Each
 * included field is prefixed through separatorFor, so the first one starts with '?' and the rest
 * with '&'. Numbers are left out at zero or below, flags when false, lists when null or empty,
 * dates when null, and the scanned query when TextUtils reports it empty. With nothing set, the
 * result is the empty string.
 */
package app.api.filter;

import android.text.TextUtils;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the query string used to search transactions.
 */

public class TransactionQuery {

    private String scannedSearchQuery;
    private Date endDateTime;
    private Date startDateTime;
    private List<TransactionStatusType> transactionStatusTypes;
    private List<TransactionType> transactionTypes;
    private int cursor;
    private int pageSize;
    private int registerId;
    private int userId;
    private long manualSearchQuery;
    private boolean orderAheadFlag;
    private int batchOrderNumber;
    private long transactionId;
    private long transactionNumber;
    private long transactionBatchNumber;
    private boolean unprintedItemsFlag;


    public String toQueryString() {
        // A new formatter on each call keeps the SimpleDateFormat out of any shared use. The Zulu
        // zone writes times in UTC whatever the device zone is, and the pattern includes
        // milliseconds but no zone designator.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("Zulu"));
        StringBuilder sb = new StringBuilder();
        // Here a zero or negative cursor or page size is left out, whereas PagingQuery writes any
        // nonzero value.
        if (cursor > 0) {
            sb.append(separatorFor(sb));
            sb.append("cursor=");
            sb.append(String.valueOf(cursor));
        }
        if (pageSize > 0) {
            sb.append(separatorFor(sb));
            sb.append("pageSize=");
            sb.append(String.valueOf(pageSize));
        }
        // Each element adds its own TransactionStatusTypes[]= parameter carrying the enum's key,
        // so a list of two yields two repeated parameters. The capital T differs from
        // transactionTypes below, and both are sent as written.
        if (transactionStatusTypes != null && transactionStatusTypes.size() > 0) {
            for (TransactionStatusType type : transactionStatusTypes) {
                sb.append(separatorFor(sb));
                sb.append("TransactionStatusTypes[]=");
                sb.append(type.key);
            }
        }
        if (transactionTypes != null && transactionTypes.size() > 0) {
            for (TransactionType type : transactionTypes) {
                sb.append(separatorFor(sb));
                sb.append("transactionTypes[]=");
                sb.append(type.key);
            }
        }
        // The start and end times are independent: either may be sent alone, and nothing checks
        // that start comes before end.
        if (startDateTime != null) {
            sb.append(separatorFor(sb));
            sb.append("startDateTime=");
            String dateStr = df.format(startDateTime);
            sb.append(String.valueOf(dateStr));
        }
        if (endDateTime != null) {
            sb.append(separatorFor(sb));
            sb.append("endDateTime=");
            String dateStr = df.format(endDateTime);
            sb.append(String.valueOf(dateStr));
        }
        //transaction batch number
        if (transactionBatchNumber > 0) {
            sb.append(separatorFor(sb));
            sb.append("transactionBatchNumber=");
            sb.append(String.valueOf(transactionBatchNumber));
        }
        //transaction number
        if (transactionNumber > 0) {
            sb.append(separatorFor(sb));
            sb.append("transactionNumber=");
            sb.append(String.valueOf(transactionNumber));
        }
        //batch order number
        if (batchOrderNumber > 0) {
            sb.append(separatorFor(sb));
            sb.append("batchOrderNumber=");
            sb.append(String.valueOf(batchOrderNumber));
        }
        //transaction id
        if (transactionId > 0) {
            sb.append(separatorFor(sb));
            sb.append("transactionId=");
            sb.append(String.valueOf(transactionId));
        }
        //register id
        if (registerId > 0) {
            sb.append(separatorFor(sb));
            sb.append("registerId=");
            sb.append(String.valueOf(registerId));
        }
        //user id
        if (userId > 0) {
            sb.append(separatorFor(sb));
            sb.append("userId=");
            sb.append(String.valueOf(userId));
        }
        //order ahead flag
        if (orderAheadFlag) {
            sb.append(separatorFor(sb));
            sb.append("orderAheadFlag=true");
        }
        //unprinted items flag
        if (unprintedItemsFlag) {
            sb.append(separatorFor(sb));
            sb.append("unprintedItemsFlag=true");
        }
        //scanned search query
        if (!TextUtils.isEmpty(scannedSearchQuery)) {
            sb.append(separatorFor(sb));
            sb.append("scannedSearchQuery=");
            sb.append(scannedSearchQuery);
        }
        //manual search query
        if (manualSearchQuery > 0) {
            sb.append(separatorFor(sb));
            sb.append("manualSearchQuery=");
            sb.append(String.valueOf(manualSearchQuery));
        }


        return sb.toString();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Chooses the separator from the builder's current length, so each separator must be appended
     * before its own parameter: an empty builder gets '?', and any other gets '&'.
     */
    private String separatorFor(StringBuilder sb) {
        if (sb.length() > 0) {
            return "&";
        } else {
            return "?";
        }
    }

    public void setCursor(int cursor) {

        this.cursor = cursor;
    }


}
