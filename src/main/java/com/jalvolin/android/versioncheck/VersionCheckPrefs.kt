/*
 * Keeps version-check state in the "version_check" GsonStorage. setShowBlockClientVersion stores a
 * VersionCheck stamped with the current time under "show_block_client_version".
 */
package com.jalvolin.android.versioncheck

import android.content.Context
import androidx.core.content.edit
import com.jalvolin.common.preferences.GsonStorage
import org.joda.time.DateTime

class VersionCheckPrefs(context: Context) : GsonStorage(context, "version_check") {
    companion object {
        /**
         * A non-graced value stamped at epoch 0.
         */
        val noVersionCheck = VersionCheck(isGraced = false, dateTime = DateTime(0))
    }

    fun setShowBlockClientVersion(isGraced: Boolean) {
        sharedPrefs.edit {
            set("show_block_client_version", VersionCheck(isGraced, DateTime.now()))
        }
    }
}
