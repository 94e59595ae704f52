/*
 * Dagger module with no body; the factory named after it holds an instance of it.
 */
package com.jalvolin.android.di.dagger.module

import dagger.Module

@Module
class EBookDownloadModule
