package com.selbetia.pos.library.domainobjects;

/**
 * Tender figures of a batch report; the report lists hold it beside BatchReportTip and BatchReportFee.
 */
public class BatchReportTender {
}
