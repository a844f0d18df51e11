/*
 * Pairs a register with a selection flag that the register adapter reads when binding rows, and
 * orders wrappers by register name ignoring case.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;

public class MobileRegisterWrapper implements Comparable<MobileRegisterWrapper> {

    private RegisterResponseDto mRegister;
    private boolean mIsSelected;

    // ********************************************************************************************
    // Purpose: For a Register RecyclerView Adapter
    // ********************************************************************************************
    public MobileRegisterWrapper(RegisterResponseDto register, boolean isSelected) {
        mRegister = register;
        mIsSelected = isSelected;
    }

    public RegisterResponseDto getRegister() {
        return mRegister;
    }

    public void setRegister(RegisterResponseDto register) {
        mRegister = register;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public int compareTo(MobileRegisterWrapper comparable) {
        // Names are compared ignoring case, e.g. "bar" sorts before "Front". Both register names
        // must be non-null.
        return this.getRegister().getName().compareToIgnoreCase(comparable.getRegister().getName());
    }
}
