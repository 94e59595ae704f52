/*
 * Empty class. The interactor factories store an instance but call nothing on it.
 */
package com.jalvolin.android.di.dagger.module

class InteractorModule
