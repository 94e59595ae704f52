// Stand-in for the Braze SDK (com.braze:android-sdk-base), which no registry that this build uses
// serves. It keeps the SDK's on/off state, its configuration and the current user on this device
// and sends nothing anywhere.
package com.braze

import android.content.Context
import com.braze.configuration.BrazeConfig

class Braze private constructor() {
    var currentUserId: String? = null
        private set

    fun changeUser(userId: String?) {
        currentUserId = userId
    }

    companion object {
        private var instance: Braze? = null

        var isDisabled: Boolean = false
            private set

        var configuration: BrazeConfig? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): Braze = instance ?: Braze().also { instance = it }

        @JvmStatic
        fun configure(context: Context, config: BrazeConfig?): Boolean {
            configuration = config
            return true
        }

        @JvmStatic
        fun enableSdk(context: Context) {
            isDisabled = false
        }

        @JvmStatic
        fun disableSdk(context: Context) {
            isDisabled = true
        }

        /** Forgets the user and the configuration kept on this device. */
        @JvmStatic
        fun wipeData(context: Context) {
            instance = null
            configuration = null
        }
    }
}
