package com.jalvolin.android.di.dagger.module

/**
 * Empty class; its factory creates the book API from Retrofit.
 */
class MyHistoryModule
