/*
 * The payments tab of the history details. It lists a transaction's sales tenders through the
 * shared payments screen and reads from the activity-scoped HistoryViewModel, the same one the
 * details fragment observes.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.flow.history.HistoryViewModel;
import com.selbetia.posmobile.ui.fragment.MobilePaymentsFragment;

import java.util.List;

public class MobileHistoricalPaymentsFragment extends MobilePaymentsFragment<HistoryViewModel> {
    public MobileHistoricalPaymentsFragment() { }

    public static MobileHistoricalPaymentsFragment newInstance() {
        return new MobileHistoricalPaymentsFragment();
    }

    @Override
    public List<Tender> getTendersToDisplay(Transaction2 transaction) {
        // Only the sales tenders are passed to the base class to display.
        return transaction.getSalesTenders();
    }

    @Override
    protected HistoryViewModel initViewModel() {
        // Scoping to the activity rather than this fragment means this pager child and its parent
        // share one HistoryViewModel.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory())
                .get(HistoryViewModel.class);
    }
}
