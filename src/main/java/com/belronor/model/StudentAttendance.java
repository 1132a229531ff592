package com.belronor.model;

/**
 * A student's automatic attendance detail (array AutoAttendanceDetails).
 */
public class StudentAttendance {
}
