/*
 * Overrides just two hooks of the fee screen: a fixed title, and the easy-fee endpoint, which
 * receives the body passed in unchanged.
 */
package com.belronor.ui;

import com.belronor.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * A student's fee lines in easy-fee mode (GetEasyFeeForStudent); the list and its rows are those of
 * FeeDetailsActivity.
 */
public class ParentEasyFeeDetailsActivity extends FeeDetailsActivity {

    @Override
    protected String getScreenTitle() {
        return "Fee Details";
    }

    @Override
    protected Call<JsonObject> feeCall(JsonObject body) {
        return api().getEasyFeeForStudent(AppUtils.getAuthHeaders(this), body);
    }
}
