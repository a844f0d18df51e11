/*
 * Adds resets for the setup selection, writing -1 or null into the repo for the register, account
 * response and account location.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import com.selbetia.posmobile.data.repos.SetupRepo;

public class InitialSetupViewModel extends BaseSetupViewModel
{

    public void clearSelectedRegister()
    {
        setRegisterId(-1);
        setRegisterName(null);
        setRegisterOrderNumberSeries(-1);
    }

    public void clearSetupSelectedInformation()
    {
        SetupRepo.getInstance().setAccountResponse(null);
        SetupRepo.getInstance().setAccountLocationId(-1);
    }
}
