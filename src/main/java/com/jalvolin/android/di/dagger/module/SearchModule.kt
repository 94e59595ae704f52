/*
 * Empty search module class that is passed into the search provider factories.
 */
package com.jalvolin.android.di.dagger.module

public class SearchModule
