/*
 * Base view model that stores one email address for email-entry screens, read and written through
 * a plain getter and setter.
 */
package com.selbetia.posmobile.ui.flow.email;

import com.selbetia.posmobile.viewmodel.BaseViewModel;

public class BaseEmailViewModel extends BaseViewModel {

    protected String mEmail;

    /*PUBLIC METHODS*/
    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
