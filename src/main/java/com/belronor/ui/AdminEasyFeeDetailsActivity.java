/*
 * Reuses CollectionActivity's screen and changes only its title and the call that fetches the
 * figures, built from the inherited api() and request().
 */
package com.belronor.ui;

import com.belronor.utils.AppUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The school's easy-fee figures (EasyFeeFiguresV3), shown like CollectionActivity's.
 */
public class AdminEasyFeeDetailsActivity extends CollectionActivity {

    @Override
    protected String getScreenTitle() {
        return "Fee Details";
    }

    @Override
    protected Call<JsonObject> figuresCall() {
        return api().easyFeeFiguresV3(AppUtils.getAuthHeaders(this), request());
    }
}
