package com.norvivan.payments.library.domain;

/**
 * The EMV configuration of one application identifier (AID).
 */
public class AidConfiguration {
}
