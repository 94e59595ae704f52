/*
 * Entry wrapping the SaveStatus derived from My Books membership and progress.
 */
package app.progress

import app.save.SaveStatus

data class SaveSection(val saveStatus: SaveStatus) : BookAction2
