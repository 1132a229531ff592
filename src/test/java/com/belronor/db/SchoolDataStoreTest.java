/*
 * Checks that the school list from the central login's answer is stored by SchoolDataStore in
 * three places: preferences, the base URL of the per-school ApiClient, and the school table.
 * Before each test a SchoolServer is started and its base URL is put in the system property that
 * ApiClient2 reads. After each test the property is cleared before the server stops, so the next
 * test cannot pick up an old address. loginSchoolInfo logs in through ApiClient2 and returns the
 * SchoolInfo array for saving, and schoolRow reads back the row whose DBCONNECTION is "mris_db".
 */
package com.belronor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.belronor.api.ApiClient;
import com.belronor.api.ApiClient2;
import com.belronor.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolDataStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // The base URL is always read back from the started server through getBaseUrl and never
        // assumed.
        server = SchoolServer.start(0, null);
        System.setProperty(ApiClient2.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient2.BASE_URL_PROPERTY);
        server.stop();
    }

    /** The SchoolInfo array of the central login's answer, as LoginActivity reads it. */
    private JsonArray loginSchoolInfo() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Username", "MRIS_vikram");
        body.addProperty("Password", "teach123");
        body.addProperty("SchoolGroup", "MRIS");
        JsonObject answer = ApiClient2.getInstance().getApiService().login(body).execute().body();
        // Checking Status first gives a plain assertion failure on a refused login, rather than a
        // NullPointerException when Info is read.
        assertEquals("Success", answer.get("Status").getAsString());
        return answer.get("Info").getAsJsonObject().getAsJsonArray("SchoolInfo");
    }

    private Cursor schoolRow() {
        return context.getContentResolver().query(SchoolTable.CONTENT_URI, null,
                SchoolTable.SchoolColumns.DBCONNECTION + "=?", new String[]{"mris_db"}, null);
    }

    @Test
    public void loginSchoolInfoReachesPreferencesApiClientAndTblSchool() throws Exception {
        new SchoolDataStore().saveSchoolInfo(loginSchoolInfo(), context);

        // The saved service URL is the server's base URL followed by "school/", and each later
        // check builds on that value.
        String serviceUrl = server.getBaseUrl() + "school/";
        assertEquals(serviceUrl, Preferences.getServiceUrl(context));
        assertEquals("mris_db", Preferences.getDbCon(context));
        assertEquals("MRIS", Preferences.getSchoolCode(context));
        // request() builds the call without sending it, so the URL shows that ApiClient took its
        // base from the saved service URL and appended the endpoint name.
        assertEquals(serviceUrl + "ValidateWithToken1", ApiClient.getInstance(context).getApiService()
                .validateWithToken1(new JsonObject()).request().url().toString());
        try (Cursor c = schoolRow()) {
            assertTrue(c.moveToFirst());
            assertEquals("Meadow Ridge International School",
                    c.getString(c.getColumnIndex(SchoolTable.SchoolColumns.SCHOOL_NAME)));
            assertEquals(3, c.getInt(c.getColumnIndex(SchoolTable.SchoolColumns.TEACHER_COUNT)));
        }
        // The IS_EASY_FEE flag of the saved row must read as enabled through isEnabled, not only
        // through the raw column.
        assertTrue(new SchoolDataStore().isEnabled(context, SchoolTable.SchoolColumns.IS_EASY_FEE));
    }

    @Test
    public void aSchoolWithoutTheOptionalCountsIsStillSaved() throws Exception {
        JsonArray schools = loginSchoolInfo();
        // With BusCount and Pwd removed from the first school, saveSchools must still write the
        // row, falling back to 0 for the count and "" for the password.
        schools.get(0).getAsJsonObject().remove("BusCount");
        schools.get(0).getAsJsonObject().remove("Pwd");
        new SchoolDataStore().saveSchools(schools, context);
        try (Cursor c = schoolRow()) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(c.getColumnIndex(SchoolTable.SchoolColumns.BUSCOUNT)));
            assertEquals("", c.getString(c.getColumnIndex(SchoolTable.SchoolColumns.PASSWORD)));
        }
    }
}
