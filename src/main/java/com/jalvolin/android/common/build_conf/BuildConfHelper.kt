/*
 * Reports whether the app was built with the "debug" build type.
 */
package com.jalvolin.android.common.build_conf

import com.jalvolin.android.BuildConfig

object BuildConfHelper {

    @JvmStatic
    val isDebugBuild: Boolean
        get() = BuildConfig.BUILD_TYPE == "debug"
}
