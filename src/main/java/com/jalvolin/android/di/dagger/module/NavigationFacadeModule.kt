/*
 * A memberless class that declares no bindings or provider methods.
 */
package com.jalvolin.android.di.dagger.module

class NavigationFacadeModule
