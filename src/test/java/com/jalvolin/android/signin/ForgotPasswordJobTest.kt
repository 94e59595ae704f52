package com.jalvolin.android.signin

import com.jalvolin.android.LocalApi
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class ForgotPasswordJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** On the API stand-in: from the login dialog, a reset request for a typed email replaces the form with its confirmation. */
    @Test
    fun aResetRequestShowsItsConfirmationInsteadOfTheForm() {
        val form = LocalApi.tap(LocalApi.tap(LocalApi.launch(), "Login"), "Forgot password?")
        val sent = LocalApi.tap(LocalApi.type(form, "maja@example.com"), "Reset password")

        val texts = LocalApi.texts(sent)
        assertTrue(texts.toString(), "A confirmation has been sent to your email maja@example.com" in texts && "Reset password" !in texts)
    }
}
