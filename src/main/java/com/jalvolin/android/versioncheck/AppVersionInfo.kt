/*
 * Supplies the app's version code, which is fixed in code, and the device's Android release string
 * for version checks.
 */
package com.jalvolin.android.versioncheck

import android.os.Build
import com.jalvolin.domain.storage.DebugSettingsStorage

class AppVersionInfo(
    val debugSettingsStorage: DebugSettingsStorage,
) {
    val appVersionCode: Int
        get() = 911000

    val osVersion: String
        get() = Build.VERSION.RELEASE
}
