/*
 * Immutable holder for a picked file. The constructors chain down to the (id, path) one, and each
 * constructor sets one more field.
 */
package com.belronor.model;

import android.net.Uri;

/**
 * A file picked for a notice on the device: id, local path and, for picked images, their Uri;
 * flags say whether it is audio or a pdf.
 */
public class Attachment {

    private int id;
    private String path;
    private boolean audio;
    private boolean pdf;
    private Uri uri;

    public Attachment(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public Attachment(int id, String path, boolean audio) {
        this(id, path);
        this.audio = audio;
    }

    /**
     * A 4-argument call runs the 3- and 2-argument constructors first. For example, new
     * Attachment(3, p, false, true) ends with audio false, pdf true and uri null.
     */
    public Attachment(int id, String path, boolean audio, boolean pdf) {
        this(id, path, audio);
        this.pdf = pdf;
    }

    /**
     * Leaves audio and pdf false.
     */
    public Attachment(int id, String path, Uri uri) {
        this(id, path);
        this.uri = uri;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isPdf() {
        return pdf;
    }

    public Uri getUri() {
        return uri;
    }
}
