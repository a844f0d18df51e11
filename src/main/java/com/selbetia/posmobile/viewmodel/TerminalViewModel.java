/*
 * Keeps one terminal session and its connection flags for a terminal screen. initTerminal builds
 * the session only once, and when the view model is cleared a ForceDisconnect request is sent to
 * it. setConnected keeps disconnected as the opposite of connected. Before its first call both
 * flags are false, which tells "not yet connected" apart from "disconnected".
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Activity;

import app.zalbera.ZalbeRaSession;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.posmobile.ui.dialog.MobileTerminalDialogFragment;
import com.selbetia.posmobile.util.TerminalHelper;

import java.util.logging.Level;

public class TerminalViewModel extends BaseViewModel {
    public static final String TAG = "com.selbetia.posmobile.g.i";

    /**
     * Null until initTerminal runs. It is never reset to null here.
     */
    protected ZalbeRaSession terminal;
    protected boolean connected;
    protected boolean disconnected;
    protected boolean forceDisconnect;
    protected boolean processing;
    /**
     * Only a setter exists in this class, so the flag is not read here.
     */
    protected boolean batteryStatusReceived;

    public ZalbeRaSession getTerminal() {
        return terminal;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isForceDisconnect() {
        return forceDisconnect;
    }

    /**
     * True while a terminal request started by the screen is in flight.
     */
    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public void setBatteryStatusReceived(boolean batteryStatusReceived) {
        this.batteryStatusReceived = batteryStatusReceived;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        AppLogger.logWithCaller(Level.CONFIG, TAG, "Releasing ViewModel resources.");
        // Ends the terminal link when the owning screen goes away for good.
        disconnectTerminal();
    }

    private void disconnectTerminal() {
        // Nothing is sent if initTerminal was never called.
        if (terminal != null) {
            AppLogger.logWithCaller(Level.INFO, TAG, "Sending ForceDisconnect to terminal: " + terminal);
            ZalbeRaRequest request = new ZalbeRaRequest(ZalbeRaAction.ForceDisconnect);
            terminal.sendRequest(request);
        }
    }

    /**
     * Later calls are ignored, even with a new activity or new callbacks, so the first ones stay
     * bound to the session.
     */
    public void initTerminal(Activity activity, MobileTerminalDialogFragment.TerminalDialogCallbacks callbacks) {
        // Only initiate if we have never done so.
        if (terminal == null) {
            terminal = TerminalHelper.getTerminal(activity, callbacks);
            AppLogger.logWithCaller(Level.FINE, TAG, "Constructed new Terminal instance = " + terminal);
        }
    }

    public void setForceDisconnect(boolean forceDisconnect) {
        this.forceDisconnect = forceDisconnect;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (this.connected) {
            this.disconnected = false;
        } else {
            this.disconnected = true;
        }
    }
}
