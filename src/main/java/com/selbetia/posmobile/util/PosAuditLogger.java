/*
 * Builds readable audit messages for session events (login, logout, lock, unlock, password, sync),
 * batch open and close, tender changes and declines, discounts, receipts, and transaction
 * completion, failure and refund, and passes each to the inherited logMessage or
 * logMessageWithTimes. A static initializer sets the inherited auditEvent before any of these
 * methods run. Tender and transaction events go through logMessageWithTimes with a transaction
 * number and a record id as separate arguments, while session events pass only a level, the
 * originator and the text. Private builders (item list, discount summary, tax summary, tender
 * list) make up the receipt audit, which logTransactionComplete, logTransactionRefunded and
 * logEmailReceipt emit as a second entry. Declines built from a tender and declines built from a
 * response both end in logTenderDeclined.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;
import android.util.Log;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.model.Adjustment;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.model.LineItem;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state and only static methods. Per-user, per-register and per-terminal text
 * comes from inherited helpers and from AppSettings, BatchManager and TerminalHelper, read at the
 * moment each message is built.
 */
public final class PosAuditLogger extends AuditLogHelper
{

   /**
    * Runs once, when the class is initialized, so auditEvent already holds FinancialAudit when the
    * first method here runs.
    */
   static
   {
      // auditEvent is assigned in a static context, so it is a static field shared with every
      // other class that writes it; a later write elsewhere also changes the value seen when these
      // methods log.
      auditEvent = AuditEvent.FinancialAudit;
   }

   /**
    * The flag only picks the verb: add=true gives "clerk1 has been given", add=false gives "clerk1
    * has been denied", followed by a newline and the current user and IP text.
    */
   public static void logAccessChange(String originator, String user, boolean add)
   {
      logMessage(
            Log.INFO,
            originator,
            user + " has been " + describeAccessResult(add) + "\n" + getUserIpInfo()
      );
   }

   /**
    * The locked-out user name comes from the parameter rather than from getUserIpInfo, and the
    * text carries IP and register info; the app name appears both after the heading and after the
    * last-attempt label.
    */
   public static void logUserLockout(String originator, String user)
   {
      logMessage(
            Log.INFO,
            originator,
            "User Lockout: " + getAppName() + "\n[Partner/Agency] User " + user + "has been locked out of the system from too many \nunsuccessful login attempts.\nLast unsuccessful attempt: " + getAppName() + "\n" + getIpAddressInfo() + "\n" + getRegisterInfo()
      );
   }

   /**
    * Passes the given username to buildUserIpInfo, where most methods here call getUserIpInfo with
    * no argument, so the user named in the entry is the one the caller supplies.
    */
   public static void logPasswordChange(String originator, String username)
   {
      logMessage(
            Log.INFO,
            originator,
            "Password Change Initiated: " + getAppName() + "\n" + buildUserIpInfo(username) + "\n" + getRegisterInfo()
      );
   }

   /**
    * Identifies the request only by the email address plus IP and register text; no user name
    * appears in this entry.
    */
   public static void logPasswordReset(String originator, String emailAddress)
   {
      logMessage(
            Log.INFO,
            originator,
            "Password Reset Initiated: " + getAppName() + "\nEmail: " + emailAddress + " " + getIpAddressInfo() + "\n" + getRegisterInfo()
      );
   }

