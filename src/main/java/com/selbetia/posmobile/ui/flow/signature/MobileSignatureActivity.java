/*
 * Captures a customer's signature for the active cart's primary tender and passes it to the view
 * model as a Base64 PNG string. onCreate observes the cart. It shows the tender amount in the
 * navigation bar, or cancels and closes the screen when the cart has no primary tender. onResume
 * marks the checkout flow as being on the signature screen. Next rejects a blank pad with a toast;
 * otherwise the drawn bitmap is encoded and saved, and the activity finishes with RESULT_OK.
 */
package com.selbetia.posmobile.ui.flow.signature;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.utils.ImageColorUtils;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.toolkit.views.iM3SignatureView;
import com.tmobile.posmobile.R;

public class MobileSignatureActivity extends MobileActivity<SignatureViewModel>
{
    private static final String TAG = MobileSignatureActivity.class.getName();

    private Button mBtnNext;
    private Button mBtnClear;
    private iM3SignatureView mSignatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cart updates that Resource.isUsable rejects are ignored, and so is a null cart, so the
        // title keeps its last value in both cases.
        this.getViewModel().getCart().observe(this, cartResource -> {
            if (Resource.isUsable(cartResource) == false)
            {
                return;
            }
            Transaction2 cart = cartResource.data;
            if (cart != null)
            {
                Tender tender = cart.getPrimaryTender();
                // Without a primary tender there is nothing to sign for, so the caller receives
                // RESULT_CANCELED and the screen closes.
                if (tender == null)
                {
                    AppLogger.logWarning(TAG, "Tip Activity started with no active tender.");
                    this.setResult(Activity.RESULT_CANCELED);
                    this.finish();
                }
                else
                {
                    mNavigationBar.setupAndShowCurrencyTitle(tender.getAmount());
                    mNavigationBar.updateTitle(tender.getAmount());
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This runs on every resume, not only on creation, so the repository's current screen is
        // set back to Signature whenever the user returns here.
        this.getViewModel().updateCheckoutFlowScreen();
    }

    @Override
    protected void setupNavigationBar()
    {
        mNavigationBar = findViewById(R.id.navigation_bar);
    }

    @Override
    protected void setupViews()
    {
        mSignatureView = findViewById(R.id.signatureview);
        mBtnClear = findViewById(R.id.clear_signature_button);
        mBtnNext = findViewById(R.id.next_button);
        setListeners();
    }

    @Override
    protected SignatureViewModel initViewModel()
    {
        return ViewModelProviders.of(this, new ViewModelFactory()).get(SignatureViewModel.class);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.signature_activity;
    }

    private void handleNextClicked()
    {
        // A blank pad is refused with a toast and the screen stays open, so an empty signature is
        // never saved.
        if (this.mSignatureView.isEmpty())
        {
            this.showToast(this.getString(R.string.checkout_signature_blank_signature), Toast.LENGTH_SHORT);
        }
        else
        {
            Bitmap signatureAsBitmap = this.mSignatureView.getBitmap();
            // The bitmap is encoded as PNG and then Base64, giving a plain string for the
            // repository to store on the tender.
            String signatureBase64 = ImageColorUtils.toBase64Png(signatureAsBitmap);
            this.updateCurrentTenderSignature(signatureBase64);
        }
    }

    private void setListeners()
    {
        this.mBtnClear.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                mSignatureView.clear();
            }
        });
        this.mBtnNext.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v)
            {
                handleNextClicked();
            }
        });
    }

    /**
     * The save request is issued before RESULT_OK is set and the activity finishes, so the caller
     * only sees OK after the signature has been handed to the view model.
     */
    private void updateCurrentTenderSignature(String signatureBase64)
    {
        this.getViewModel().updateCurrentTenderSignature(signatureBase64);
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }
}
