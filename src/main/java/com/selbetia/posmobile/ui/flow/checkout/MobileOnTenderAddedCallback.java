/*
 * Declares a single callback, fired with no arguments, for when a tender is added.
 */
package com.selbetia.posmobile.ui.flow.checkout;

public interface MobileOnTenderAddedCallback
{
    void onTenderAdded();
}
