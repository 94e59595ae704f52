/*
 * Holds the home screen view so that providers can hand it to the presenter.
 */
package com.jalvolin.android.home.di

import com.jalvolin.android.home.presenter.HomeContract

class HomeModule(val view: HomeContract.View)
