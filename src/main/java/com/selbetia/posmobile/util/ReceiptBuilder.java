/*
 * Turns a sale or refund cart, or a single card or cash payment, into an ordered list of PrintItem
 * entries that a receipt printer lays out as text rows, bitmaps, dividers, line feeds and a
 * Code128 barcode. The constructor reads store text and account settings once from AppSettings and
 * Preferences. Each of the two public builders first replaces the shared lines list. It then calls
 * private add helpers in a fixed top-to-bottom order, and each helper appends zero or more items.
 * Most helpers add nothing when their value is empty, so the order of calls is the printed order.
 * Training and demo mode warning blocks are added only to the itemized receipt, at its top and
 * bottom.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.printer.PrintItem;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.FileLogger;
import com.selbetia.pos.library.utils.PercentFormatter;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.model.Adjustment;
import com.selbetia.posmobile.model.CardData2;
import com.selbetia.posmobile.model.Discount;
import com.selbetia.posmobile.model.LineItem;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.tmobile.posmobile.R;

import org.apache.commons.lang3.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ReceiptBuilder {
    /**
     * Log tag passed to AppLogger.logDebug when addEmvData dumps the card's EMV values.
     */
    private static final String TAG = "com.selbetia.posmobile.f.J";

    private Context context;
    private AccountType accountType;
    private TimeZone timeZone;
    /**
     * Output list shared by every add helper. It is null until resetLines runs, so the helpers
     * only work inside a build method. Each build assigns a fresh list, so a list returned by an
     * earlier build is not changed by a later one.
     */
    private List<PrintItem> lines;
    /**
     * Path of the logo image file that addLogo checks and decodes.
     */
    private String logoPath;
    /**
     * Loaded from the account location name and printed centred at the top of both receipt kinds.
     */
    private String storeAddress;
    /**
     * Loaded from the receipt header setting and printed centred after the header block of the
     * itemized receipt.
     */
    private String storeName;
    /**
     * Holds the receipt contact info setting, printed centred under the address on both receipt
     * kinds.
     */
    private String headerText;
    /**
     * Receipt footer setting, printed by addTrailer near the end of the itemized receipt.
     */
    private String trailerText;
    /**
     * Cardholder agreement preference, or null when unset; printed by addFooterMessage after the
     * signature parts of a payment receipt.
     */
    private String footerText;

    /**
     * Every setting is read once here, so later settings changes are not seen by this builder; a
     * new builder picks them up. The settings are read before the null check. A missing context,
     * account type or time zone then fails construction with IllegalArgumentException.
     */
    public ReceiptBuilder(Context context) {
        this.context = context;
        this.accountType = AppSettings.getAccountType();
        this.timeZone = AppSettings.getDisplayTimeZone();
        this.logoPath = AppSettings.getReceiptLogoPath();
        this.storeAddress = AppSettings.getAccountLocationName();
        this.storeName = AppSettings.getReceiptHeader();
        this.headerText = AppSettings.getReceiptContactInfo();
        this.trailerText = AppSettings.getReceiptFooter();
        this.footerText = Preferences.getString(PreferenceKey.CARDHOLDER_AGREEMENT, null);

        if(this.context == null || this.accountType == null || this.timeZone == null) {
            throw new IllegalArgumentException("Context/AccountType/TimeZone required");
        }
    }

    /**
     * Adds a warning block when the session is in training or demo mode; any other mode adds
     * nothing. The flag asks for a blank line before the block, which the closing copy on the
     * itemized receipt uses.
     */
    private void applyModeWatermark(boolean includeLineFeed) {
        switch(SessionManager.getMode()) {
            case TRAINING:
                addTrainingWarning(includeLineFeed);
                break;

            case DEMO:
                addDemoWarning(includeLineFeed);
                break;
        }
    }

    /**
     * Two bold, centred, wide-height text lines, each taken from its own string resource.
     */
    private void addTrainingWarning(boolean includeLineFeed) {
        if(includeLineFeed) {
            addLineFeed();
        }

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Wide);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(context.getString(R.string.training_mode_warning_text_receipt_1));
        lines.add(item1);

        PrintItem item2 = new PrintItem();
        item2.setType(PrintItem.ItemType.Text);
        item2.setWidthScale(PrintItem.WidthScale.Normal);
        item2.setHeightScale(PrintItem.HeightScale.Wide);
        item2.setStyle(PrintItem.TextStyle.Bold);
        item2.setAlignment(PrintItem.Alignment.Center);
        item2.setText(context.getString(R.string.training_mode_warning_text_receipt_2));
        lines.add(item2);
    }

    /**
     * Null counts as not positive, so a missing tip takes the same path as zero. For example, null
     * and 0.00 both give false, while 0.01 gives true.
     */
    private boolean isPositive(BigDecimal bd) {
        return (bd == null) ? false : (bd.signum() > 0);
    }

    private void resetLines() {
        this.lines = new ArrayList<>();
    }

    /**
     * Requires a non-null cart whose items list, discount amount and tip total are also non-null,
     * since they are used without checks. Sections run strictly top to bottom: header, business
     * name, date, order or refund heading, staff and id rows, line items, discount and tax
     * summaries, totals, payments, trailer and barcode. The mode watermark comes both first and
     * last. Passing showPayment false drops only the payment lines.
     */
    public List<PrintItem> buildItemizedReceipt(Transaction2 cart, boolean showPayment) {
        if (cart == null) {
            throw new IllegalStateException("buildItemizedReceipt: Cart cannot be null");
        }

        // Refund status drives several branches below: the heading, which id rows print, the
        // trailing-space padding on amounts and which tenders are listed.
        final boolean isRefund = (cart.getType() == TransactionType.Refund);
        // Reset lines.
        this.resetLines();
        // Leading watermark, with no blank line before it because it opens the receipt.
        applyModeWatermark(false);

        //Header Section
        addLogo(); // logo
        addStoreAddress(); // address or other header
        addHeaderText(); // header text
        addLineFeed();

        //Business Name
        addStoreName();
        addLineFeed();

        //Transaction Meta Data
        addDateLine(cart.getClosedDate() != null ? cart.getClosedDate() : cart.getOpenedDate(), "MMMM d, yyyy 'at' h:mm a"); // date in given format
        addLineFeed();
        // Refund receipts replace the order number heading with the refund header and, below,
        // omit the identifier and order name.
        if (isRefund) {
            addRefundHeader();
        } else {
            // The sale heading uses the batch order number, not the transaction number.
            addOrderNumber(cart.getBatchOrderNumber()); // Sale #
        }

        // Retail accounts get an extra blank line before the divider; other account types go
        // straight to it.
        if(accountType == AccountType.Retail) {
            addLineFeed();
        }
        addDivider(); // divider line

        addAssociate(cart.getUserName()); // cashier
        if (!isRefund) {
            addIdentifier(cart.getIdentifierName()); // identifier
            addOrderName(cart.getOrderName()); // order name
        }
        // The count is the number of entries in the items list.
        addItemCount(cart.getItems().size()); // number of items in the cart
        // Training mode is checked before the refund branch, so a training-mode refund prints no
        // refund number.
        if (SessionManager.isTrainingMode()) {
            // Training mode prints the fixed number 12345678 with the label forced on, instead of
            // any real transaction number.
            addTransactionNumber(12345678L, true);
        } else if (isRefund) {
            // For refunds the refund number is the cart's transaction number and the printed transaction
            // number is its parent transaction number.
            addRefundNumber(cart.getTransactionNumber());
            addTransactionNumber(cart.getParentTransactionNumber(), false);
        } else {
            addTransactionNumber(cart.getTransactionNumber(), false); // transaction ID
        }
        addDivider(); //divider

        addItemLines(cart, isRefund); // line items
        addLineFeed(); // blank
        addDivider(); // divider

        // Each summary helper reports whether it printed anything, so a blank line follows only a
        // section that is present.
        boolean hasDiscount = addDiscountSummary(cart, isRefund);
        if (hasDiscount) {
            addLineFeed();
        }

        boolean hasTaxes = addTaxSummary(cart, isRefund);
        if (hasTaxes) {
            addLineFeed();
        }

        // The subtotal, discount, tax and tip rows come after the per-discount and per-tax
        // breakdowns and before the bold grand total.
        addTotalsSection(cart, isRefund); // sub total
        addLineFeed(); // blank

        // Grand total on a wide bold row, after the subtotal block.
        addCartTotal(cart.getTotal());


        // Refunds list every tender on the cart, while sales list only the sales tenders. In
        // either list, only cash and credit card tenders produce lines.
        if (showPayment) {
            if (isRefund) {
                // Add refund payments.
                addPayments(cart.getAllTenders());
            } else {
                // Add sales payments.
                addPayments(cart.getSalesTenders());
            }

        }



        // The trailer sits between two blank lines even when its text is empty, so an empty
        // trailer still leaves two blank lines.
        addLineFeed(); //blank
        addTrailer();
        addLineFeed(); //blank


        // The barcode encodes the receipt identifier and is omitted when it is empty.
        addBarcode(cart.getReceiptIdentifier()); // barcode

        // Closing watermark, with a blank line before it so it stands apart from the barcode or
        // trailer.
        applyModeWatermark(true);
        return lines;
    }

    /**
     * One blank line, used as the spacer between sections throughout.
     */
    private void addLineFeed() {
        PrintItem itemDivider = new PrintItem();
        itemDivider.setType(PrintItem.ItemType.LineFeed);
        itemDivider.setLineSpacing(1);
        lines.add(itemDivider);
    }

    /**
     * An empty or null setting skips the line entirely, so no blank centred row is printed.
     */
    private void addStoreName() {
        if(TextUtils.isEmpty(storeName))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(storeName);
        lines.add(item1);
    }

    private void addStoreAddress() {
        if(TextUtils.isEmpty(storeAddress))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(storeAddress);
        lines.add(item1);
    }

    /**
     * The decoded bitmap is passed to the item as returned. With no path set or no file at the
     * path, the receipt starts with the address instead.
     */
    private void addLogo() {
        // The logo is added only when the file at logoPath exists.
        if(!TextUtils.isEmpty(logoPath) && FileLogger.fileExists(logoPath)) {
            Bitmap bm = FileLogger.decodeBitmapFile(logoPath, false);
            PrintItem itemLogo = new PrintItem();
            itemLogo.setType(PrintItem.ItemType.Bitmap);
            itemLogo.setAlignment(PrintItem.Alignment.Center);
            itemLogo.setImage(bm);
            lines.add(itemLogo);
        }
    }

    /**
     * Replaces the order number heading on refunds; it uses the OneHalf height scale rather than
     * the Wide scale of the sale heading.
     */
    private void addRefundHeader() {
        PrintItem item = new PrintItem();
        item.setType(PrintItem.ItemType.Text);
        item.setWidthScale(PrintItem.WidthScale.Normal);
        item.setHeightScale(PrintItem.HeightScale.OneHalf);
        item.setStyle(PrintItem.TextStyle.Bold);
        item.setAlignment(PrintItem.Alignment.Center);
        item.setText(context.getString(R.string.receipt_label_refund_header));
        lines.add(item);
    }

    /**
     * Adds a blank line, an underscore rule for the customer to sign on, and a bold centred
     * signature label below it. Callers add the footer message after this.
     */
    private void addSignatureSection() {
        addLineFeed();

        addUnderscoreDivider();

        PrintItem item =  new PrintItem();
        item.setType(PrintItem.ItemType.Text);
        item.setWidthScale(PrintItem.WidthScale.Normal);
        item.setHeightScale(PrintItem.HeightScale.Normal);
        item.setStyle(PrintItem.TextStyle.Bold);
        item.setAlignment(PrintItem.Alignment.Center);
        item.setText(context.getString(R.string.receipt_label_signature));
        lines.add(item);
    }

    /**
     * Divider item with a line count of 2; how it is drawn is left to the printer side.
     */
    private void addDivider() {
        PrintItem itemDivider = new PrintItem();
        itemDivider.setType(PrintItem.ItemType.Divider);
        itemDivider.setLineCount(2);
        lines.add(itemDivider);
    }

    private void addUnderscoreDivider() {
        PrintItem item_03 = new PrintItem();
        item_03.setType(PrintItem.ItemType.UnderscoreDivider);
        item_03.setWidthScale(PrintItem.WidthScale.Normal);
        item_03.setHeightScale(PrintItem.HeightScale.Normal);
        item_03.setStyle(PrintItem.TextStyle.Normal);
        lines.add(item_03);
    }

    /**
     * The label is fixed text here rather than a string resource, as it also is for the merchant
     * ID and BID rows.
     */
    private void addTerminalNumber(String terminalNumber) {
        if(TextUtils.isEmpty(terminalNumber))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText("Terminal Number:");
        item1.setTertiaryText(terminalNumber);
        lines.add(item1);
    }

    /**
     * Identifier row; buildItemizedReceipt adds it only for sales.
     */
    private void addIdentifier(String identifier) {
        if(TextUtils.isEmpty(identifier))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_identifier_name));
        item1.setTertiaryText(identifier);
        lines.add(item1);
    }

    /**
     * Always printed, even when the cart has no items.
     */
    private void addItemCount(int itemCount) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_item_count));
        item1.setTertiaryText(String.valueOf(itemCount));
        lines.add(item1);
    }

    /**
     * Hidden when there is no name or the show-user-name setting is off. Restaurant accounts use
     * the server label and retail accounts the associate label. Other account types get the name
     * in the value column with no label set.
     */
    private void addAssociate(String associateName) {
        if(TextUtils.isEmpty(associateName) || !AppSettings.isReceiptShowUserName())
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        if(accountType == AccountType.Restaurant) {
            item1.setSecondaryText(context.getString(R.string.receipt_label_server));
        } else if(accountType == AccountType.Retail) {
            item1.setSecondaryText(context.getString(R.string.receipt_label_associate));
        }
        item1.setTertiaryText(associateName);
        lines.add(item1);
    }

    /**
     * Decodes standard Base64 text into image bytes and then into a Bitmap; the only caller passes
     * non-empty text. BitmapFactory returns null when the bytes are not an image, and that null is
     * set on the item unchanged.
     */
    private void addImage(String base64) {
        byte[] decodedByte = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

        PrintItem itemLogo = new PrintItem();
        itemLogo.setType(PrintItem.ItemType.Bitmap);
        itemLogo.setAlignment(PrintItem.Alignment.Center);
        itemLogo.setImage(bm);
        lines.add(itemLogo);
    }

    /**
     * Skipped when the card data carries no merchant ID.
     */
    private void addMerchantId(String merchantId) {
        if(TextUtils.isEmpty(merchantId))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText("Merchant ID");
        item1.setTertiaryText(merchantId);
        lines.add(item1);
    }

    /**
     * Order name row; like the identifier row, it is added only for sales.
     */
    private void addOrderName(String orderName) {
        if(TextUtils.isEmpty(orderName))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_order_name));
        item1.setTertiaryText(orderName);
        lines.add(item1);
    }

    /**
     * Wide bold heading built from a format resource. Its two arguments are the singular sale
     * label, capitalised by StringUtils, and the batch order number; for example, a label of sale
     * and a number of 42 are passed as Sale and 42.
     */
    private void addOrderNumber(int orderNumber) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Wide);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.Center);
        String saleCapitalized = StringUtils.capitalize(AppSettings.getSingularSaleLabel());
        item1.setText(context.getString(R.string.receipt_label_order_number_format, saleCapitalized, orderNumber));
        lines.add(item1);
    }

    /**
     * The value is always printed. The label appears only for retail and restaurant accounts or
     * when the caller forces it, as the payment receipt and training mode do; other account types
     * without the flag get an unlabelled number.
     */
    private void addTransactionNumber(long transactionNumber, boolean showTransactionNumber) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        if(accountType == AccountType.Retail || accountType == AccountType.Restaurant || showTransactionNumber) {
            item1.setSecondaryText(context.getString(R.string.receipt_label_transaction_number));
        }
        item1.setTertiaryText(String.valueOf(transactionNumber));
        lines.add(item1);
    }

    /**
     * Refund number row; for refunds it receives the cart's own transaction number.
     */
    private void addRefundNumber(long transactionNumber) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_refund_number));
        item1.setTertiaryText(String.valueOf(transactionNumber));
        lines.add(item1);
    }

    /**
     * Label-only line indented by two spaces; it prints the per-item savings note.
     */
    private void addTextLine(String text) {
        addOptionalLine(text, null);
    }

    private void addBid(String bid) {
        if(TextUtils.isEmpty(bid))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText("BID:");
        item1.setTertiaryText(bid);
        lines.add(item1);
    }

    /**
     * The flag selects the short batch label resource; the payment receipt passes false, so it
     * gets the full label.
     */
    private void addBatchNumber(int batchNumber, boolean shortLabel) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        if(!shortLabel) {
            item1.setSecondaryText(context.getString(R.string.receipt_label_batch_number));
        } else {
            item1.setSecondaryText(context.getString(R.string.receipt_label_batch_number_short));
        }
        item1.setTertiaryText(String.valueOf(batchNumber));
        lines.add(item1);
    }

    /**
     * Needs both the brand and the last four digits. It prints them as the brand, a space, an
     * asterisk and the digits; for example, Visa and 1234 give Visa *1234.
     */
    private void addCardType(String cardType, String cardLastFour) {
        if(TextUtils.isEmpty(cardType) || TextUtils.isEmpty(cardLastFour))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_card_type));
        item1.setTertiaryText(String.format("%s *%s", cardType, cardLastFour));
        lines.add(item1);
    }

    /**
     * Printed only when both a method and an auth code exist. The method appears as its enum
     * constant name, such as EMV, after the method label, and the auth code sits in the value
     * column after the auth label.
     */
    private void addTenderMethod(TenderMethod method, String authCode) {
        if(method == null || TextUtils.isEmpty(authCode))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_method) + " " + method.name());
        item1.setTertiaryText(context.getString(R.string.receipt_label_auth) + " " + authCode);
        lines.add(item1);
    }

    /**
     * Prints EMV values from card data. With fullSplit, each label and value go in two columns;
     * otherwise each is one left-aligned line indented by two spaces. With addCardType, the brand
     * name is printed first. Brand rules decide whether the chip indicator, PIN statement and
     * cryptogram appear, and a preferred application name replaces the application label.
     */
    private void addEmvData(CardData2 cardData, PaymentCardType cardType, TenderMethod tenderMethod, boolean fullSplit, boolean addCardType) {
        // Return if there's no data.
        if(cardData == null) {
            return;
        }

        // EMV log before presentation.
        AppLogger.logDebug(TAG, "ReceiptMetaData\nAID : [%s]\nApplication Label : [%s]\nPIN Statement : [%s]\nCryptogram : [%s]",
                cardData.getAid(),
                cardData.getApplicationLabel(),
                cardData.getPinStatement(),
                cardData.getCryptogram());

        // Return if tender method is not null but not EMV.
        if(tenderMethod != null && !TenderMethod.EMV.equals(tenderMethod))
            return;

        // The card data is logged before the tender check, so it is logged even for non-EMV
        // tenders. A null tender method is not rejected and prints like EMV.
        if(cardType != null && addCardType) {
            PrintItem item1 = new PrintItem();
            item1.setType(PrintItem.ItemType.Text);
            item1.setWidthScale(PrintItem.WidthScale.Normal);
            item1.setHeightScale(PrintItem.HeightScale.Normal);
            item1.setStyle(PrintItem.TextStyle.Normal);
            item1.setAlignment(PrintItem.Alignment.Left);
            item1.setText(cardType.displayName);
            lines.add(item1);
        }

        // The AID line needs only a non-empty AID and is not limited by brand.
        if(!TextUtils.isEmpty(cardData.getAid())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_aid));
                item.setTertiaryText(cardData.getAid());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_aid), cardData.getAid()));
            }
            lines.add(item);
        }

        // EMV chip indicator only for unknown cards, or Amex when the card type line is not added
        boolean shouldShowLine = (cardType == null || (PaymentCardType.AmericanExpress.equals(cardType) && !addCardType));
        // Both callers in this class pass addCardType false. As a result, an Amex card shows the
        // indicator on every receipt kind, while a Visa or Discover card never does.
        if(shouldShowLine && !TextUtils.isEmpty(cardData.getEmvChipIndicator())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_emv_chip_indicator));
                item.setTertiaryText(cardData.getEmvChipIndicator());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_emv_chip_indicator), cardData.getEmvChipIndicator()));
            }
            lines.add(item);
        }

        // Starts true and is cleared once a preferred name prints, so at most one of the preferred
        // name and the application label appears. The label is the fallback when no preferred name
        // is set.
        boolean showPrefAppName = true;

        if(!TextUtils.isEmpty(cardData.getAppPreferredName())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_app_pref_name));
                item.setTertiaryText(cardData.getAppPreferredName());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_app_pref_name), cardData.getAppPreferredName()));
            }
            lines.add(item);
            showPrefAppName = false;
        }

        if(!TextUtils.isEmpty(cardData.getApplicationLabel()) && showPrefAppName) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_app_label));
                item.setTertiaryText(cardData.getApplicationLabel());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_app_label), cardData.getApplicationLabel()));
            }
            lines.add(item);
        }
        // PIN statement only for unknown, Amex or Discover cards
        shouldShowLine = (cardType == null || PaymentCardType.AmericanExpress.equals(cardType) || PaymentCardType.Discover.equals(cardType));
        // For example, a Discover card with a PIN statement prints it, while a Visa card never
        // does.
        if(shouldShowLine && !TextUtils.isEmpty(cardData.getPinStatement())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_pin_statement));
                item.setTertiaryText(cardData.getPinStatement());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_pin_statement), cardData.getPinStatement()));
            }
            lines.add(item);
        }
        // No cryptogram for Visa
        shouldShowLine = cardType == null || !PaymentCardType.Visa.equals(cardType);
        // Every brand except Visa prints the cryptogram when present, and so does a card with no
        // brand.
        if(shouldShowLine && !TextUtils.isEmpty(cardData.getCryptogram())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText(context.getString(R.string.receipt_label_cryptogram));
                item.setTertiaryText(cardData.getCryptogram());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  %s %s", context.getString(R.string.receipt_label_cryptogram), cardData.getCryptogram()));
            }
            lines.add(item);
        }
        // TVR and TSI print for every brand whenever present, with fixed labels instead of string
        // resources.
        if(!TextUtils.isEmpty(cardData.getTvr())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText("TVR:");
                item.setTertiaryText(cardData.getTvr());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  TVR: %s", cardData.getTvr()));
            }
            lines.add(item);
        }
        if(!TextUtils.isEmpty(cardData.getTsi())) {
            PrintItem item = new PrintItem();
            item.setType(PrintItem.ItemType.Text);
            item.setWidthScale(PrintItem.WidthScale.Normal);
            item.setHeightScale(PrintItem.HeightScale.Normal);
            item.setStyle(PrintItem.TextStyle.Normal);
            if(fullSplit) {
                item.setAlignment(PrintItem.Alignment.FullSplit);
                item.setSecondaryText("TSI:");
                item.setTertiaryText(cardData.getTsi());
            } else {
                item.setAlignment(PrintItem.Alignment.Left);
                item.setText(String.format("  TSI: %s", cardData.getTsi()));
            }
            lines.add(item);
        }
    }

    /**
     * Adds a Code128 barcode of the given text, or nothing for empty text.
     */
    private void addBarcode(String barcodeData) {
        if(TextUtils.isEmpty(barcodeData))
            return;

        PrintItem itemBarcode = new PrintItem();
        itemBarcode.setType(PrintItem.ItemType.Barcode);
        itemBarcode.setBarcodeType(PrintItem.BarcodeType.Code128);
        itemBarcode.setBarcodeData(barcodeData);
        lines.add(itemBarcode);
    }

    private void addHeaderText() {
        if(TextUtils.isEmpty(headerText))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(headerText);
        lines.add(item1);
    }

    /**
     * Builds a receipt for a single payment. There is no logo, business name, watermark, trailer
     * or barcode, unlike the itemized receipt. When retail tipping is on and the tip is positive,
     * the amount must be non-null because the tip is subtracted from it.
     */
    public List<PrintItem> buildPaymentReceipt(Date paymentDate,
                                               String cashier,
                                               long transactionId,
                                               int batch,
                                               PaymentCardType cardType,
                                               CvmResult cvm,
                                               String last4Digits,
                                               TenderMethod tenderMethod,
                                               String authCode,
                                               CardData2 cardData,
                                               BigDecimal amount,
                                               BigDecimal tip,
                                               String signatureBase64,
                                               String copyOwner,
                                               PaymentType paymentType) {

        // Fresh list for this receipt; lists returned by earlier builds stay as they were.
        resetLines();

        addStoreAddress();

        // Header Section
        addHeaderText();
        addLineFeed();

        // Date
        addDateLine(paymentDate, "MMMM d, yyyy 'at' h:mm a");

        // The BID, merchant ID and terminal number come from the card data. They are skipped when
        // the card data is null, and each one is skipped when its own value is empty.
        if(cardData != null) {
            addBid(cardData.getBid()); // BID
            addMerchantId(cardData.getMerchantId());
            addTerminalNumber(cardData.getTerminalNumber());
        }
        addAssociate(cashier); // cashier name
        // Forces the transaction label on, whatever the account type.
        addTransactionNumber(transactionId, true);

        addBatchNumber(batch, false); // batch number
        addLineFeed(); // blank line
        // The brand text comes from cardTypeName: for credit cards it is the brand's display name,
        // or the unknown-type text when the brand is null. Any other payment type always gets the
        // unknown-type text.
        addCardType(cardTypeName(paymentType, cardType), last4Digits);
        addTenderMethod(tenderMethod, authCode);

        // Two-column EMV rows with no separate brand line, since the brand is already on the card
        // type row above.
        addEmvData(cardData, cardType, tenderMethod, true, false);
        addLineFeed(); // blank

        // Retail tipping splits the amount. For example, amount 25.00 and tip 5.00 print Amount
        // 20.00, then Tip 5.00, then Total 25.00. With a zero tip, Amount equals Total. Other tip
        // methods print only the Total row.
        if(isRetailTip()) {
            addAmount(isPositive(tip) ? amount.subtract(tip) : amount); // show amount (before tip)
            addLineFeed(); // blank
            addTipLine(tip);
        }
        addTotalLine(amount); // show total final value
        addLineFeed(); // blank

        // Signature Section
        if(!TextUtils.isEmpty(signatureBase64)) { // if there's a signature
            // A positive tip adds an extra blank line before the signature image.
            if(isPositive(tip)) {
                addLineFeed();
            }
            addImage(signatureBase64); // put signature image
            addFooterMessage(); // footer message
        }

        // Signature line
        boolean shouldAddSignatureSection = needsSignature(paymentType, cvm);

        if(shouldAddSignatureSection) {
            if(isPositive(tip)) {
                addLineFeed();
            }
            addSignatureSection();
            addFooterMessage();
        }

        // Copy Owner Label
        if(!TextUtils.isEmpty(copyOwner)) {
            addLineFeed();
            addLineFeed();
            addCopyOwnerLabel(copyOwner);
        }


        return lines;
    }

    /**
     * A null date or an empty pattern prints nothing.
     */
    private void addDateLine(Date date, String dateFormat) {
        if(date == null || TextUtils.isEmpty(dateFormat)) {
            return;
        }

        PrintItem datePrint = new PrintItem();
        datePrint.setType(PrintItem.ItemType.Text);
        datePrint.setWidthScale(PrintItem.WidthScale.Normal);
        datePrint.setHeightScale(PrintItem.HeightScale.Normal);
        datePrint.setStyle(PrintItem.TextStyle.Normal);
        datePrint.setAlignment(PrintItem.Alignment.Center);
        datePrint.setText(formatDate(date, dateFormat));
        lines.add(datePrint);
    }

    /**
     * Builds a new formatter on each call, in the US locale and the display time zone read at
     * construction. Times therefore print in that zone rather than the device default, and month
     * names are English whatever the device language is.
     */
    private String formatDate(Date date, String dateFormat) {

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        formatter.setTimeZone(timeZone);
        return formatter.format(date);
    }


    /**
     * Bold two-column row with the currency flag set to true; a null amount prints nothing.
     */
    private void addAmount(BigDecimal amount) {
        if(amount == null)
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_amount));
        item1.setTertiaryText(CurrencyUtils.formatCurrency(true, amount));
        lines.add(item1);
    }

    /**
     * Centred cardholder agreement text, skipped when the preference is unset or empty.
     */
    private void addFooterMessage() {
        if(TextUtils.isEmpty(footerText))
            return;

        PrintItem item = new PrintItem();
        item.setType(PrintItem.ItemType.Text);
        item.setWidthScale(PrintItem.WidthScale.Normal);
        item.setHeightScale(PrintItem.HeightScale.Normal);
        item.setStyle(PrintItem.TextStyle.Normal);
        item.setAlignment(PrintItem.Alignment.Center);
        item.setText(footerText);
        lines.add(item);
    }

    /**
     * Has no null check, and adds its own blank line after the row, so callers do not add one.
     */
    private void addTipLine(BigDecimal amount) {
        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_tip));
        item1.setTertiaryText(CurrencyUtils.formatCurrency(true, amount));
        lines.add(item1);
        addLineFeed();
    }

    /**
     * A null amount prints as zero rather than being skipped.
     */
    private void addTotalLine(BigDecimal amount) {
        if(amount == null)
            amount = BigDecimal.ZERO;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.FullSplit);
        item1.setSecondaryText(context.getString(R.string.receipt_label_total));
        item1.setTertiaryText(CurrencyUtils.formatCurrency(true, amount));
        lines.add(item1);
    }

    /**
     * A null list prints nothing, and entries must be non-null. Each tender is routed by its
     * payment type; tenders of any other type add no line.
     */
    private void addPayments(List<Tender> payments) {
        if(payments == null)
            return;

        for(Tender payment : payments) {
            if(payment.getPaymentType() == PaymentType.Cash) {
                addCashPayment(payment);
            } else if(payment.getPaymentType() == PaymentType.CreditCard) {
                addCardPayment(payment);
            }
        }
    }

    /**
     * Prints brand and last four digits, using fallback strings when either is missing, then an
     * indented auth code line holding the gateway identifier, and indented EMV details.
     */
    private void addCardPayment(Tender tender) {
        // The brand text falls back to the unknown-type string when the brand is null or the
        // payment is not a credit card.
        String cardType;
        if(tender.getPaymentType() == PaymentType.CreditCard) {
            cardType = context.getString(R.string.receipt_payment_method_card_unknown_type);
            if(tender.getCardType() != null) {
                cardType = tender.getCardType().displayName;
            }
        } else {
            cardType = context.getString(R.string.receipt_payment_method_card_unknown_type);
        }

        // The last four digits come from the account number through CardNumberUtils; an empty
        // account number keeps the unknown-digits string.
        String last4 = context.getString(R.string.receipt_payment_method_card_unknown_last4digits);
        if(!TextUtils.isEmpty(tender.getAccountNumber())) {
            last4 = CardNumberUtils.getLastFour(tender.getAccountNumber());
        }

        // For example, a Visa tender whose account number ends in 1234 gives Visa *1234, printed
        // beside the amount on a wide bold row.
        final String description = String.format("%s *%s", cardType, last4);
        final String amount = CurrencyUtils.formatCurrency(false, tender.getAmount());

        PrintItem priceLine = new PrintItem();
        priceLine.setType(PrintItem.ItemType.Text);
        priceLine.setWidthScale(PrintItem.WidthScale.Normal);
        priceLine.setHeightScale(PrintItem.HeightScale.Wide);
        priceLine.setStyle(PrintItem.TextStyle.Bold);
        priceLine.setAlignment(PrintItem.Alignment.FullSplit);
        priceLine.setSecondaryText(description);
        priceLine.setTertiaryText(amount);
        lines.add(priceLine);

        if(!TextUtils.isEmpty(tender.getAuthCode())) {
            PrintItem authCode = new PrintItem();
            authCode.setType(PrintItem.ItemType.Text);
            authCode.setWidthScale(PrintItem.WidthScale.Normal);
            authCode.setHeightScale(PrintItem.HeightScale.Normal);
            authCode.setStyle(PrintItem.TextStyle.Normal);
            authCode.setAlignment(PrintItem.Alignment.Left);
            authCode.setText(String.format("  %s %s", context.getString(R.string.receipt_label_authcode), tender.getAuthCode()));
            lines.add(authCode);
        }

        // No separate brand line is added because the brand is already on the price row; the EMV
        // rows print left-aligned and indented.
        boolean addCardType = false;
        addEmvData(tender.getCardDetails(), tender.getCardType(), tender.getMethod(), false, addCardType);
    }

    /**
     * The row's description comes from the tender itself.
     */
    private void addCashPayment(Tender tender) {
        final String description = tender.getDescription();
        final String amount;

        // When change is due, the row shows the cash handed over and a change row follows. For
        // example, amount 17.50, tendered 20.00 and change 2.50 print 20.00 and then a change row
        // of 2.50. Zero or null change shows the tender amount alone.
        if(tender.getChangeAmount() != null && tender.getChangeAmount().compareTo(BigDecimal.ZERO) > 0) {
            amount = CurrencyUtils.formatCurrency(false, tender.getTendered());
        } else {
            amount = CurrencyUtils.formatCurrency(false, tender.getAmount());
        }

        PrintItem priceLine = new PrintItem();
        priceLine.setType(PrintItem.ItemType.Text);
        priceLine.setWidthScale(PrintItem.WidthScale.Normal);
        priceLine.setHeightScale(PrintItem.HeightScale.Wide);
        priceLine.setStyle(PrintItem.TextStyle.Bold);
        priceLine.setAlignment(PrintItem.Alignment.FullSplit);
        priceLine.setSecondaryText(description);
        priceLine.setTertiaryText(amount);
        lines.add(priceLine);

        // If cash payment has change due.
        if(tender.getChangeAmount() != null && tender.getChangeAmount().compareTo(BigDecimal.ZERO) > 0) {
            PrintItem changeLine = new PrintItem();
            changeLine.setType(PrintItem.ItemType.Text);
            changeLine.setWidthScale(PrintItem.WidthScale.Normal);
            changeLine.setHeightScale(PrintItem.HeightScale.Wide);
            changeLine.setStyle(PrintItem.TextStyle.Bold);
            changeLine.setAlignment(PrintItem.Alignment.FullSplit);
            changeLine.setSecondaryText(context.getString(R.string.receipt_cash_tender_change_label));
            changeLine.setTertiaryText(CurrencyUtils.formatCurrency(false, tender.getChangeAmount()));
            lines.add(changeLine);
        }

    }

    /**
     * Uses the same brand fallback as addCardPayment, here for the payment receipt's card type
     * row.
     */
    private String cardTypeName(PaymentType paymentType, PaymentCardType cardType) {
        String cardTypeStr;
        if(paymentType == PaymentType.CreditCard) {
            cardTypeStr = context.getString(R.string.receipt_payment_method_card_unknown_type);
            if(cardType != null) {
                cardTypeStr = cardType.displayName;
            }
        } else {
            cardTypeStr = context.getString(R.string.receipt_payment_method_card_unknown_type);
        }
        return cardTypeStr;
    }

    /**
     * Java gives && higher precedence than ||, so this reads as (non-cash and SignatureRequired)
     * or sign-on-screen not allowed.
     */
    private boolean needsSignature(PaymentType paymentType, CvmResult cvmResult) {
        return (!PaymentType.Cash.equals(paymentType) && (CvmResult.SignatureRequired == cvmResult)
                || !AppSettings.isAllowSignOnScreen());
    }

    /**
     * True only when the configured tip method is Retail; a null setting gives false.
     */
    private boolean isRetailTip() {
        return TipMethod.Retail.equals(AppSettings.getTipMethod());
    }

    /**
     * Four wide, bold, centred lines: the stars resource, the title, the message and the stars
     * again, so the text sits between two star lines.
     */
    private void addDemoWarning(boolean addLineFeed) {
        if(addLineFeed) {
            addLineFeed();
        }

        PrintItem item0 = new PrintItem();
        item0.setType(PrintItem.ItemType.Text);
        item0.setWidthScale(PrintItem.WidthScale.Normal);
        item0.setHeightScale(PrintItem.HeightScale.Wide);
        item0.setStyle(PrintItem.TextStyle.Bold);
        item0.setAlignment(PrintItem.Alignment.Center);
        item0.setText(context.getString(R.string.demo_mode_receipt_warning_stars));
        lines.add(item0);

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Wide);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(context.getString(R.string.demo_mode_receipt_warning_title));
        lines.add(item1);

        PrintItem item2 = new PrintItem();
        item2.setType(PrintItem.ItemType.Text);
        item2.setWidthScale(PrintItem.WidthScale.Normal);
        item2.setHeightScale(PrintItem.HeightScale.Wide);
        item2.setStyle(PrintItem.TextStyle.Bold);
        item2.setAlignment(PrintItem.Alignment.Center);
        item2.setText(context.getString(R.string.demo_mode_receipt_warning_message));
        lines.add(item2);

        PrintItem item3 = new PrintItem();
        item3.setType(PrintItem.ItemType.Text);
        item3.setWidthScale(PrintItem.WidthScale.Normal);
        item3.setHeightScale(PrintItem.HeightScale.Wide);
        item3.setStyle(PrintItem.TextStyle.Bold);
        item3.setAlignment(PrintItem.Alignment.Center);
        item3.setText(context.getString(R.string.demo_mode_receipt_warning_stars));
        lines.add(item3);
    }

    /**
     * The key is required. With a value, the row has two columns with the key indented by two
     * spaces; without one, it is a single left-aligned indented line.
     */
    private void addOptionalLine(String key, String value) {
        if(TextUtils.isEmpty(key))
            return;

        PrintItem item = new PrintItem();
        item.setType(PrintItem.ItemType.Text);
        item.setWidthScale(PrintItem.WidthScale.Normal);
        item.setHeightScale(PrintItem.HeightScale.Normal);
        item.setStyle(PrintItem.TextStyle.Normal);

        if(!TextUtils.isEmpty(value)) {
            item.setAlignment(PrintItem.Alignment.FullSplit);
            item.setSecondaryText(String.format("  %s", key));
            item.setTertiaryText(value);
        } else {
            item.setAlignment(PrintItem.Alignment.Left);
            item.setText(String.format("  %s", key));
        }
        lines.add(item);
    }

    /**
     * Bold centred line made from a format resource, with the given text as its argument.
     */
    private void addCopyOwnerLabel(String text) {
        if(TextUtils.isEmpty(text))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Bold);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(context.getString(R.string.receipt_label_copy_owner, text));
        lines.add(item1);
    }

    /**
     * Centred receipt footer text, skipped when the setting is empty.
     */
    private void addTrailer() {
        if(TextUtils.isEmpty(trailerText))
            return;

        PrintItem item1 = new PrintItem();
        item1.setType(PrintItem.ItemType.Text);
        item1.setWidthScale(PrintItem.WidthScale.Normal);
        item1.setHeightScale(PrintItem.HeightScale.Normal);
        item1.setStyle(PrintItem.TextStyle.Normal);
        item1.setAlignment(PrintItem.Alignment.Center);
        item1.setText(trailerText);
        lines.add(item1);
    }

    /**
     * The subtotal always prints; the discount, tax and tip rows print only when the discount is
     * nonzero, the cart has taxes or the tip is nonzero. Sales add a trailing space after the
     * subtotal, tax and tip amounts, while refunds add one after the discount amount instead. This
     * is one trailing character, like the T or space after item prices.
     */
    private void addTotalsSection(Transaction2 cart, boolean isRefund) {
        PrintItem printItem = new PrintItem();
        printItem.setType(PrintItem.ItemType.Text);
        printItem.setWidthScale(PrintItem.WidthScale.Normal);
        printItem.setHeightScale(PrintItem.HeightScale.Normal);
        printItem.setStyle(PrintItem.TextStyle.Normal);
        printItem.setAlignment(PrintItem.Alignment.FullSplit);
        printItem.setSecondaryText(context.getString(R.string.receipt_cart_subtotal));
        if (isRefund) {
            printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getSubtotal()));
        } else {
            printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getSubtotal()) + " ");
        }
        lines.add(printItem);

        // Needs a non-null discount amount; any nonzero value, negative ones included, prints the
        // row.
        if (cart.getDiscountAmount().compareTo(BigDecimal.ZERO) != 0) {
            printItem = new PrintItem();
            printItem.setType(PrintItem.ItemType.Text);
            printItem.setWidthScale(PrintItem.WidthScale.Normal);
            printItem.setHeightScale(PrintItem.HeightScale.Normal);
            printItem.setStyle(PrintItem.TextStyle.Normal);
            printItem.setAlignment(PrintItem.Alignment.FullSplit);
            printItem.setSecondaryText(context.getString(R.string.receipt_cart_discount_total));
            if (isRefund) {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getDiscountAmount()) + " ");
            } else {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getDiscountAmount()));
            }
            lines.add(printItem);
        }

        if (cart.hasTaxes()) {
            printItem = new PrintItem();
            printItem.setType(PrintItem.ItemType.Text);
            printItem.setWidthScale(PrintItem.WidthScale.Normal);
            printItem.setHeightScale(PrintItem.HeightScale.Normal);
            printItem.setStyle(PrintItem.TextStyle.Normal);
            printItem.setAlignment(PrintItem.Alignment.FullSplit);
            printItem.setSecondaryText(context.getString(R.string.receipt_cart_tax_total));
            if (isRefund) {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getTaxTotal()));
            } else {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, cart.getTaxTotal()) + " ");
            }
            lines.add(printItem);
        }

        // The tip total must be non-null; a zero tip hides the row.
        BigDecimal tip = cart.getTipTotal();
        if (tip.compareTo(BigDecimal.ZERO) != 0) {
            printItem = new PrintItem();
            printItem.setType(PrintItem.ItemType.Text);
            printItem.setWidthScale(PrintItem.WidthScale.Normal);
            printItem.setHeightScale(PrintItem.HeightScale.Normal);
            printItem.setStyle(PrintItem.TextStyle.Normal);
            printItem.setAlignment(PrintItem.Alignment.FullSplit);
            printItem.setSecondaryText(context.getString(R.string.receipt_cart_tip));
            if (isRefund) {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, tip));
            } else {
                printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, tip) + " ");
            }
            lines.add(printItem);
        }


    }

    /**
     * Grand total on a wide bold row; a null total prints nothing.
     */
    private void addCartTotal(BigDecimal total) {
        if (total == null) {
            return;
        }

        PrintItem printItem = new PrintItem();
        printItem.setType(PrintItem.ItemType.Text);
        printItem.setWidthScale(PrintItem.WidthScale.Normal);
        printItem.setHeightScale(PrintItem.HeightScale.Wide);
        printItem.setStyle(PrintItem.TextStyle.Bold);
        printItem.setAlignment(PrintItem.Alignment.FullSplit);
        printItem.setSecondaryText(context.getString(R.string.receipt_cart_total));
        printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, total));
        lines.add(printItem);


    }

    /**
     * Returns whether a heading and per-tax rows were added, which the caller uses to decide on a
     * blank line. The taxes list must be non-null. Each row shows the tax name and its formatted
     * rate followed by a percent sign; for example, a tax named State whose rate formats as 6
     * shows State (6%) beside its amount.
     */
    private boolean addTaxSummary(Transaction2 cart, boolean isRefund) {
        List<Adjustment> taxes = cart.getTaxes();
        if (taxes.size() > 0) {
            PrintItem printItem = new PrintItem();
            printItem.setType(PrintItem.ItemType.Text);
            printItem.setWidthScale(PrintItem.WidthScale.Normal);
            printItem.setHeightScale(PrintItem.HeightScale.Normal);
            printItem.setStyle(PrintItem.TextStyle.Normal);
            printItem.setAlignment(PrintItem.Alignment.Left);
            printItem.setText(context.getString(R.string.receipt_cart_tax_summary));
            lines.add(printItem);

            for (Adjustment adjustment : taxes) {
                BigDecimal taxTotal = adjustment.getAmount();

                printItem = new PrintItem();
                printItem.setType(PrintItem.ItemType.Text);
                printItem.setWidthScale(PrintItem.WidthScale.Normal);
                printItem.setHeightScale(PrintItem.HeightScale.Normal);
                printItem.setStyle(PrintItem.TextStyle.Normal);
                printItem.setAlignment(PrintItem.Alignment.FullSplit);
                printItem.setSecondaryText("  " + adjustment.getName()
                        + " (" + PercentFormatter.formatPercent(adjustment.getRate())
                        + "%) ");
                if (isRefund) {
                    printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, taxTotal));
                } else {
                    printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, taxTotal) + " ");
                }


                lines.add(printItem);
            }
            return true;
        }
        return false;
    }

    /**
     * Two-column row, skipped unless both the key and the value are non-empty.
     */
    private void addLabelValue(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        PrintItem printItem = new PrintItem();
        printItem.setType(PrintItem.ItemType.Text);
        printItem.setWidthScale(PrintItem.WidthScale.Normal);
        printItem.setHeightScale(PrintItem.HeightScale.Normal);
        printItem.setStyle(PrintItem.TextStyle.Normal);
        printItem.setAlignment(PrintItem.Alignment.FullSplit);
        printItem.setSecondaryText(key);
        printItem.setTertiaryText(value);
        lines.add(printItem);
    }

    /**
     * Returns whether the heading and discount row were added. Only the cart's single discount is
     * printed, wrapped in a one-element list for the loop.
     */
    private boolean addDiscountSummary(Transaction2 cart, boolean isRefund) {
        if (cart.hasDiscount()) {
            PrintItem printItem = new PrintItem();
            printItem.setType(PrintItem.ItemType.Text);
            printItem.setWidthScale(PrintItem.WidthScale.Normal);
            printItem.setHeightScale(PrintItem.HeightScale.Normal);
            printItem.setStyle(PrintItem.TextStyle.Normal);
            printItem.setAlignment(PrintItem.Alignment.Left);
            printItem.setText(context.getString(R.string.receipt_cart_discount_summary));
            lines.add(printItem);

            List<Discount> discounts = Collections.singletonList(cart.getDiscount());
            for(Discount discount : discounts) {
                printItem = new PrintItem();
                printItem.setType(PrintItem.ItemType.Text);
                printItem.setWidthScale(PrintItem.WidthScale.Normal);
                printItem.setHeightScale(PrintItem.HeightScale.Normal);
                printItem.setStyle(PrintItem.TextStyle.Normal);
                printItem.setAlignment(PrintItem.Alignment.FullSplit);

                String name = discount.getName();
                // An empty discount name falls back to the discount's description.
                if(TextUtils.isEmpty(name)) {
                    name = discount.getDescription();
                }

                // Percentage discounts show the formatted value with a percent sign, and amount
                // discounts show the name only. Any other type leaves the label null.
                String secondaryText = null;
                switch(discount.getType()) {
                    case Percentage:
                        secondaryText = "  " + name + " (" + PercentFormatter.formatPercent(discount.getValue()) + "%) ";
                        break;
                    case Amount:
                        secondaryText = "  " + name;
                        break;
                }

                printItem.setSecondaryText(secondaryText);

                // The amount column shows the discount's amount.
                if (isRefund) {
                    printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, discount.getAmount()) + " ");
                } else {
                    printItem.setTertiaryText(CurrencyUtils.formatCurrency(false, discount.getAmount()));
                }

                lines.add(printItem);
            }
            return true;
        }
        return false;
    }

    /**
     * Adds one row per line item with its price and a one-character marker, plus a savings note on
     * sales when the item has a discount. Item names must be non-null, since their length is read.
     */
    private void addItemLines(Transaction2 cart, boolean isRefund) {
        for (LineItem lineItem : cart.getItems()) {

            String productTitle = lineItem.getName();
            // Show unnamed product if product does not have name
            if (productTitle.length() == 0) {
                productTitle = context.getString(R.string.receipt_unnamed_product);
            }

            String price = CurrencyUtils.formatCurrency(false, lineItem.getPrice());

            // "T" marks a taxed item
            addLabelValue(productTitle, lineItem.getTax().signum() != 0 ? (price + "T") : (price + " "));


            // Refunds skip the savings note. The discount's absolute value is formatted, so a
            // stored -2.00 and 2.00 both give a note built from 2.00 through the format resource.
            if (!isRefund && lineItem.getDiscount().signum() != 0) {
                BigDecimal lineDiscounts = lineItem.getDiscount();

                String discountString = CurrencyUtils.formatCurrency(true, lineDiscounts.abs());
                String youSavedString = context.getString(R.string.receipt_discount_details_you_saved_item, discountString);
                addTextLine(youSavedString);
            }
        }
    }

}
