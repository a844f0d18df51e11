/*
 * Adds a Deposits expand entry to the parameters RegisterExpandQuery builds; the flag stays false
 * until setExpandDeposits is called.
 */
package com.selbetia.posmobile.api;

import app.api.expand.RegisterExpandQuery;

import java.util.Map;

public class ExpandDepositsRequest extends RegisterExpandQuery {
	private boolean expandDeposits;

	@Override
	protected Map<String, Boolean> buildParams() {
		Map<String, Boolean> params = super.buildParams();
		params.put("expand[]=Deposits", expandDeposits);
		return params;
	}

	public void setExpandDeposits(boolean expandDeposits) {
		this.expandDeposits = expandDeposits;
	}
}
