/*
 * Module that holds the Activity passed to its constructor and exposes it as the activity
 * property.
 */
package com.jalvolin.android.di.dagger.module

import android.app.Activity

class NavigationModule(val activity: Activity) {}
