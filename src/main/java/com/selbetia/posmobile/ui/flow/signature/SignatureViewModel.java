/*
 * Connects the signature screen to the cart repository: one call records Signature as the current
 * checkout screen, and the other stores the encoded signature on the active tender.
 */
package com.selbetia.posmobile.ui.flow.signature;

import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;

public class SignatureViewModel extends ActiveCartViewModel
{
    void updateCheckoutFlowScreen()
    {
        RepoHelper.getCartRepo().updateCheckoutState(CheckoutState.CurrentScreen.Signature, null);
    }

    public void updateCurrentTenderSignature(String signatureBase64)
    {
        RepoHelper.getCartRepo().saveSignatureToActiveTender(signatureBase64);
    }
}
