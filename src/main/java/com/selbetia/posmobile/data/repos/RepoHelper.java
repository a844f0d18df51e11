/*
 * Holds the app's one CartRepo and one HistoryRepo and decides which data sources they wrap.
 * Building the helper selects the default sources, and configureForDemoMode swaps both repos for
 * new ones over the demo sources. Repos fetched before a switch keep their old sources, so callers
 * should fetch them again after switching.
 */
package com.selbetia.posmobile.data.repos;

import com.selbetia.posmobile.data.datasources.demomode.DemoCartDataSource;
import com.selbetia.posmobile.data.datasources.demomode.DemoHistoricalDataSource;
import com.selbetia.posmobile.data.datasources.iM3CartDataSource;
import com.selbetia.posmobile.data.datasources.iM3HistoricalCartDataSource;

public class RepoHelper {
    private static RepoHelper sInstance;

    private CartRepo mCartRepo;
    private HistoryRepo mHistoryRepo;

    private RepoHelper() {
        // Both repos are set before getInstance returns, so the static getters never see them
        // null.
        configureForDefaultMode(); // Default behavior is to start off with the default datasources
    }

    public static CartRepo getCartRepo() {
        RepoHelper helper = getInstance();
        return helper.mCartRepo;
    }

    public static HistoryRepo getHistoryRepo() {
        return getInstance().mHistoryRepo;
    }

    public static RepoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RepoHelper();
        }
        return sInstance;
    }

    public void configureForDefaultMode() {
        // Regular behavior uses the default datasources
        mCartRepo = new CartRepo(iM3CartDataSource.getInstance());
        mHistoryRepo = new HistoryRepo(iM3HistoricalCartDataSource.getInstance());
    }

    /**
     * Creates new repo objects instead of changing the existing ones, because each repo's data
     * source is fixed at construction.
     */
    public void configureForDemoMode() {
        // Demo behavior uses the demo datasources
        mCartRepo = new CartRepo(DemoCartDataSource.getInstance());
        mHistoryRepo = new HistoryRepo(DemoHistoricalDataSource.getInstance());
    }
}
