package com.belronor.utils;

/**
 * Told when the app as a whole comes to the foreground, goes to the background or loses its
 * last screen.
 */
public interface AppStatusListener {

    void onAppForeground();

    void onAppBackground();

    void onAppDestroyed();
}
