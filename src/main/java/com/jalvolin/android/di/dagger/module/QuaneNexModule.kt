/*
 * Empty class with no members, held by the QuaneNexModule factories below.
 */
package com.jalvolin.android.di.dagger.module

class QuaneNexModule
