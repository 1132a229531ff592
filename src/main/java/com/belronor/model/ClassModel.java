/*
 * Builds a ClassSection from a name alone, passing 0 as ClassSection's second constructor
 * argument.
 */
package com.belronor.model;

/**
 * A class name from the term-test class list (PopulateClassNames): the class entry ClassSection,
 * built here from its name alone.
 */
public class ClassModel extends ClassSection {


    public ClassModel(String className) {
        super(className, 0);
    }
}
