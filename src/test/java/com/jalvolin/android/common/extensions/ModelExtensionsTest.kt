/*
 * Checks that Profile.getProfileIconResId maps icon ids to avatar drawables and falls back to the
 * orange astronaut for an unknown id. It also checks that the resulting drawable renders inside
 * ReviewSignature on a bare ComponentActivity.
 */
package com.jalvolin.android.common.extensions

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.jalvolin.android.R
import com.jalvolin.compose_ui.screens.ReviewSignature
import com.jalvolin.domainmodels.Profile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ModelExtensionsTest {
    /**
     * Only the icon id varies; the id, name and flags stay fixed.
     */
    private fun profile(iconId: String) = Profile(1, "Ann", true, true, true, Profile.Icon(iconId))

    @Test
    fun kidIconsGetKidAvatarsAndUnknownIconsTheOrangeAstronaut() {
        // An id with the kid suffix maps to the kid avatar of the same colour, while the bare
        // colour id maps to the astronaut.
        assertEquals(R.drawable.avatars__kidz_green, profile("avatar_green_kid").getProfileIconResId())
        assertEquals(R.drawable.avatars__astronaut_green, profile("avatar_green").getProfileIconResId())
        assertEquals(R.drawable.avatars__astronaut_orange, profile("avatar_unknown").getProfileIconResId())
    }

    @Test
    fun theProfileAvatarDrawsInTheReviewSignature() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // Compose's painterResource throws on drawables that are neither vectors nor images.
        activity.setContent { ReviewSignature(profile("avatar_red_kid").getProfileIconResId(), "Ann") }
        // Composition and drawing happen once the looper idles; the test passes if nothing throws,
        // so it has no assertion.
        ShadowLooper.idleMainLooper()
    }
}
