/*
 * Builds the activity-level component: activity() stores the given activity and returns this
 * builder for chaining, and each build() call creates a new ActivityCImpl sharing the two parent
 * components given to the constructor.
 */
package com.jalvolin.android

import android.app.Activity
import dagger.hilt.android.internal.builders.ActivityComponentBuilder

class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCBuilder`(
    @JvmField val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val activityRetainedCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ActivityComponentBuilder {
    @JvmField
    var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    override fun build(): `JalvoLinApplication_HiltComponents$ActivityC` =
        `DaggerJalvoLinApplication_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
}
