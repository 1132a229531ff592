/*
 * Empty abstract parent that each table schema class here extends.
 */
package com.belronor.db;

public abstract class BaseTable {

    protected BaseTable() {
    }
}
