/*
 * Base AsyncTask for the app's tasks, taking no input parameters and giving subclasses static
 * access to the application instance.
 */
package com.selbetia.posmobile.task;

import android.os.AsyncTask;

import com.selbetia.posmobile.PosMobileApp;

public abstract class AppAsyncTask<Progress, Result> extends AsyncTask<Void, Progress, Result> {

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

}
