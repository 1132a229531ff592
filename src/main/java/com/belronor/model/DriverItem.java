/*
 * Lets a driver appear in a generic checkable list. getDisplayName and getItemId map the driver's
 * name and id to CheckableItem's names, while checked is list state that is not read from JSON.
 */
package com.belronor.model;

import com.belronor.common.CheckableItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A driver (array Drivers) as a checkable list row.
 */
public class DriverItem implements CheckableItem<DriverItem> {

    @SerializedName("DriverId")
    @Expose
    private int driverId;
    @SerializedName("DriverName")
    @Expose
    private String driverName;
    private boolean checked;

    /**
     * An explicit no-arg constructor, so an empty item can be created and then filled through the
     * setters.
     */
    public DriverItem() {
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getDisplayName() {
        return driverName;
    }

    /**
     * The driver id as text.
     */
    @Override
    public String getItemId() {
        // A driverId of 42 yields "42"; an item without DriverId yields "0".
        return String.valueOf(driverId);
    }

    @Override
    public int getStatus() {
        return 0;
    }
}
