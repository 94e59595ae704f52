/*
 * Holds the start view that the presenter factory passes on.
 */
package com.jalvolin.android.start.di

import com.jalvolin.android.start.presenter.StartContract

class StartModule(val view:StartContract.View)
