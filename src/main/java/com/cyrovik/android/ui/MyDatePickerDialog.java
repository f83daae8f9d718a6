/*
 * Declares an empty public class with no members of its own.
 */
package com.cyrovik.android.ui;

public class MyDatePickerDialog {}
