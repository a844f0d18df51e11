/*
 * Holds the account, register and auth-token state for setup screens and passes every read and
 * write through to the SetupRepo singleton. Three LiveData fields are handed to the repo's load
 * calls, and screens observe them through the getters. The chosen account, location and register
 * stay in the repo until saveSetupSelectedData copies them into AppSettings. clear swaps in fresh
 * LiveData objects, so callers must fetch them through the getters again afterwards.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.data.repos.SetupRepo;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public class BaseSetupViewModel extends ActiveCartViewModel
{
    /**
     * loadAccount passes whichever instance is current at call time, so a load started before
     * clear still targets the old object.
     */
    private MutableLiveData<Resource<Response<AccountResponseDto>>> mAccount = new MutableLiveData<>();
    private MutableLiveData<Resource<Response<RegisterListResponseDto>>> mRegisters = new MutableLiveData<>();
    private MutableLiveData<Resource<Response<AuthTokenResponseDto>>> mAuthTokenResponse = new MutableLiveData<>();

    /**
     * Replaces the objects instead of resetting their values, so observers on the old instances
     * are not notified and receive nothing from later loads.
     */
    public void clear()
    {
        mAccount = new MutableLiveData<>();
        mRegisters = new MutableLiveData<>();
        mAuthTokenResponse = new MutableLiveData<>();
    }

    public int getAccountId()
    {
        return SetupRepo.getInstance().getAccountId();
    }

    public int getAccountLocationId()
    {
        return SetupRepo.getInstance().getAccountLocationId();
    }

    public MutableLiveData<Resource<Response<AccountResponseDto>>> getAccountResponse()
    {
        return mAccount;
    }

    public MutableLiveData<Resource<Response<AuthTokenResponseDto>>> getAuthTokenResponse()
    {
        return mAuthTokenResponse;
    }

    public int getRegisterId()
    {
        return SetupRepo.getInstance().getRegisterId();
    }

    public MutableLiveData<Resource<Response<RegisterListResponseDto>>> getRegistersResponse()
    {
        return mRegisters;
    }


    public void loadAccount(boolean isChange)
    {
        SetupRepo.getInstance().loadAccount(isChange, mAccount);
    }

    /**
     * Id and name are always written, but the order number series is written only when the DTO has
     * one, so a null series keeps whatever value the repo already held.
     */
    public void saveSelectedRegisterInformation(RegisterResponseDto dto)
    {
        SetupRepo.getInstance().setRegisterId(dto.getId());
        SetupRepo.getInstance().setRegisterName(dto.getName());
        if(dto.getOrderNumberSeries() != null)
        {
            SetupRepo.getInstance().setRegisterOrderNumberSeries(dto.getOrderNumberSeries());
        }
    }

    /**
     * Nothing reaches AppSettings until this runs. It copies whatever the repo holds at that
     * moment, including -1 or null left by InitialSetupViewModel's clear methods.
     */
    public void saveSetupSelectedData()
    {
        AppSettings.setAccountId(SetupRepo.getInstance().getAccountId());
        AppSettings.setAccountLocationId(SetupRepo.getInstance().getAccountLocationId());
        AppSettings.setRegisterId(SetupRepo.getInstance().getRegisterId());
        AppSettings.setRegisterName(SetupRepo.getInstance().getRegisterName());
        AppSettings.setRegisterOrderNumberSeries(SetupRepo.getInstance().getRegisterOrderNumberSeries());
    }

    public void setAccountId(int accountId)
    {
        SetupRepo.getInstance().setAccountId(accountId);
    }

    public void setAccountLocationId(int id)
    {
        SetupRepo.getInstance().setAccountLocationId(id);
    }

    public void setRegisterId(int registerId)
    {
        SetupRepo.getInstance().setRegisterId(registerId);
    }

    public void setRegisterName(String name)
    {
        SetupRepo.getInstance().setRegisterName(name);
    }

    public void setRegisterOrderNumberSeries(int series)
    {
        SetupRepo.getInstance().setRegisterOrderNumberSeries(series);
    }

    public void updateAuthToken()
    {
        SetupRepo.getInstance().updateAuthToken(mAuthTokenResponse);
    }

    public void updateRegisters()
    {
        SetupRepo.getInstance().updateRegisters(mRegisters);
    }
}
