/*
 * Keeps the view so the presenter factory can pass it in.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar.di

import com.jalvolin.android.common.view.component.serviceoutagebar.ServiceOutageContract.View

class ServiceOutageModule(val view: View)
