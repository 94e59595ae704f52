/*
 * Declares ContributorModule, a class with no members, state or behaviour.
 */
package com.jalvolin.android.di.dagger.module

class ContributorModule
