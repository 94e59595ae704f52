/*
 * Empty class. Both network factories hold an instance and call nothing on it.
 */
package com.jalvolin.android.di.dagger.module

class NetworkChangedModule
