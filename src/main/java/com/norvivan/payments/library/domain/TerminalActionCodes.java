package com.norvivan.payments.library.domain;

/**
 * The EMV terminal action codes of a card brand.
 */
public class TerminalActionCodes {
}
