/*
 * Holds one shared DatabaseHelper in a mutable static field, which stays null until something
 * assigns it.
 */
package com.jalvolin.android.api;

import android.annotation.SuppressLint;

import com.jalvolin.android.api.db.DatabaseHelper;

public final class DatabaseClient {
  @SuppressLint("StaticFieldLeak")
  public static DatabaseHelper databaseHelper;
}
