package com.belronor.model;

/**
 * An admission-query session (array AllSessions).
 */
public class SessionInfo {
}
