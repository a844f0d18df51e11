package com.selbetia.pos.library.constants.enums;

/**
 * How the cardholder was verified; stored by name.
 */
public enum CvmResult {
    NotAvailable,
    SignatureRequired
}
