/*
 * Empty tracking module class with no members or state.
 */
package com.jalvolin.android.di.dagger.module

public class TrackingModule
