/*
 * Provides a no-op ZalbeRaCallback so a terminal session can be opened when nothing needs to react
 * to its events; TerminalHelper.silentSetup passes one when it sends a setup request.
 */
package com.selbetia.posmobile.util;

import app.zalbera.ZalbeRaCallback;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;

/**
 * Every callback body is empty, so errors, cancels, timeouts, interaction prompts and responses
 * are silently dropped.
 */
public class EmptyTerminalCallbacks implements ZalbeRaCallback {

    @Override public void iM3TerminalOnError(String code, String extendedMessage) {}
    @Override public void iM3TerminalOnCancel(ZalbeRaAction cancelledAction) {}
    public void iM3TerminalOnConnectionIdle() {}
    @Override public void iM3TerminalOnInteractionRequired(ZalbeRaInteraction interaction) {}
    @Override public void iM3TerminalOnResponse(ZalbeRaResponse response) {}
    public void iM3TerminalOnTimeout() {}
}
