package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * Signs the merchant in with the user name, password and PIN of the gateway account; the reply holds the session token.
 */
public class SetPinRequest {

    private String Username;
    private String Password;
    private String Pin;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String Pin) {
        this.Pin = Pin;
    }
}
