/*
 * Declares WorkManagerModule as an empty class with no members.
 */
package com.jalvolin.android.di.dagger.module

class WorkManagerModule
