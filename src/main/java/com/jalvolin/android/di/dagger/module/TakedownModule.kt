/*
 * Empty takedown module class that is passed into the takedown storage factory.
 */
package com.jalvolin.android.di.dagger.module

public class TakedownModule
