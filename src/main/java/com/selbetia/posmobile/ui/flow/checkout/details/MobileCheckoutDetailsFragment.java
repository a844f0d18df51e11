/*
 * Hosts a tab layout bound to a view pager that shows the cart items and payments tabs. It keeps
 * the latest cart from the activity-scoped CheckoutDetailsViewModel and receives payment delete
 * clicks from the payments tab. Terminal-captured tenders are sent to a terminal void dialog, and
 * the tender is removed from the cart only when the terminal does not decline. Other tenders are
 * voided directly. Subclasses supply the reaction to a zero remaining balance.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.checkout.MobileTerminalCheckoutDialogFragment;
import com.selbetia.posmobile.ui.fragment.MobilePaymentsFragment;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

/**
 * Abstract Fragment class that will contain the tabs fragments that show the Objects in a cart as well as
 * the payments being made against that same cart.
 * <p>
 * This Fragment contains a view representing the 2 tabs - Cart Items and Payments
 */
public abstract class MobileCheckoutDetailsFragment extends MobileFragment<CheckoutDetailsViewModel>
        implements MobilePaymentsFragment.PaymentsFragmentCallback {

    /**
     * Used as the log tag when a terminal decline is written to the audit log.
     */
    private static final String TAG = MobileCheckoutDetailsFragment.class.getCanonicalName();

    protected MobileFontTabLayout mTabLayout;

    /**
     * Stays null until the first successful cart emission, and in that case a terminal decline is
     * not audit-logged.
     */
    private Transaction2 mCurrentCart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.checkout_details_fragment, container, false);

        mTabLayout = contentView.findViewById(R.id.fragment_tab_layout);

        ViewPager viewPager = contentView.findViewById(R.id.fragment_view_pager);
        PagerAdapter pagerAdapter = new MobileCartDetailsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The pager adapter is set before the tabs are bound, so setupWithViewPager can build one
        // tab per page.
        mTabLayout.setupWithViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();

        return contentView;
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // The view model is scoped to the activity, so the cart objects and payments tabs, which
        // request the same class from the same activity, share this instance and its cart.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutDetailsViewModel.class);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The observer is tied to this fragment's lifecycle, and only successful emissions replace
        // the kept cart.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource != null && cartResource.status == Resource.Status.SUCCESS) {
                mCurrentCart = cartResource.data;
            }
        });
    }

    @Override
    public void onCartPaymentDeleteClicked(Tender tender) {
        // Terminal-captured tenders must be voided on the terminal first. Other tenders are removed from the
        // cart directly.
        if (tender.isTerminalCapture()) {
            terminalVoid(tender);
        } else {
            cashVoid(tender);
        }
    }

    private void cashVoid(Tender tender) {
        getViewModel().voidTender(tender);
    }

    private void terminalVoid(Tender tender) {
        ZalbeRaRequest request =
                new ZalbeRaRequest(ZalbeRaAction.Void);
        // The void request carries the register, session token, payment type, amount as a scaled
        // string and the tender's auth code.
        request.setRegisterId(AppSettings.getRegisterId())
                .setAuthToken(SessionManager.getAuthToken())
                .setPaymentType(tender.getPaymentType())
                .setAmount(CurrencyUtils.toScaledString(tender.getAmount()))
                .setGatewayAuthCode(tender.getAuthCode());
        // Authorization details are added only when the tender has them; without them the request
        // holds just the base fields.
        if (tender.getAuthorization() != null) {
            request.setTerminalTenderId(tender.getAuthorization().getTerminalTenderId())
                    .setTerminalTenderSafId(tender.getAuthorization().getTerminalTenderSafId())
                    .setGatewayIdentifier(tender.getAuthorization().getGatewayIdentifier())
                    .setGatewayGroupIdentifier(tender.getAuthorization().getGatewayGroupIdentifier())
                    .setGatewayAuthCode(tender.getAuthCode())
                    .setGatewayAuthResponse(tender.getAuthorization().getGatewayAuthResponse());
        }

        MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks callback = new MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks() {
            @Override
            public void onTerminalResponse(ZalbeRaResponse response) {
                // A declined void leaves the tender in the cart and only logs it. Any other
                // response voids the tender in the cart.
                if (response.isTenderDeclined()) {
                    if (mCurrentCart != null) {
                        PosAuditLogger.logTenderDeclinedFromOrder(TAG, mCurrentCart, tender, response.getMessage());
                    }
                } else {
                    getViewModel().voidTender(tender);
                }
            }

            @Override
            public void onTerminalDialogCancel(ZalbeRaAction action) {}
        };

        MobileTerminalCheckoutDialogFragment dialogFragment = MobileTerminalCheckoutDialogFragment.newInstance(request, callback);
        dialogFragment.show(getChildFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);
    }

    /**
     * Implemented by subclasses.
     */
    public abstract void onRemainingBalanceChangedToZero();

    public void onCartContainsAtLeastOneTender() {
        // Index 1 matches the payments page at adapter position 1.
        mTabLayout.getTabAt(1).select();
    }
}
