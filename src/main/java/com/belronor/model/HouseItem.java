/*
 * Holds a house id and name, filled either by Gson from the Houses keys or directly through the
 * constructor.
 */
package com.belronor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school house (array Houses).
 */
public class HouseItem {

    @SerializedName("HouseId")
    @Expose
    private int houseId;
    @SerializedName("HouseName")
    @Expose
    private String houseName;

    /**
     * The only constructor sets both fields. There are no setters, so the values do not change
     * afterward.
     */
    public HouseItem(int houseId, String houseName) {
        this.houseId = houseId;
        this.houseName = houseName;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }
}
