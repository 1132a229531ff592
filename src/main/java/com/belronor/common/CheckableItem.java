package com.belronor.common;

/**
 * An item that can be "checked", it means you can interact with it
 */
public interface CheckableItem<T> {

    /**
     * The name shown in a checkable list, and the item's id as text.
     */
    String getDisplayName();

    String getItemId();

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
