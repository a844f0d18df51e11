package com.selbetia.pos.library.webservices.enums;

/**
 * Kind of a transaction line in a batch report.
 */
public enum BatchReportTransactionType {

}
