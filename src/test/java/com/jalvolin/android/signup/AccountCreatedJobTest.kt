/*
 * Checks that a finished sign-up replaces the form fragment with the confirmation fragment, and
 * that the confirmation gets the email from the completed state.
 */
package com.jalvolin.android.signup

import androidx.compose.ui.platform.ComposeView
import com.jalvolin.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountCreatedJobTest {

    @Test
    fun aCompletedSignUpReplacesTheFormWithTheConfirmationForItsEmail() {
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.signup_container) as CreateAccountFragment

        // Pushes the completed state straight into the form's view model, with no network request
        // behind it.
        form.viewModel.onViewStateChange(SignupState.SignupComplete(email = "ada@example.test"))
        // Lets the fragment transaction that the state change posts run before the container is
        // read again.
        ShadowLooper.idleMainLooper()

        val confirmation = activity.supportFragmentManager.findFragmentById(R.id.signup_container) as AccountCreatedFragment
        assertEquals("ada@example.test", confirmation.requireArguments().getString(AccountCreatedFragment.EMAIL))
        // A ComposeView that has children shows its content was set.
        assertTrue((confirmation.requireView() as ComposeView).childCount > 0)
    }
}
