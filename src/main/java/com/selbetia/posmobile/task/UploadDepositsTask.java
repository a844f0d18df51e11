/*
 * Uploads a list of deposits for one batch through BatchApi as a timed POST, using the token and
 * batch id given at construction rather than reading the session. The wrapped reply from
 * getResponse is returned unchanged; the task itself does no error handling.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.api.BatchApi;
import com.selbetia.posmobile.model.Deposit;

import java.util.List;

public class UploadDepositsTask extends ApiTask<Void, StatusResponseDto>
{

	private String mAuthToken;
	/**
	 * Boxed, so it may be null; it is passed to the API as is.
	 */
	private Integer mBatchId;
	private List<Deposit> mDeposits;

	public UploadDepositsTask(String authToken, Integer batchId, List<Deposit> deposits) {

		mAuthToken = authToken;
		mBatchId = batchId;
		mDeposits = deposits;

	}

	@Override
	protected Response<StatusResponseDto> doInBackground(Void... voidAry) {

		startTrace("MobileUploadDepositsTask", "POST");
		Response<StatusResponseDto> response = getResponse(BatchApi.uploadDeposits(mAuthToken, mBatchId, mDeposits));
		stopTrace();
		return response;

	}

}
