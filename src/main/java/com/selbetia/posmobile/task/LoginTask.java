/*
 * Checks a username and password against the stored user on a background thread, and returns that
 * User on a match or null otherwise. The class extends AsyncTask directly, so no ApiTask tracing
 * or error handling applies.
 */
package com.selbetia.posmobile.task;

import android.os.AsyncTask;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.util.PasswordHasher;
import com.selbetia.posmobile.util.UserHelper;

public class LoginTask extends AsyncTask<Void, Void, User> {

    private String mUsername;
    private String mPassword;

    public LoginTask(String username, String password) {
        mUsername = username;
        mPassword = password;
    }

    @Override
    protected User doInBackground(Void... voids) {
        User result = UserHelper.getUserByUsername(mUsername);
        if (result != null) {
            // Password format 0: stored as plain text
            if (result.getPasswordFormat() == 0 && mPassword.equals(result.getPassword())) {
                return result;
            }
            // Password format 1: stored as a hash
            if (result.getPasswordFormat() == 1) {
                boolean validPassword = PasswordHasher.checkPassword(mPassword, result.getPassword());
                if (validPassword) {
                    return result;
                }
            }
        }
        // Null covers an unknown username, a wrong password, and any password format other than 0
        // or 1.
        return null;
    }
}
