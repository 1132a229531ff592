package com.belronor.common;

/**
 * An item that can be "checked", it means you can interact with it
 */
public interface CheckableItem<T> {

    /**
     * getDate and getEvent have no documented format here; implementors decide what they return.
     */
    String getDate();

    String getEvent();

    /**
     * Gets the checked state of the item in the list
     *
     * @return true if the item is checked, false otherwise
     */
    boolean isChecked();

    int getStatus();

    /**
     * Sets the checked state of the item in the list
     *
     * @param checked the new checked state
     */
    void setChecked(boolean checked);


}
