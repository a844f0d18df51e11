/*
 * Creates view models by reflection. It tries a public (Application, Object[]) constructor, then a
 * public (Application) one, then the no-arg one. A failure of the first two is logged and the next
 * is tried. An IllegalArgumentException in either of the first two, or any failure of the last, is
 * thrown as a RuntimeException. Every instance gets the application singleton captured when the
 * factory is built.
 */
package com.selbetia.posmobile.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.AppLogger;

import java.lang.reflect.InvocationTargetException;

public class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    private static final String TAG = "com.selbetia.posmobile.g.f";

    /**
     * Taken from the singleton when the factory is built, not from the superclass.
     */
    private Application application = PosMobileApp.getInstance();

    // Never assigned, so the (Application, Object[]) constructor receives null.
    private Object[] constructorArgs;

    @Deprecated
    public ViewModelFactory() {
        super(PosMobileApp.getInstance());
    }

    /**
     * getConstructor finds only public constructors. A subclass declaring a public (Application,
     * Object...) constructor takes the first path, since varargs is an Object[] to reflection.
     */
    @SuppressWarnings("unchecked")
    @Override
    public @NonNull <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Application.class, Object[].class).newInstance(application, constructorArgs);
        } catch (NoSuchMethodException e) {
            AppLogger.logError(TAG, e, "[%s] does not have (Application, Object[]) constructor", modelClass);
        } catch (IllegalAccessException e) {
            AppLogger.logError(TAG, e, "[%s] does not have a public (Application, Object[]) constructor", modelClass);
        } catch (InstantiationException e) {
            AppLogger.logError(TAG, e, "[%s] does not have (Application, Object[]) constructor", modelClass);
        } catch (InvocationTargetException e) {
            AppLogger.logError(TAG, e, "[%s] does not have (Application, Object[]) constructor", modelClass);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        try {
            return modelClass.getConstructor(Application.class).newInstance(application);
        } catch (InstantiationException e) {
            AppLogger.logError(TAG, e, "[%s] does not have (Application) constructor", modelClass);
        } catch (IllegalAccessException e) {
            AppLogger.logError(TAG, e, "[%s] does not have a public (Application) constructor", modelClass);
        } catch (NoSuchMethodException | InvocationTargetException e) {
            AppLogger.logError(TAG, e, "[%s] does not have (Application) constructor", modelClass);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        try {
            // Reached only when neither constructor with an Application could be used.
            T t = modelClass.newInstance();
            AppLogger.logWarning(TAG, "[%s] is using the deprecated no arg constructor.", modelClass);
            return t;
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create instance of " + modelClass, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create instance of " + modelClass, e);
        }
    }

}
