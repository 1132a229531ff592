/*
 * Adapts SubTerm for term pickers: getId and getName return getSubTermId and getTitle, which
 * AddTestActivity uses to fill its spinner and send TermId.
 */
package com.belronor.model;

/**
 * A term of the term list (ListTerms): the SubTerm entry under the names the term screen reads.
 */
public class ScheduleTypeOption extends SubTerm {


    public ScheduleTypeOption(int id, String name) {
        super(id, name);
    }

    public int getId() {
        return getSubTermId();
    }

    public String getName() {
        return getTitle();
    }
}
