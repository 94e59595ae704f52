/*
 * Declares an empty class with no members or behaviour of its own.
 */
package com.jalvolin.android.di.dagger.module

class InAppReviewModule
