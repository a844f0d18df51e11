/*
 * Collects what is needed to reach and set up one terminal: its model, the connection type with
 * host and port, its capabilities and its power-saving delays. The setters store values without
 * checks, so a host and port can be set for any connection type.
 */
package com.norvivan.payments.library.domain;

import app.sdk.payments.core.enums.CardReadCapability;
import payment.model.ConnectionType2;
import payment.model.OutputCapability;
import payment.model.TerminalCapability;
import payment.model.TerminalLocation;
import payment.model.TerminalModel;

/**
 * The terminal model, its connection and its capabilities, used to open a terminal session.
 */
public class TerminalConfiguration {
    /**
     * Uses the same TerminalModel type as TerminalInfo's terminal type, so the model a connected
     * terminal reports can be compared with the configured one.
     */
    private TerminalModel mTerminalType;
    private ConnectionType2 mConnectionType;
    private String mHost;
    /**
     * A primitive int, so an unset port reads as 0 rather than null, and it cannot be told apart
     * from an explicit zero.
     */
    private int mPort;
    /**
     * Same type as TerminalCapabilities' input capability under a different name, so a copy
     * between the two must map capability to inputCapability.
     */
    private CardReadCapability mCapability;
    private TerminalCapability mAuthenticationCapability;
    private OutputCapability mOutputCapability;
    private TerminalLocation mOperatingEnvironment;
    /**
     * The three delays are boxed Integers, so null means not configured and stays distinct from 0;
     * unboxing a null delay into an int throws NullPointerException.
     */
    private Integer mShutdownDelay;
    private Integer mEnergySaverModeDelay;
    private Integer mScreenTurnOffDelay;

    public TerminalModel getTerminalType() {
        return mTerminalType;
    }

    public void setTerminalType(TerminalModel terminalType) {
        mTerminalType = terminalType;
    }

    public ConnectionType2 getConnectionType() {
        return mConnectionType;
    }

    public void setConnectionType(ConnectionType2 connectionType) {
        mConnectionType = connectionType;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public CardReadCapability getCapability() {
        return mCapability;
    }

    public void setCapability(CardReadCapability capability) {
        mCapability = capability;
    }

    public TerminalCapability getAuthenticationCapability() {
        return mAuthenticationCapability;
    }

    public void setAuthenticationCapability(TerminalCapability authenticationCapability) {
        mAuthenticationCapability = authenticationCapability;
    }

    public OutputCapability getOutputCapability() {
        return mOutputCapability;
    }

    public void setOutputCapability(OutputCapability outputCapability) {
        mOutputCapability = outputCapability;
    }

    public TerminalLocation getOperatingEnvironment() {
        return mOperatingEnvironment;
    }

    public void setOperatingEnvironment(TerminalLocation operatingEnvironment) {
        mOperatingEnvironment = operatingEnvironment;
    }

    public Integer getShutdownDelay() {
        return mShutdownDelay;
    }

    public void setShutdownDelay(Integer shutdownDelay) {
        mShutdownDelay = shutdownDelay;
    }

    public Integer getEnergySaverModeDelay() {
        return mEnergySaverModeDelay;
    }

    public void setEnergySaverModeDelay(Integer energySaverModeDelay) {
        mEnergySaverModeDelay = energySaverModeDelay;
    }

    public Integer getScreenTurnOffDelay() {
        return mScreenTurnOffDelay;
    }

    public void setScreenTurnOffDelay(Integer screenTurnOffDelay) {
        mScreenTurnOffDelay = screenTurnOffDelay;
    }
}
