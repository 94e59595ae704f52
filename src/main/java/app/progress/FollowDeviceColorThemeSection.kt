/*
 * BookAction2 variant carrying a star-projected Flow; buildSections never creates it.
 */
package app.progress

import kotlinx.coroutines.flow.Flow

data class FollowDeviceColorThemeSection(val followDeviceThemeColorFlow: Flow<*>) :
    BookAction2
