package com.belronor.db;

/**
 * Empty subclass; all behaviour comes from the superclass.
 */
public class GenericProvider extends e.g.e.b {

}
