/*
 * Common base type for the rows stored in ContentAdapter.viewItems.
 */
package com.jalvolin.android.common.view.component.horizontalbooklist.contentview

import com.jalvolin.android.di.dagger.component.AppComponent

abstract class BaseViewItem(appComponent: AppComponent)
