/*
 * Empty class passed as the module argument to each UserBooksModule factory.
 */
package com.jalvolin.android.di.dagger.module

class UserBooksModule
