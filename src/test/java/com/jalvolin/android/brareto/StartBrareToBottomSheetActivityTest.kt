/*
 * Launches StartBrareToBottomSheetActivity under Robolectric with a book id and the
 * narration-rating flag. It then checks that the sheet added under the shared dialog tag is the
 * preview variant and that the activity stays open. The test sets up no login, so the activity
 * runs with whatever login state the fresh test application has.
 */
package com.jalvolin.android.brareto

import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartBrareToBottomSheetActivityTest {

    @Test
    fun aLoggedOutUserGetsThePreviewSheet() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, StartBrareToBottomSheetActivity::class.java)
            .putExtra("bookId", 42)
            .putExtra("shouldShowNarrationRating", true)
        val activity = Robolectric.buildActivity(StartBrareToBottomSheetActivity::class.java, intent).setup().get()
        // The activity may add its sheet with a fragment transaction that runs only when the main
        // looper drains, so the tag lookup below comes after this.
        ShadowLooper.idleMainLooper()

        val sheet = activity.supportFragmentManager.findFragmentByTag("BrareToBottomSheetDialog")
        assertTrue(sheet is BrareToPreviewBottomSheetDialog)
        // The sheet must not close its host activity when it is shown.
        assertFalse(activity.isFinishing)
    }
}
