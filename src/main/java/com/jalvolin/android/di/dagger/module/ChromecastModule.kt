package com.jalvolin.android.di.dagger.module

/**
 * Declares no members or state of its own.
 */
class ChromecastModule
