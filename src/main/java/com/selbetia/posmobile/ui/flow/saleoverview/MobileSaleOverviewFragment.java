/*
 * Sale overview panel that shows cart totals and a list of cart lines, and lets the user check
 * out, cancel the sale or remove lines. It shares its view model with the host activity, caches
 * the latest successfully loaded cart for the cancel flow, and forwards checkout and discount
 * clicks to the activity. Cancel first checks that the cart is not empty, then goes straight to a
 * confirmation dialog or through a permission dialog first. Confirming logs audit entries and asks
 * the view model to cancel the active cart. When the cancel result arrives, this fragment deletes
 * the cancelled cart from the database.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileCartObjectWrapper;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.fragment.MobileCartObjectsFragment;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.tmobile.posmobile.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobileSaleOverviewFragment extends MobileFragment<SaleOverviewViewModel> implements MobileCartObjectsFragment.CartObjectsFragmentCallback {

    private static final String TAG = MobileSaleOverviewFragment.class.getName();

    /**
     * Host activity's callbacks, taken from the parent in onAttach.
     */
    private SaleOverviewFragmentCallbacks mCallbacks;

    private MobileCartTotalsView mCartTotalsView;

    /**
     * Cart line list owned by the activity's fragment manager, not by this fragment's children.
     */
    private MobileCartObjectsFragment mCartObjectsFragment;
    /**
     * Latest cart from a SUCCESS resource; it stays null until one arrives, and the cancel flow
     * reads it.
     */
    private Transaction2 mCurrentCart;

    /**
     * Permission flags filled by checkPermissions; the cancel flag decides whether cancelling
     * needs a permission prompt.
     */
    private AtomicBoolean mHasCancelOrderPermission = new AtomicBoolean();
    private AtomicBoolean mHasManualDiscountPermission = new AtomicBoolean();

/*********************************************************************************
 *################### Lifecycle (instantiation) *####################################
 * *******************************************************************************
 */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(SaleOverviewFragmentCallbacks.class);
        mCallbacks = (SaleOverviewFragmentCallbacks) getParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getMobileActivity(), R.layout.sale_overview_fragment, null);

        view.findViewById(R.id.btn_checkout).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mCallbacks.onCheckoutClicked();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onCancelClicked();
            }
        });

        mCartTotalsView = view.findViewById(R.id.view_common_totals);
        // Looked up in the activity's fragment manager. The list then reports clicks to this
        // fragment, allows lines to be deleted and scrolls to the newest line.
        mCartObjectsFragment = (MobileCartObjectsFragment) getActivitySupportFragmentManager().findFragmentById(R.id.cart_objects_fragment);
        mCartObjectsFragment.setCallbacks(this);
        mCartObjectsFragment.setAllowRemoveObjects(true);
        mCartObjectsFragment.setScrollPosition(MobileCartObjectsFragment.ScrollPosition.SCROLL_TO_BOTTOM);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the list's bottom scroll on every resume.
        mCartObjectsFragment.scrollCartObjectsList();
    }

/*********************************************************************************
 *################################ init ViewModel ###############################
 * *******************************************************************************
 */
    @Override
    protected SaleOverviewViewModel initViewModel() {
        // Scoped to the host activity, so this fragment and the activity see one view model and
        // one set of cart LiveData.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(SaleOverviewViewModel.class);
    }

/*********************************************************************************
 *############################### Permissions *####################################
 * *******************************************************************************
 */
    @Override
    protected void checkPermissions() {
        // When the user has permissions we allow the action (on click) but
        // we prompt for permission when the user does not have them.
        setPermission(PosPermission.RegisterCancelOrder, mHasCancelOrderPermission);
        setPermission(PosPermission.RegisterApplyManualDiscount, mHasManualDiscountPermission);
    }

/*********************************************************************************
 *############################### Class Callbacks #################################
 * *******************************************************************************
 */
    public interface SaleOverviewFragmentCallbacks {
        void onCheckoutClicked();
        void onDiscountClicked();
    }

