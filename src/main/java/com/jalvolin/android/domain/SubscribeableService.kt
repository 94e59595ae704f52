/*
 * Lets a service start its work and return a Disposable to stop it.
 */
package com.jalvolin.android.domain

import io.reactivex.disposables.Disposable

interface SubscribeableService {
    fun subscribe(): Disposable
}
