/*
 * Maps each permission the POS app checks to a library Permission value, and flags whether the
 * action needs approval; only RegisterCancelOrder and RegisterApplyManualDiscount carry true.
 * fromPermission gives the reverse lookup, from a library value back to the app-level constant.
 */
package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.Permission;

public enum PosPermission {
    RegisterManualItemEntry(Permission.RegisterManualItemEntry, false),
    RegisterCancelOrder(Permission.RegisterCancelOrder, true),
    RegisterEnterCashPayment(Permission.RegisterEnterCashPayment, false),
    RegisterEnterCreditCardPayment(Permission.RegisterEnterCreditDebitCardPayment, false),
    RegisterApplyManualDiscount(Permission.RegisterApplyManualDiscount, true),
    AccountAccessOrders(Permission.AccountAccessOrders, false),
    /**
     * Constant names and library names differ in several rows, as here and in
     * RegisterEnterCreditCardPayment, AccountAccessManagement and AccountAccessPortal.
     */
    AccountAccessHistory(Permission.TransactionsViewDetails, false),
    AccountAccessManagement(Permission.AccountAccessManagementAndBatchReports, false),
    AccountAccessPortal(Permission.AccessPortal, false),
    AccountLogout(Permission.AccountLogout, false),
    TransactionsEmailCustomerReceipt(Permission.TransactionsEmailCustomerReceipt, false),
    TransactionsPrintCustomerReceipt(Permission.TransactionsPrintCustomerReceipt, false),
    TransactionsCloseBatch(Permission.TransactionsCloseBatch, false),
    TransactionsFullRefund(Permission.TransactionsFullRefund, false),
    RegisterSettings(Permission.RegisterSettings, false),
    InventoryAccessManagement(Permission.InventoryAccessManagement, false),
    InventoryAddEditDeactivateProduct(Permission.InventoryAddEditDeactivateProduct, false);

    public final Permission permission;
    public final boolean requiresApproval;

    PosPermission(Permission permission, boolean requiresApproval) {
        this.permission = permission;
        this.requiresApproval = requiresApproval;
    }

    /**
     * Scans the constants in declaration order and returns the first whose permission equals the
     * argument. When no constant matches, including for a null argument, the result is null, so
     * callers must handle it.
     */
    public static PosPermission fromPermission(Permission permission) {
        for (PosPermission posPermission : values()) {
            if (posPermission.permission.equals(permission)) {
                return posPermission;
            }
        }
        return null;
    }

}
