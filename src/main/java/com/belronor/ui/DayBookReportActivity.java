/*
 * Gives DailyFeeSummaryActivity its title and a report call that adds a month-to-date range to the
 * supplied body before posting it to dayBookReport2.
 */
package com.belronor.ui;

import com.belronor.utils.AppUtils;
import com.belronor.utils.DateUtils;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The day book (DayBookReport2): the payments of the current month up to today, shown like
 * DailyFeeSummaryActivity's.
 */
public class DayBookReportActivity extends DailyFeeSummaryActivity {

    @Override
    protected String getScreenTitle() {
        return "Day Book";
    }

    @Override
    protected Call<JsonObject> reportCall(JsonObject body) {
        // Both dates are written month first. The literal 01 pins FromDate to the month's first
        // day, so on the first of a month FromDate equals ToDate and the range is one day.
        body.addProperty("FromDate", DateUtils.getCurrentDate("MM/01/yyyy"));
        body.addProperty("ToDate", DateUtils.getCurrentDate("MM/dd/yyyy"));
        return api().dayBookReport2(AppUtils.getAuthHeaders(this), body);
    }
}
