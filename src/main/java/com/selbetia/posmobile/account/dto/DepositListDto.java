/*
 * Gson-mapped transfer object that carries a list of deposits under the JSON key "Deposits". Gson
 * can build it through the no-arg constructor, and callers can build one directly through the list
 * constructor.
 */
package com.selbetia.posmobile.account.dto;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.model.Deposit;

import java.util.List;

public class DepositListDto extends BaseDto {

    public DepositListDto() {
    }

    public DepositListDto(List<Deposit> deposits) {
        mDeposits = deposits;
    }

    @SerializedName("Deposits")
    private List<Deposit> mDeposits;

    public List<Deposit> getDeposits() {
        return mDeposits;
    }

    public void setDeposits(List<Deposit> deposits) {
        mDeposits = deposits;
    }

}
