/*
 * Declares a component that supplies the server-time view-model factory and is created through its
 * nested Builder.
 */
package com.jalvolin.android.servertime

interface ServerTimeComponent {
    fun serverTimeViewModelFactory(): ServerTimeViewModel.Factory

    interface Builder {
        fun build(): ServerTimeComponent
    }
}