   /**
    * Emits the same user, agency and register context as logLogout, with a heading and sentence
    * that mark the logout as caused by inactivity.
    */
   public static void logInactivityLogout(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Inactivity Logout: " + getAppName() + "\n" + getUserIpInfo() + " is now logged out due to inactivity.\n" + getAgencyInfo() + "\n" + getRegisterInfo()
      );
   }

   /**
    * Pairs with logScreenUnlock below. Both emit user and register text so a lock and its later
    * unlock can be lined up in the log.
    */
   public static void logScreenLock(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "POS Mobile Screen Lock\n" + getUserIpInfo() + " is no longer the active user.\n" + getRegisterInfo()
      );
   }

   /**
    * Logged only after a PIN succeeds; failed PIN attempts go through logFailedUnlock at ERROR
    * level instead.
    */
   public static void logScreenUnlock(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Successful POS Mobile Screen Unlock\n" + getUserIpInfo() + " is now the active user.\n" + getRegisterInfo()
      );
   }

   /**
    * The app name is inserted twice, once after the heading and once inside the sentence, to name
    * which app's settings were synced.
    */
   public static void logLoginSettingsSync(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Sync Setting - Login: " + getAppName() + "\n" + getUserIpInfo() + " " + getAppName() + " settings synced automatically during login process.\n" + getRegisterInfo()
      );
   }

   /**
    * Used only by logReceiptAudit to fill the Business Information block.
    */
   private static String getBusinessInfo()
   {
      return AppSettings.getAccountLocationBusinessInfo();
   }

   /**
    * Unlike logLogout, this entry carries agency info but no register info.
    */
   public static void logLoginSuccess(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Successful Login: " + getAppName() + "\n" + getUserIpInfo() + " is now logged in.\n" + getAgencyInfo()
      );
   }

   /**
    * Logged at INFO with the current user and IP text appended directly after the heading.
    */
   public static void logPinCreated(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "PIN Created for User" + getUserIpInfo()
      );
   }

   /**
    * One of the ERROR-level entries; it carries only the app name and the current user and IP
    * text, no register info.
    */
   public static void logTerminalSetupFailure(String originator)
   {
      logMessage(
            Log.ERROR,
            originator,
            "Terminal Setup Failure: " + getAppName() + "\n" + getUserIpInfo()
      );
   }

   /**
    * Carries user, agency and register text, the same context that logInactivityLogout uses.
    */
   public static void logLogout(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Successful Logout: " + getAppName() + "\n" + getUserIpInfo() + " is now logged out.\n" + getAgencyInfo() + "\n" + getRegisterInfo()
      );
   }

   /**
    * Same layout as logLoginSettingsSync; only the heading and trailing sentence differ, so the
    * two sync paths can be told apart.
    */
   public static void logOnDemandSettingsSync(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Sync Settings - On Demand: " + getAppName() + "\n" + getUserIpInfo() + " " + getAppName() + " settings synced on demand by user from navigation menu.\n" + getRegisterInfo()
      );
   }

   /**
    * ERROR level. failureCount is whatever the caller tracks; this class keeps no counter and only
    * prints it on the last line.
    */
   public static void logFailedLogin(String originator, String username, int failureCount)
   {
      logMessage(
            Log.ERROR,
            originator,
            "Unsuccessful Login Attempt: " + getAppName() + "\n" + "Attempted User: " + username + "\n" + getIpAddressInfo() + "\n" + "Attempt Count: " + failureCount
      );
   }

   /**
    * Builds one of two layouts. Credit and debit tenders show the charged amount, the card type,
    * the account number and the auth/device block. Every other payment type shows the amount
    * tendered and the change.
    */
   public static void logTenderDeleted(String originator, Transaction2 txn, Tender tender)
   {
      // A null payment type fails both comparisons and takes the non-card branch.
      if (tender.getPaymentType() == PaymentType.CreditCard || tender.getPaymentType() == PaymentType.DebitCard)
      {
         // The card type display name is preferred; when the tender has no card type, the payment
         // type's enum constant name stands in, so a debit tender without a card type prints
         // "DebitCard".
         String cardType = tender.getCardType() != null
               ? tender.getCardType().displayName
               : tender.getPaymentType().name();
         // The transaction number and tender record id are passed separately so the entry can be matched
         // to this exact tender.
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Deleted: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total Charge: " + CurrencyUtils.formatCurrency(true, tender.getAmount()) + " Card:" + cardType + " " + tender.getAccountNumber() + describeCardAuth(tender) + "\n" + getUserIpInfo() + " deleted(voided) " + tender.getPaymentType() + " tender from the order " + "\n" + getRegisterInfo()
         );
      }
      else
      {
         // The non-card layout reads getTendered and getChangeAmount rather than getAmount, so a
         // cash tender of 20.00 against a 15.50 sale reports what was handed over and what was
         // returned, not the 15.50 applied.
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Deleted: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total " + tender.getPaymentType() + ": " + CurrencyUtils.formatCurrency(true, tender.getTendered()) + "  Change:" + CurrencyUtils.formatCurrency(true, tender.getChangeAmount()) + "\n" + getUserIpInfo() + " deleted a " + tender.getPaymentType() + " tender from the order." + "\n" + getRegisterInfo()
         );
      }
   }

   /**
    * Same wording pattern as logScreenLock, with the reason "due to inactivity" added and no
    * separate heading line.
    */
   public static void logInactivityScreenLock(String originator)
   {
      logMessage(
            Log.INFO,
            originator,
            "Inactivity Screen Lock" + "\n" + getUserIpInfo() + " is no longer the active user due to inactivity." + "\n" + getRegisterInfo()
      );
   }

   /**
    * Produces two lines per tender from getTenders(): a name/amount line and a change-due line.
    * Two tenders give four lines, and an empty list gives an empty string. It reads getTenders,
    * while buildTenderDetails reads getAllTenders.
    */
   private static String buildTenderList(Transaction2 txn)
   {
      StringBuilder tenderList = new StringBuilder();

      for (Tender t : txn.getTenders())
      {
         // The description and the formatted amount are appended with no separator between them.
         tenderList.append("Tender Name/Amount: ");
         tenderList.append(t.getDescription());
         tenderList.append(CurrencyUtils.formatCurrency(true, t.getAmount()));
         tenderList.append("\n");

         tenderList.append("Change Due: ");
         // A null change amount leaves the Change Due field blank instead of formatting null.
         tenderList.append((t.getChangeAmount() == null) ? "" : CurrencyUtils.formatCurrency(true, t.getChangeAmount()));
         tenderList.append("\n");

      }

      return tenderList.toString();
   }

   /**
    * Same branching and fields as logTenderDeleted; only the heading and the closing sentence
    * differ. They state that the tender was removed because the user chose to go back to order
    * entry.
    */
   public static void logTenderAutoVoided(String originator, Transaction2 txn, Tender tender)
   {
      if (tender.getPaymentType() == PaymentType.CreditCard || tender.getPaymentType() == PaymentType.DebitCard)
      {
         String cardType = tender.getCardType() != null
               ? tender.getCardType().displayName
               : tender.getPaymentType().name();
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Auto-Voided: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total Charge: " + CurrencyUtils.formatCurrency(true, tender.getAmount()) + " Card:" + cardType + " " + tender.getAccountNumber() + describeCardAuth(tender) + "\n" + getUserIpInfo() + " selected \"Go Back\" to return to Order Entry screen. " + tender.getPaymentType() + " tender automatically deleted (voided) from the order. " + "\n" + getRegisterInfo()
         );
      }
      else
      {
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Auto-Voided: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total " + tender.getPaymentType() + ": " + CurrencyUtils.formatCurrency(true, tender.getTendered()) + "  Change:" + CurrencyUtils.formatCurrency(true, tender.getChangeAmount()) + "\n" + getUserIpInfo() + " selected \"Go Back\" to return to Order Entry screen. " + tender.getPaymentType() + " tender automatically deleted from the order. " + "\n" + getRegisterInfo()
         );
      }
   }

   /**
    * Returns an empty string when hasTaxes() is false, so the receipt audit prints just its
    * surrounding blank lines. Otherwise it prints a header and then one line per tax with its
    * name, its rate as printed by the rate's own string form, and its amount formatted with the
    * false flag.
    */
   private static String buildTaxSummary(Transaction2 txn)
   {
      StringBuilder taxSummary = new StringBuilder();

      if (txn.hasTaxes())
      {
         // The header is followed directly by the first tax line, with no newline between them.
         taxSummary.append("Tax Summary");
         for (Adjustment tax : txn.getTaxes())
         {
            taxSummary.append("Tax Name/Percentage/Amount: ");
            taxSummary.append(tax.getName());
            taxSummary.append(", ");
            taxSummary.append(tax.getRate());
            taxSummary.append(", ");
            taxSummary.append(CurrencyUtils.formatCurrency(false, tax.getAmount()));
            taxSummary.append("\n");
         }

      }

      return taxSummary.toString();
   }

   /**
    * ERROR level, with the caller-supplied failure count on the last line. There is no user text
    * because no PIN was accepted.
    */
   public static void logFailedUnlock(String originator, int failureCount)
   {
      logMessage(
            Log.ERROR,
            originator,
            "Unsuccessful POS Mobile Screen Unlock\nInvalid PIN entered " + getIpAddressInfo() + "\n" + getRegisterInfo() + "\n" + "Attempt Count: " + failureCount
      );
   }

   /**
    * Assembles one long receipt-style entry in a fixed order: account, location and business info,
    * opened time, batch number, item count, transaction number, item list, discount summary, tax
    * summary, totals and tender list. The fixed blank lines between sections keep the layout
    * stable even when a section builder returns an empty string.
    */
   private static void logReceiptAudit(String originator, Transaction2 txn)
   {
      // Created per call. The pattern gives a 12-hour clock with an AM/PM marker, and Locale.US
      // keeps the marker text independent of the device locale.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss a", Locale.US);

      StringBuilder auditMessage = new StringBuilder();

      auditMessage.append("Receipt Audit" + "\n");
      auditMessage.append("\n");
      auditMessage.append(getAccountInfo());
      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append(getLocationInfo());
      auditMessage.append(" ");
      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append("Business Information: ");
      auditMessage.append("\n");
      auditMessage.append(getBusinessInfo());
      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append("Date/Time: ");
      // getOpenedDate must be non-null because SimpleDateFormat.format rejects null.
      auditMessage.append(formatter.format(txn.getOpenedDate()));
      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append("App Batch Number: ");
      auditMessage.append(txn.getBatchOrderNumber());
      auditMessage.append("\n");
      auditMessage.append("Item Count: ");

      // Counts the entries in getItems(), the same list that buildItemList walks below, so the
      // count matches the number of item lines.
      auditMessage.append(String.valueOf(txn.getItems().size()));
      auditMessage.append("\n");

      auditMessage.append("Transaction Number: ");
      auditMessage.append(String.valueOf(txn.getTransactionNumber()));
      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append(buildItemList(txn));
      auditMessage.append("\n");

      // The discount summary has no trailing newline, which is why two newlines are appended after
      // it.
      auditMessage.append(buildDiscountSummary(txn));

      auditMessage.append("\n");
      auditMessage.append("\n");
      auditMessage.append(buildTaxSummary(txn));

      auditMessage.append("\n");
      auditMessage.append("\n");
      // The totals come straight from the transaction getters. The discount total here is
      // getDiscountAmount, while the summary above reads getDiscount().getAmount(); each line
      // shows its own source.
      auditMessage.append(
            "Subtotal: " + CurrencyUtils.formatCurrency(true, txn.getSubtotal()) + "\n"
                  + "Discount Total: " + CurrencyUtils.formatCurrency(true, txn.getDiscountAmount()) + "\n"
                  + "Taxes & Fees Total: " + CurrencyUtils.formatCurrency(true, txn.getTaxTotal()) + "\n"
                  + "\n"
                  + "Total: " + CurrencyUtils.formatCurrency(true, txn.getTotal()) + "\n"
      );
      // The tender list ends the message, so tender lines always follow the totals.
      auditMessage.append(buildTenderList(txn));

      logMessage(
            Log.INFO,
            originator,
            auditMessage.toString()
      );
   }

   /**
    * Logs the caller-supplied reader identifier between the heading and the app name.
    */
   public static void logCardReaderConfigured(String originator, String identifier)
   {
      logMessage(
            Log.INFO,
            originator,
            "Card reader configured:" + identifier + ": " + getAppName() + "\n" + getUserIpInfo()
      );
   }

   /**
    * Takes the data-layer Batch entity and formats its starting cash with CurrencyUtils.
    * logBatchClosed takes a Batch2 model and appends the starting cash unformatted.
    */
   public static void logBatchOpened(String originator, Batch batch)
   {
      logMessage(
            Log.INFO,
            originator,
            "Batch " + batch.getBatchNumber() + " Opened: " + getAppName() + "\n" + "Starting Cash: " + CurrencyUtils.formatCurrency(true, batch.getStartingCash()) + "\n" + getUserIpInfo() + "\n" + getRegisterInfo()
      );
   }

   /**
    * Same two layouts as logTenderDeleted. In the card branch the auth/device block from
    * describeCardAuth sits on its own line instead of being run onto the card line.
    */
   public static void logTenderAdded(String originator, Transaction2 txn, Tender tender)
   {
      if (tender.getPaymentType() == PaymentType.CreditCard || tender.getPaymentType() == PaymentType.DebitCard)
      {
         String cardType = tender.getCardType() != null
               ? tender.getCardType().displayName
               : tender.getPaymentType().name();
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Added: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total Charge: " + CurrencyUtils.formatCurrency(true, tender.getAmount()) + "  Card:" + cardType + " " + tender.getAccountNumber() + "\n" + describeCardAuth(tender) + "\n" + getUserIpInfo() + " added a " + tender.getPaymentType() + " tender to the order." + "\n" + getRegisterInfo()
         );
      }
      else
      {
         logMessageWithTimes(
               Log.INFO,
               originator, txn.getTransactionNumber(), tender.getRecordId(),
               "Payment - " + tender.getPaymentType() + " Tender Added: Mobile App" + "\n" + "App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Tender Name: " + tender.getDescription() + "\n" + "App Tender Number: " + tender.getRecordId() + "\n" + "Total " + tender.getPaymentType() + ": " + CurrencyUtils.formatCurrency(true, tender.getTendered()) + "  Change:" + CurrencyUtils.formatCurrency(true, tender.getChangeAmount()) + "\n" + getUserIpInfo() + " added a " + tender.getPaymentType() + " tender to the order." + "\n" + getRegisterInfo()
         );
      }
   }

   /**
    * One line per entry in getItems() with the name and the price formatted with the true flag; an
    * empty item list yields an empty string.
    */
   private static String buildItemList(Transaction2 txn)
   {
      StringBuilder itemList = new StringBuilder();
      for (LineItem item : txn.getItems())
      {
         itemList.append("Item Name/Price: ");
         itemList.append(item.getName());
         itemList.append(", ");
         itemList.append(CurrencyUtils.formatCurrency(true, item.getPrice()));
         itemList.append("\n");
      }

      return itemList.toString();
   }

   /**
    * The item total comes from getTotal while the tender total is summed by sumTenders, so the two
    * totals are computed independently and any gap between them shows in the entry. Order name and
    * identifier are fixed as N/A, and the printer name is a fixed string.
    */
   public static void logReprintReceipt(String originator, Transaction2 txn)
   {
      logMessage(
            Log.INFO,
            originator,
            "Reprint Receipt: " + getAppName() + "\nApp Transaction Number: " + txn.getTransactionNumber() + " in App Batch Number: " + txn.getBatchOrderNumber() + "\nItems: " + txn.getItems().size() + " totaling: " + CurrencyUtils.formatCurrency(true, txn.getTotal()) + "\nTenders: " + txn.getTenders().size() + " totaling " + CurrencyUtils.formatCurrency(true, sumTenders(txn)) + "\nOrder Name: " + "N/A" + " \nIdentifier: " + "N/A" + " \n" + buildServerContext(txn.getUserName()) + "\n" + getUserIpInfo() + " reprinted receipt to printer " + "Elo Printer" + ".\n" + getRegisterInfo()
      );
   }

   /**
    * The batch number comes from BatchManager.getCurrentBatchNumber() because only the transaction
    * number is passed in. formattedAmount is printed as given, so the caller owns its formatting.
    */
   public static void logDiscountRemoved(String originator, DiscountType discountType, String formattedAmount, String discountName, long txnNumber)
   {

      logMessage(
            Log.INFO,
            originator,
            "Discount Removed: Mobile App" + "\n"
                  + "App Transaction Number: " + txnNumber + " in App Batch Number:" + BatchManager.getCurrentBatchNumber() + "\n"
                  + "Discount " + discountType.toString() + ", " + discountName + " removed: " + formattedAmount + "\n"
                  + getUserIpInfo() + " removed" + discountName + " discount from the order." + "\n" + getRegisterInfo()
      );
   }

   /**
    * Same content as logReprintReceipt; only the heading and the verb differ, so the two entries
    * can be told apart.
    */
   public static void logPrintReceipt(String originator, Transaction2 txn)
   {
      logMessage(
            Log.INFO,
            originator,
            "Print Receipt: " + getAppName() + "\nApp Transaction Number: "
                  + txn.getTransactionNumber()
                  + " in App Batch Number: "
                  + txn.getBatchOrderNumber() + "\nItems: "
                  + txn.getItems().size() + " totaling: "
                  + CurrencyUtils.formatCurrency(true, txn.getTotal())
                  + "\nTenders: " + txn.getTenders().size() + " totaling "
                  + CurrencyUtils.formatCurrency(true, sumTenders(txn))
                  + "\nOrder Name: " + "N/A" + " \nIdentifier: "
                  + "N/A" + " \n"
                  + buildServerContext(txn.getUserName())
                  + "\n" + getUserIpInfo() + " printed receipt to printer "
                  + "Elo Printer" + "." + "\n" + getRegisterInfo()
      );
   }

   /**
    * Starts from BigDecimal.ZERO and adds getAmount() of each tender in getTenders(), so an empty
    * list gives 0 and tenders of 12.50 and 7.50 give 20.00. Each amount must be non-null, since
    * BigDecimal.add throws on null.
    */
   private static BigDecimal sumTenders(Transaction2 txn)
   {
      BigDecimal totalAmount = BigDecimal.ZERO;

      for (Tender t : txn.getTenders())
      {
         totalAmount = totalAmount.add(t.getAmount());
      }
      return totalAmount;
   }

   /**
    * Resolves the card type in three steps: the card type's display name, then the payment type's
    * enum name, then "Unknown" when both are null. It then forwards the tender's own fields to
    * logTenderDeclined, using the tender record id as the record id.
    */
   public static void logTenderDeclinedFromOrder(String source, Transaction2 transaction, Tender tender, String reason)
   {
      String cardType = tender.getCardType() != null
            ? tender.getCardType().displayName
            : tender.getPaymentType() != null
                  ? tender.getPaymentType().name()
                  : "Unknown";

      // describeGateway prints the gateway identifier as "Gateway ID". The description becomes the
      // Tender Name.
      logTenderDeclined(source, tender.getPaymentType(), transaction.getTransactionNumber(), tender.getAmount(),
                        cardType, tender.getAccountNumber(), reason,
                        tender.getGatewayIdentifier(), tender.getMethod(), tender.getDescription(),
                        tender.getRecordId()
      );
   }

   /**
    * Same layout as logEmailReceipt, without the receipt audit that logEmailReceipt writes first.
    */
   public static void logReEmailReceipt(String originator, Transaction2 txn, String emailAddress)
   {
      logMessage(
            Log.INFO,
            originator,
            "Re-Email Receipt: " + getAppName() + "\n"
                  + "App Transaction Number: " + txn.getTransactionNumber()
                  + " in App Batch Number: " + txn.getBatchOrderNumber() + "\n"
                  + "Items: " + txn.getItems().size() + " totaling: " + CurrencyUtils.formatCurrency(true, txn.getTotal()) + "\n"
                  + "Tenders: " + txn.getTenders().size() + " totaling " + CurrencyUtils.formatCurrency(true, sumTenders(txn)) + "\n"
                  + "Order Name: " + "N/A" + " \n"
                  + "Identifier: " + "N/A" + " \n"
                  + buildServerContext(txn.getUserName())
                  + "\n"
                  + getUserIpInfo() + " re-emailed receipt to customer email " + emailAddress + "." + "\n"
                  + getRegisterInfo()
      );
   }

   /**
    * Builds a decline entry from a response object instead of a Tender. It first resolves the card
    * brand, the payment type and the last four digits, then hands them to logTenderDeclined with
    * the response's tender number as the record id.
    */
   public static void logTenderDeclinedFromResponse(String source, ZalbeRaResponse response, String reason, long txnNumber)
   {
      // Stays null when no brand can be determined, which later turns into "Unknown".
      PaymentCardType cardTypeEnum = null;

      if (response.getPaymentCardType() != null)
      {
         // A card type on the response takes priority over any check of the redacted card text.
         cardTypeEnum = response.getPaymentCardType();
      }
      else
      {
         // The brand checks on the redacted text run in a fixed order and the first match wins.
         // When none match, cardTypeEnum stays null.
         if (CardNumberUtils.isVisa(response.getRedactedInfo()))
         {
            cardTypeEnum = PaymentCardType.Visa;
         }
         else if (CardNumberUtils.isMastercard(response.getRedactedInfo()))
         {
            cardTypeEnum = PaymentCardType.MasterCard;
         }
         else if (CardNumberUtils.isAmex(response.getRedactedInfo()))
         {
            cardTypeEnum = PaymentCardType.AmericanExpress;
         }
         else if (CardNumberUtils.isDiscover(response.getRedactedInfo()))
         {
            cardTypeEnum = PaymentCardType.Discover;
         }
      }

      // The display name is used only when a brand was resolved; otherwise the card field reads
      // "Unknown".
      String cardType = cardTypeEnum != null ? cardTypeEnum.displayName : "Unknown";

      // A missing payment type defaults to CreditCard, so a response without one is logged as a
      // credit decline.
      PaymentType paymentTypeEnum = response.getPaymentType() != null ? response.getPaymentType() : PaymentType.CreditCard;

      String last4 = "";

      // TextUtils.isEmpty is true for both null and "", so getLastFour is only called with
      // non-empty text; otherwise the account field stays an empty string.
      if (!TextUtils.isEmpty(response.getRedactedInfo()))
      {
         last4 = CardNumberUtils.getLastFour(response.getRedactedInfo());
      }

      // The amount is passed through CurrencyUtils.truncate before formatting. The payment type
      // text doubles as the Tender Name.
      logTenderDeclined(source, paymentTypeEnum, txnNumber, CurrencyUtils.truncate(CurrencyUtils.parseCurrency(response.getApprovedAmount())), cardType, last4, reason, response.getGatewayIdentifier(), response.getTenderMethod(), paymentTypeEnum.toString(), response.getTenderNumber());

   }

   /**
    * Passes 0L as the record id because the entry covers the whole transaction rather than one
    * tender. The batch number comes from the batchNumber argument, not from
    * txn.getBatchOrderNumber(). Tender details from getAllTenders are appended at the end.
    */
   public static void logTransactionComplete(String originator, Transaction2 txn, Long batchNumber)
   {
      logMessageWithTimes(
            Log.INFO,
            originator, txn.getTransactionNumber(), 0L,
            "Transaction Complete: " + getAppName() + "\n" + "App Batch Number: " + batchNumber + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + "\n" + "Items: " + txn.getItems().size() + " totaling: " + CurrencyUtils.formatCurrency(true, txn.getTotal()) + "\n" + "Tenders: " + txn.getTenders().size() + " totaling: " + CurrencyUtils.formatCurrency(true, sumTenders(txn)) + "\n" + "Order Name: " + "N/A" + "\n" + "Identifier: " + "N/A" + "\n" + buildServerContext(null) + "\n" + getUserIpInfo() + " Transaction successfully completed and sent to server." + "\n" + getRegisterInfo() + "\n" + buildTenderDetails(txn)
      );

      // Writes the receipt audit as a second entry after the completion entry, so one completed
      // transaction produces two log messages in that order.
      logReceiptAudit(originator, txn);
   }

   private static String buildTenderDetails(Transaction2 txn)
   {
      // getAllTenders is the source here, while the summary lines in the callers count and sum
      // getTenders.
      List<Tender> allTenders = txn.getAllTenders();

      // A null list produces a single "not available" line. An empty list produces only the
      // header, because the loop adds nothing.
      if (allTenders != null)
      {
         StringBuilder tenderDetails = new StringBuilder();

         tenderDetails.append("\n");
         tenderDetails.append("TENDER DETAILS");

         // Each tender adds a blank line, then its name, its formatted value and its record id.
         // Two tenders give two such blocks under one header.
         for (Tender tender : allTenders)
         {

            tenderDetails.append("\n");
            tenderDetails.append("\n");
            tenderDetails.append("Tender Name: ");
            tenderDetails.append(tender.getDescription());
            tenderDetails.append("\n");

            tenderDetails.append("Tender Value: ");
            tenderDetails.append(CurrencyUtils.formatCurrency(true, tender.getAmount()));
            tenderDetails.append("\n");
            tenderDetails.append("App Transaction Tender Number: ");
            tenderDetails.append(String.valueOf(tender.getRecordId()));
         }

         return tenderDetails.toString();
      }
      else
      {
         return "\nTENDER DETAILS not available";
      }
   }

   /**
    * The single place where decline entries are built, at ERROR level, for both public decline
    * methods. The batch number is read from BatchManager's current batch rather than from a
    * transaction, because callers pass only a transaction number.
    */
   private static void logTenderDeclined(String originator, PaymentType paymentType, long txnNumber, BigDecimal amount, String cardType, String accountNumber, String reason, String gatewayIdentifier, TenderMethod tenderMethod, String tenderName, long recordId)
   {
      logMessageWithTimes(
            Log.ERROR,
            originator, txnNumber, recordId,
            "Payment - " + paymentType + " Tender Declined: Mobile App" + "\n" + "App Batch Number: " + BatchManager.getCurrentBatchNumber() + "\n" + "App Transaction Number: " + txnNumber + "\n" + "Tender Name: " + tenderName + "\n" + "App Tender Number: " + recordId + "\n" + "Attempted Charge: " + CurrencyUtils.formatCurrency(true, amount) + "" + "  " + "Card: " + cardType + " " + accountNumber + "\n" + describeGateway(reason, gatewayIdentifier, tenderMethod) + "\n" + getUserIpInfo() + " attempted " + paymentType + " tender declined." + "\n" + getRegisterInfo()
      );
   }

   /**
    * The public method's source parameter becomes logOrderCancelled's originator, and the fixed
    * text "order entry screen" fills the private method's source parameter.
    */
   public static void logOrderCancelledFromEntry(String source, Transaction2 transaction)
   {
      logOrderCancelled(source, "order entry screen", transaction);
   }

   /**
    * The parameters are (originator, source, txn). Here source is the place the order was
    * cancelled from, which is printed at the end of the sentence.
    */
   private static void logOrderCancelled(String originator, String source, Transaction2 txn)
   {
      logMessage(
            Log.INFO,
            originator,
            "Order Cancelled: Mobile App" + "\n" + "App Transaction Number: " + txn.getTransactionNumber() + " in App Batch Number: " + txn.getBatchOrderNumber() + "\n" + "Items: " + txn.getItems().size() + " totaling: " + CurrencyUtils.formatCurrency(true, txn.getTotal()) + "\n" + "Tenders: " + txn.getTenders().size() + " totaling: " + CurrencyUtils.formatCurrency(true, sumTenders(txn)) + "\n" + "Order Name: " + "N/A" + "\n" + "Identifier: " + "N/A" + "\n" + buildServerContext(null) + "\n" + getUserIpInfo() + " cancelled order from " + source + "." + "\n" + getRegisterInfo()
      );
   }

   /**
    * Mirrors logDiscountRemoved. The batch number again comes from BatchManager, and
    * formattedAmount is printed exactly as passed in.
    */
   public static void logDiscountAdded(String originator, DiscountType discountType, String formattedAmount, String discountName, long txnNumber)
   {
      logMessage(
            Log.INFO,
            originator,
            "Discount Added: Mobile App" + "\n"
                  + "App Transaction Number: " + txnNumber + " in App Batch Number:" + BatchManager.getCurrentBatchNumber() + "\n"
                  + "Discount " + discountType.toString() + ", " + discountName + " added: " + formattedAmount + "\n"
                  + getUserIpInfo() + " added discount " + discountName + " to the order." + "\n" + getRegisterInfo()
      );
   }

   /**
    * Records that the confirmation dialog was shown; the user's answer is logged separately
    * through logTransactionAmountConfirmation.
    */
   public static void logAmountConfirmation(String currentOriginator, BigDecimal amount)
   {
      logMessage(Log.INFO, currentOriginator, "Showed amount confirmation dialog for transaction amount: " +
            CurrencyUtils.formatCurrency(true, amount) + "\n" + getUserIpInfo());
   }

   /**
    * confirmed=true prints "confirmed" and false prints "declined".
    */
   public static void logTransactionAmountConfirmation(String currentOriginator, boolean confirmed)
   {
      logMessage(Log.INFO, currentOriginator, "Transaction amount has been " +
            describeConfirmation(confirmed) + "\n" + getUserIpInfo());
   }

   /**
    * Returns an empty string when hasDiscount() is false. Otherwise it prints the discount twice:
    * a name/amount line, then a "Discount Summary" block with description, type, value (formatted
    * with the false flag) and amount (formatted with the true flag). The transaction supports a
    * single discount through getDiscount().
    */
   private static String buildDiscountSummary(Transaction2 txn)
   {
      StringBuilder discountSummary = new StringBuilder();

      if (txn.hasDiscount())
      {
         discountSummary.append("Discount Name/Amount: "); //$NON-NLS-1$
         discountSummary.append(txn.getDiscount().getName());
         discountSummary.append(", "); //$NON-NLS-1$
         discountSummary.append(CurrencyUtils.formatCurrency(true, txn.getDiscount().getAmount()));
         discountSummary.append("\n"); //$NON-NLS-1$
         discountSummary.append("\n"); //$NON-NLS-1$
         discountSummary.append("Discount Summary"); //$NON-NLS-1$
         discountSummary.append("\n"); //$NON-NLS-1$
         discountSummary.append("Discount Name/Type/Amount: "); //$NON-NLS-1$
         discountSummary.append(txn.getDiscount().getDescription());
         discountSummary.append(", "); //$NON-NLS-1$
         discountSummary.append(txn.getDiscount().getType());
         discountSummary.append(", "); //$NON-NLS-1$
         discountSummary.append(CurrencyUtils.formatCurrency(false, txn.getDiscount().getValue()));
         discountSummary.append(", "); //$NON-NLS-1$
         discountSummary.append(CurrencyUtils.formatCurrency(true, txn.getDiscount().getAmount()));
      }
      return discountSummary.toString();
   }

   /**
    * Writes the receipt audit before the email entry, which is the reverse of
    * logTransactionComplete and logTransactionRefunded, where the audit comes after.
    */
   public static void logEmailReceipt(String source, Transaction2 transaction, String emailAddress)
   {
      logReceiptAudit(source, transaction);

      logMessage(
            Log.INFO,
            source,
            "Email Receipt: " + getAppName() + "\n"
                  + "App Transaction Number: " + transaction.getTransactionNumber()
                  + " in App Batch Number: " + transaction.getBatchOrderNumber() + "\n"
                  + "Items: " + transaction.getItems().size()
                  + " totaling: " + CurrencyUtils.formatCurrency(true, transaction.getTotal()) + "\n"
                  + "Tenders: " + transaction.getTenders().size()
                  + " totaling " + CurrencyUtils.formatCurrency(true, sumTenders(transaction)) + "\n"
                  + "Order Name: " + "N/A" + " \n"
                  + "Identifier: " + "N/A" + " \n"
                  + buildServerContext(transaction.getUserName()) + "\n"
                  + getUserIpInfo() + " emailed receipt to customer email "
                  + emailAddress + "." + "\n"
                  + getRegisterInfo()
      );
   }

   /**
    * ERROR level, with the same fields and tender details as logTransactionComplete. No receipt
    * audit follows.
    */
   public static void logTransactionCompletionFailed(String originator, Transaction2 transaction, Long batchNumber)
   {
      logMessageWithTimes(
            Log.ERROR,
            originator, transaction.getTransactionNumber(), 0L,
            "Transaction Completion Failed: " + getAppName() + "\n"
                  + "App Transaction Number: " + transaction.getTransactionNumber() + "in App Batch Number: " + batchNumber + "\n"
                  + "Items: " + transaction.getItems().size()
                  + " totaling: " + CurrencyUtils.formatCurrency(true, transaction.getTotal()) + "\n"
                  + "Tenders: " + transaction.getTenders().size()
                  + " totaling: " + CurrencyUtils.formatCurrency(true, sumTenders(transaction)) + "\n"
                  + "Order Name: " + "N/A" + "\n"
                  + "Identifier: " + "N/A" + "\n"
                  + buildServerContext(null) + "\n"
                  + getUserIpInfo() + " Transaction completion failed and not successfully uploaded to server." + "\n"
                  + getRegisterInfo() + "\n"
                  + buildTenderDetails(transaction)
      );
   }

   /**
    * The refund and original transaction and batch numbers come from the two DTOs, while the item
    * and tender counts and totals come from transaction. The record id is 0L because the entry
    * covers the whole transaction, and the receipt audit of transaction follows as a second entry.
    */
   public static void logTransactionRefunded(String originator, Transaction2 transaction, TransactionDto orignalTxnDto, TransactionDto refundTxnDto)
   {
      logMessageWithTimes(
            Log.INFO,
            originator, transaction.getTransactionNumber(), 0L,
            "Transaction Fully Refunded: " + getAppName() + "\n"
                  + "Refund App Transaction Number: " + refundTxnDto.getTransactionNumber()
                  + " in App Batch Number: " + refundTxnDto.getBatchNumber() + "\n"
                  + "Original App Transaction Number: " + orignalTxnDto.getTransactionNumber()
                  + " in App Batch Number: " + orignalTxnDto.getBatchNumber() + "\n"
                  + "Items: " + transaction.getItems().size()
                  + " totaling: " + CurrencyUtils.formatCurrency(true, transaction.getTotal()) + "\n"
                  + "Tenders: " + transaction.getTenders().size()
                  + " totaling: " + CurrencyUtils.formatCurrency(true, sumTenders(transaction)) + "\n"
                  + "Original Order Name: " + "N/A" + "\n"
                  + "Original Identifier: " + "N/A" + "\n"
                  + "Original Server: " + buildServerContext(orignalTxnDto.getUserName()) + "\n"
                  + getUserIpInfo() + "\n"
                  + getRegisterInfo() + "\n"
                  + buildTenderDetails(transaction)
      );
      logReceiptAudit(originator, transaction);
   }

   /**
    * Uses logMessage, not logMessageWithTimes, so no transaction number or record id is passed separately;
    * they appear only in the text.
    */
   public static void logTenderUpdatedOnRefund(String originator, Tender updatedTender, Transaction2 transaction)
   {
      // Uses the same card/non-card split as the other tender methods. The card layout also prints
      // status, auth code and method, while the non-card layout prints status, tendered amount and
      // change.
      if (updatedTender.getPaymentType() == PaymentType.CreditCard || updatedTender.getPaymentType() == PaymentType.DebitCard)
      {
         // Falls back to the payment type's enum name when the tender has no card type, as in the
         // other tender methods.
         String cardType = updatedTender.getCardType() != null
               ? updatedTender.getCardType().displayName
               : updatedTender.getPaymentType().name();
         logMessage(
               Log.INFO,
               originator,
               "Tender Updated on Refund: Mobile App" + "\n"
                     + "Tender Status: " + updatedTender.getStatus() + "\n"
                     + "App Transaction Number: " + transaction.getTransactionNumber() + "\n"
                     + "Total Charge: " + CurrencyUtils.formatCurrency(true, updatedTender.getAmount()) + "  Card:" + cardType + " " + updatedTender.getAccountNumber() + "\n"
                     + "Auth Code: " + updatedTender.getAuthCode() + "\n"
                     + "Method: " + updatedTender.getMethod() + "\n"
                     + getUserIpInfo() + " updated a " + updatedTender.getPaymentType() + " tender during refund." + "\n"
                     + getRegisterInfo()
         );
      }
      else
      {
         logMessage(
               Log.INFO,
               originator,
               "Tender Updated on Refund: Mobile App" + "\n"
                     + "Tender Status: " + updatedTender.getStatus() + "\n"
                     + "App Transaction Number: " + transaction.getTransactionNumber() + "\n"
                     + "Total " + updatedTender.getPaymentType() + ": " + CurrencyUtils.formatCurrency(true, updatedTender.getTendered()) + "  Change:" + CurrencyUtils.formatCurrency(true, updatedTender.getChangeAmount()) + "\n"
                     + getUserIpInfo() + " updated a " + updatedTender.getPaymentType() + " tender during refund." + "\n"
                     + getRegisterInfo()
         );
      }
   }

   /**
    * totalDeposit arrives already formatted and is printed as given. The starting cash is appended
    * through its own string form rather than through CurrencyUtils, and Over/Short is fixed as
    * N/A.
    */
   public static void logBatchClosed(String originator, Batch2 batch, String totalDeposit)
   {
      logMessage(
            Log.INFO,
            originator,
            "Batch " + batch.getBatchNumber() + " Closed: Mobile App" + "\n"
                  + "Total Deposit: " + totalDeposit + "\n"
                  + "Over/Short: N/A\n"
                  + "Starting Cash: " + batch.getStartingCash() + "\n"
                  + getUserIpInfo() + "\n"
                  + getRegisterInfo()
      );
   }

   /**
    * The transaction and batch numbers are boxed Longs, so a null one is printed as the text
    * "null" by string concatenation.
    */
   public static void logUserPrompt(String originator, String title, String message, String buttonSelected, Long transactionNumber, Long batchNumber)
   {
      logMessage(
            Log.INFO,
            originator,
            "User Prompt: " + getAppName() + "\n"
                  + "Title: " + title + "\n"
                  + "Prompt: " + message + "\n"
                  + "Response: " + "User selected " + buttonSelected + " button." + "\n"
                  + "App Transaction Number: " + transactionNumber + "\n"
                  + "App Batch Number: " + batchNumber + "\n"
                  + getUserIpInfo() + "\n"
                  + getRegisterInfo()
      );
   }

   /**
    * The "Auth Code" label is filled from getAuthCode() and "GatewayId" from getGatewayIdentifier().
    * Keep this mapping in line with the callers that pass the gateway identifier as the gateway id.
    */
   private static String describeCardAuth(Tender tender)
   {
      // The device and connection type are read from TerminalHelper on every call, so the entry
      // reflects the terminal settings at logging time, not when the tender was taken.
      // getConnectionType must be non-null because its displayName is read.
      SupportedHardware paymentDevice = SupportedHardware.fromId(TerminalHelper.getTerminalDeviceId());
      ConnectionType connectType = TerminalHelper.getConnectionType();
      return "Auth Code: " + tender.getAuthCode() + " GatewayId: " + tender.getGatewayIdentifier() + "\n"
            + " Device: " + paymentDevice + " Method: " + tender.getMethod() + "\n"
            + "Connectivity: " + connectType.displayName;
   }

   /**
    * Same device and connectivity lines as describeCardAuth, led by the decline reason and the
    * gateway identifier instead of the tender's auth code.
    */
   private static String describeGateway(String reason, String gatewayIdentifier, TenderMethod tenderMethod)
   {
      SupportedHardware paymentDevice = SupportedHardware.fromId(TerminalHelper.getTerminalDeviceId());
      ConnectionType connectType = TerminalHelper.getConnectionType();
      return "Reason: " + reason +  " Gateway ID: " + gatewayIdentifier + "\n"
            + " Device: " + paymentDevice + " Method: " + tenderMethod + "\n"
            + "Connectivity: " + connectType.displayName;
   }

   /**
    * Maps true to "given" and false to "denied" for logAccessChange.
    */
   private static String describeAccessResult(boolean add)
   {
      return (add) ? "given" : "denied";
   }

   /**
    * Maps true to "confirmed" and false to "declined" for logTransactionAmountConfirmation.
    */
   private static String describeConfirmation(boolean confirmed)
   {
      return (confirmed) ? "confirmed" : "declined";
   }

}
