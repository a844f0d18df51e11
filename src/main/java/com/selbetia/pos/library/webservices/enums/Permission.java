/*
 * Pairs each permission with a numeric key and a short phrase describing the action it allows.
 * fromKey resolves a key by scanning the constants and returns null when nothing matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum Permission
{
    /**
     * Keys are not contiguous: 8, 9, 15, 17 and 18 are unassigned, so fromKey(8) returns null
     * rather than a nearby permission.
     */
    RegisterManualItemEntry(1, "manually enter items"),
    RegisterCancelOrder(2, "cancel orders"),
    RegisterNoSale(3, "perform a No Sale"),
    RegisterEnterCashPayment(4, "enter cash payments"),
    RegisterEnterCreditDebitCardPayment(5, "enter credit/debit payments"),
    RegisterEnterGiftPayment(6, "enter gift payments"),
    InventoryAddEditDeactivateProduct(7, "add, edit, deactivate products"),
    RegisterApplyManualDiscount(10, "apply manual discounts"),
    InventoryAddEditDeactivateDiscount(11, "add, edit, deactivate discounts"),
    AccountAccessOrders(12, "access orders"),
    TransactionsViewDetails(13, "view transaction details"),
    TransactionsFullRefund(14, "issue full refunds for transactions"),
    InventoryAddEditDeactivateTaxes(16, "add, edit, deactivate taxes"),
    AccountAccessManagementAndBatchReports(19, "access management"),
    AccountAccessTimeClock(20, "access timeclock"),
    RegisterSearchProductName(21, "search items by name"),
    RegisterSplitOrder(22, "split orders"),
    RegisterHoldOrder(23, "hold orders"),
    InventoryAddEditDeactivateCategory(24, "add, edit, deactivate categories"),
    AccountAccessLoyaltyPortal(25, "access loyalty portal"),
    AccountLogout(26, "logout"),
    /**
     * Gaps continue through the list; for example, 26 jumps to 34 and 73 jumps to 94. Keys rise in
     * declaration order up to 166.
     */
    InventoryAddEditDeactivateModifier(34, "add, edit, deactivate modifiers"),
    InventoryAddRemoveFavorite(39, "add/remove favorites"),
    TransactionsEmailCustomerReceipt(44, "email customer receipts"),
    TransactionsPrintCustomerReceipt(45, "print customer receipts"),
    TransactionsViewQuarantine(47, "view transactions in quarantine"),
    RegisterRefundQuarantine(48, "refund transactions in the quarantine"),
    TransactionsCloseBatch(49, "close batches"),
    TransactionsTipAdjust(50, "adjust credit card tips and/or capture charges for settlement"),
    RegisterSettings(52, "adjust settings"),
    RegisterPaidTips(53, "manage Paid Tips of Staff users"),
    RegisterEditOrderAfterSentToStation(54, "edit an order after it has been sent to a station"),
    TransactionsBatchSummary(58, "view batch summary lists and details"),
    ManagementEditOrderEntryTags(59, "add or edit Item Screens"),
    TransactionsMerchantAnalyticsReports(60, "view merchant analytics reports"),
    TransactionsFinancialAudits(62, "view financial audit entries"),
    TransactionsViewAllRegisters(63, "view transaction lists for all registers"),
    RegisterCashIn(64, "add cash to the register"),
    RegisterCashOut(65, "remove cash from the register"),
    RegisterSafeDrop(66, "perform Safe Drop Operations"),
    InventoryAccessManagement(73, "access inventory management"),
    AccessApp(94, "access the application"),
    AccessPortal(95, "access the portal"),
    RegisterTimeClockManagement(141, "manage all shifts"),
    RegisterProcessForceAuthTenders(153, "process Forced/Voice Authorized tenders"),
    RegisterEnterGiftCertificatePayment(156, "enter gift certificate payment"),
    TransactionsItemizedRefund(157, "issue itemized refunds for transactions"),
    RefundAnyWithCash(162, "refund tender with cash"),
    RegisterSplitBalance(163, "split balance"),
    RegisterCombineOrders(164, "combine orders"),
    EnableOpenRefund(165, "enable open refund"),
    TransactionPartialAmountRefund(166, "issue partial amount refunds for transactions"),

    /**
     * The five custom permissions take keys 900 to 904 and share the same readableAction, so the
     * phrase cannot tell them apart; only the key or the constant name can.
     */
    Custom1(900, "perform this action"),
    Custom2(901, "perform this action"),
    Custom3(902, "perform this action"),
    Custom4(903, "perform this action"),
    Custom5(904, "perform this action");

    /**
     * Compared by fromKey, which stops at the first match, so every constant needs a key that no
     * other constant uses.
     */
    public int key;
    /**
     * Holds a phrase with no subject, such as "cancel orders" for RegisterCancelOrder; most are
     * lowercase, but some contain capitals, such as "No Sale" or "Paid Tips".
     */
    public String readableAction;

    Permission(int key, String readableAction)
    {
        this.key = key;
        this.readableAction = readableAction;
    }

    /**
     * Scans values() in declaration order; fromKey(900) returns Custom1, and fromKey(166) returns
     * TransactionPartialAmountRefund.
     */
    public static Permission fromKey(int key)
    {
        for (Permission permission : values())
        {
            if (permission.key == key)
            {
                return permission;
            }
        }
        return null;
    }
}
