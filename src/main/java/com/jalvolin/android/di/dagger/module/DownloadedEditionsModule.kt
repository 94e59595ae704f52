/*
 * Dagger module with an empty body; the factories prefixed with its name hold an instance of it.
 */
package com.jalvolin.android.di.dagger.module

import dagger.Module

@Module
class DownloadedEditionsModule
