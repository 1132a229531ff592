package com.belronor.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0, null);
        System.setProperty(ApiClient2.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient2.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedWithAMessage() throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Username", "MRIS_vikram");
        body.addProperty("Password", "wrong");
        body.addProperty("SchoolGroup", "MRIS");
        JsonObject answer = ApiClient2.getInstance().getApiService().login(body).execute().body();
        assertFalse(answer.get("Status").getAsString().equalsIgnoreCase("Success"));
        assertFalse(answer.has("Token"));
        assertTrue(answer.get("Message").getAsString().length() > 0);
    }
}
