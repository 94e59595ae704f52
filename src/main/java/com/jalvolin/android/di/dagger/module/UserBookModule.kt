/*
 * Empty module class; the UserBook factories hold an instance but never call it.
 */
package com.jalvolin.android.di.dagger.module

class UserBookModule
