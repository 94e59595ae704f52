/*
 * Empty class. The magic link API factory holds an instance but calls nothing on it.
 */
package com.jalvolin.android.di.dagger.module

class MagicLinkModule
