/*
 * Read-only record filled by Gson: the numeric id, the session's label text and the IsCurrent
 * flag, which is false when the key is absent.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An academic session of the school (array AllSessions); IsCurrent marks the one the user works in.
 */
public class SessionInfo {

    @SerializedName("SessionId")
    @Expose
    private int sessionId;
    @SerializedName("Session")
    @Expose
    private String session;
    @SerializedName("IsCurrent")
    @Expose
    private boolean current;

    public int getSessionId() {
        return sessionId;
    }

    public String getSession() {
        return session;
    }

    public boolean isCurrent() {
        return current;
    }
}
