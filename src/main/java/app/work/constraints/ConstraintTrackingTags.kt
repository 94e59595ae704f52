/*
 * Holds a WorkManager log tag built by Logger.tagWithPrefix when the object initializes.
 */
package app.work.constraints

import androidx.work.Logger

object ConstraintTrackingTags {

    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
