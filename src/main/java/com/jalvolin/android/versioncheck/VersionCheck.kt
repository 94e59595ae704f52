/*
 * Holds whether a notice is graced and when it was recorded.
 */
package com.jalvolin.android.versioncheck

import org.joda.time.DateTime

data class VersionCheck(val isGraced: Boolean, val dateTime: DateTime)
