package com.belronor.ui;

/**
 * The parent's student profile: the same screen as ProfileActivityNew, which shows the logged-in
 * student when no STUDENT_ID extra is given (dashboards start this one with their bundle only).
 */
public class StudentProfileActivity extends ProfileActivityNew {
}
