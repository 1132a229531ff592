/*
 * Gson target with a single field. getContactNumber returns null when ContactNumber is absent.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A general school contact (array GenericContacts).
 */
public class ContactEntity {

    @SerializedName("ContactNumber")
    @Expose
    private String contactNumber;

    public String getContactNumber() {
        return contactNumber;
    }
}
