package com.selbetia.posmobile.data.repos;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.MobileDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base class for all repository classes in the app.
 * */
public abstract class MobileRepository {
    /**
     * Holds the list exactly as passed in, and single-source subclasses read index 0.
     */
    final protected List<? extends MobileDataSource> mDataSources;

    protected final AppExecutors mMobileExecutors = AppExecutors.getInstance();

    protected String getString(int resourceId) {
        return PosMobileApp.getInstance().getString(resourceId);
    }

    /** Used if a repo does not handle any datasources on it's own, i.e BatchRepo */
    protected MobileRepository() {
        // With an empty list, mDataSources.get(0) would throw, so repos built this way must not
        // read it.
        this(new ArrayList<>());
    }

    /** Used if a repo only handles a single datasource */
    protected MobileRepository(MobileDataSource singleSource) {
        // singletonList is immutable and always holds exactly one element.
        this(Collections.singletonList(singleSource));
    }

    /** Used if a repo handles many datasources */
    protected MobileRepository(List<? extends MobileDataSource> dataSourceList) {
        mDataSources = dataSourceList;
    }
}
