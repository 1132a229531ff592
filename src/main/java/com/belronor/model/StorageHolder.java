/*
 * Process-wide holder for one path string and one File, shared through a lazily created single
 * instance; its setters store values without checks.
 */
package com.belronor.model;

import java.io.File;

public class StorageHolder {

    public static StorageHolder instance;
    String path;
    File file;

    /**
     * Init singleton
     */
    public static StorageHolder getInstance() {

        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new StorageHolder();
        }

        return instance;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
