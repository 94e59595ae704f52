package com.jalvolin.android.home

import android.content.Intent
import android.net.Uri
import com.jalvolin.android.LocalApi
import com.jalvolin.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class LoginLinkJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The launcher on the API stand-in: a reader asks for a login link by e-mail and opens the one mailed; the home is the reader's. */
    @Test
    fun theMailedLoginLinkLogsTheReaderIn() {
        var screen = LocalApi.launch()
        screen = LocalApi.tap(screen, screen.getString(R.string.general_login))
        screen = LocalApi.tap(screen, screen.getString(R.string.login_magic_link_button_title))
        screen = LocalApi.type(screen, "olle@example.com")
        screen = LocalApi.tap(screen, screen.getString(R.string.login_reset_password_send))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(LocalApi.mailedLink())).addCategory(Intent.CATEGORY_BROWSABLE)
        val home = LocalApi.open(link, screen)

        // The logged-in home: My books in place of the Login button.
        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), home is HomeTabBarActivity && "My books" in texts && screen.getString(R.string.general_login) !in texts)
    }
}
