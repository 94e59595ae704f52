package app.network3

import V3.r_2

object ConstraintsTrackerTags {
    @JvmField
    val TAG: String = r_2.f("WorkConstraintsTracker")
}