/*********************************************************************************
 *############################### View/Interaction *################################
 * *******************************************************************************
 */
    @Override
    public void onDiscountCartObjectClicked(MobileCartObjectWrapper cartObjectWrapper) {
        // Any tap on a discount line goes to the activity's discount screen; the wrapper itself is
        // not inspected.
        mCallbacks.onDiscountClicked();
    }

    @Override
    public void onCartObjectDeleteClicked(MobileCartObjectWrapper cartObjectWrapper) {
        // Items are removed by their line number, and a discount by removing the cart discount; a
        // wrapper that is neither is ignored.
        if (cartObjectWrapper.isItem()) {
            getViewModel().removeProduct(cartObjectWrapper.getCartItem().getLineNumber());
        } else if (cartObjectWrapper.isDiscount()) {
            getViewModel().removeDiscount();
        }
    }

/*********************************************************************************
 *########################## Update UI ###########################################
 * *******************************************************************************
 */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failed resource only dismisses the progress dialog here; the error is shown by the
        // activity's observer on the same LiveData.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource != null) {
                dismissProgressDialog();
                if (cartResource.status.equals(Resource.Status.SUCCESS)) {
                    mCurrentCart = cartResource.data;
                    mCartTotalsView.updateUi(mCurrentCart);
                }
            }
        });

        // The activity observes the same LiveData and finishes, while this observer deletes the
        // cancelled active cart from the database.
        getViewModel().getCartCancelledCallback().observe(this, cartResource -> {
            if (cartResource != null) {
                getViewModel().deleteCancelledCartFromDb();
            }
        });
    }

/*********************************************************************************
 *############################### Cancel *####################################
 * *******************************************************************************
 */
    private void onCancelClicked() {
        // A cart that has not loaded yet, or a loaded cart with no items, is refused with a toast.
        if (mCurrentCart == null || !mCurrentCart.hasItems()) {
            showToast(getString(R.string.cart_empty_cancel), Toast.LENGTH_SHORT);
            return;
        }

        // With permission, the confirmation shows at once. Otherwise the permission dialog runs
        // the confirmation through its callback, which reads mCurrentCart only when it runs, so a
        // cart refreshed while the prompt is open is the one that gets confirmed.
        if (mHasCancelOrderPermission.get()) {
            confirmCancelCart(mCurrentCart);
        } else {
            MobilePermissionDialogFragment fragment = MobilePermissionDialogFragment.newInstance(PosPermission.RegisterCancelOrder, () -> confirmCancelCart(mCurrentCart));
            fragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void confirmCancelCart(Transaction2 transaction) {
        AlertDialogs.showTwoButtonAlert(getMobileActivity(),
                getString(R.string.confirm_action),
                getString(R.string.sale_overview_cancel_cart_message, AppSettings.getSingularSaleLabel()),
                getString(R.string.yes),
                (dialog, which) -> {
                    // Yes path, in order: show progress, flush pending fragment transactions, log
                    // the prompt answer, request the cancel, then log the cancelled order. The
                    // cart observer dismisses the progress dialog on the next non-null cart
                    // resource.
                    showProgressDialog();
                    getActivitySupportFragmentManager().executePendingTransactions();
                    setOnCancelAuditMessage(transaction, getString(R.string.yes));
                    getViewModel().cancelActiveCart();
                    PosAuditLogger.logOrderCancelledFromEntry(TAG, transaction);
                }, getString(R.string.no),
                (dialog, which) -> {
                    // The No path only logs, and it records the cancel string as the button label
                    // rather than the no label shown on the button.
                    setOnCancelAuditMessage(transaction, getString(R.string.cancel));
                });
    }

    private void setOnCancelAuditMessage(Transaction2 transaction, String buttonLabel) {
        // The title and message are rebuilt from the same strings the dialog showed, so the log
        // matches what the user saw. The sale's transaction number and the current batch number are
        // logged with them.
        PosAuditLogger.logUserPrompt(TAG, getString(R.string.confirm_action), getString(R.string.sale_overview_cancel_cart_message, AppSettings.getSingularSaleLabel()), buttonLabel, transaction.getTransactionNumber(), BatchManager.getCurrentBatchNumber());
    }
}
