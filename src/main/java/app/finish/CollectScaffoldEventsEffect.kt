/*
 * Reads the scaffold state through ScaffoldStateCheck type 3, which reports whether g is Expanded,
 * as a snapshot flow, and collects every value with o1_2.
 */
package app.finish

import E0.o1_2
import P.S_2
import androidx.compose.runtime.snapshotFlow
import app.chapterlist.ChaptersViewModel

class CollectScaffoldEventsEffect(
    private val scaffoldState: S_2,
    private val navigation: ChaptersViewModel
) {
    suspend operator fun invoke() {
        snapshotFlow(ScaffoldStateCheck(scaffoldState, 3))
            .collect(o1_2(navigation, 28))
    }
}
