/*
 * Public mutable fields; nothing here ties viewType to which of header, children or route is set.
 */
package com.belronor.model;

import java.util.List;

/**
 * A row of the bus list: a bus header (viewType 0) with its route rows (viewType 1) as children.
 */
public class BusListItem {


    public int viewType;
    public BusTrip2 header;
    public List<BusListItem> children;
    public BusRoute route;
}
