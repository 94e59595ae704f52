/*
 * Exposes one Tracking instance, obtained through a nested builder.
 */
package com.jalvolin.tracking.di

import com.jalvolin.tracking.Tracking

interface TrackingComponent {
    fun tracking(): Tracking

    interface Builder {
        fun build(): TrackingComponent
    }
}
