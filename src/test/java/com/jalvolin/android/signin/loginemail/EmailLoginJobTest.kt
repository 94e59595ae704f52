/*
 * Drives the email login path end to end under Robolectric against a local JSON server that
 * answers 503. It types an email into the login dialog and clicks the dialog's Compose magic-link
 * button, found through the semantics tree. It then starts the email login activity from the
 * intent that click produced and asks that screen's view model to send the link. The main looper
 * is polled until a toast appears, and the test checks that the toast is the no-connection error
 * and that the email form is still shown.
 */
package com.jalvolin.android.signin.loginemail

import android.view.View
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.R
import com.jalvolin.android.domain.storage.AppSharedStorage
import com.jalvolin.android.jsonServer
import com.jalvolin.android.signin.logindialog.LoginActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EmailLoginJobTest {

    /** The API on this machine, refusing every login link request. */
    private val server = jsonServer(status = 503)

    /**
     * Stops the server after each test so the port it holds is released; the argument 0 lets it
     * stop without waiting.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun theEmailFormShowsTheGivenEmailAndAFailedRequestShowsTheConnectionError() {
        val context = RuntimeEnvironment.getApplication()
        // Points the app's API root at this server's port, so the dialog and the email screen both
        // send their requests to the local server and get its 503.
        AppSharedStorage(context).saveRootUrl("http://localhost:${server.address.port}/api", true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // single() fails unless exactly one LoginDialog is attached, and requireView() fails if
        // its view is not created yet.
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.sign_in_email).setText("reader@example.com")

        // The dialog's magic-link button starts this screen with the typed email.
        val buttons = dialog.findViewById<ComposeView>(R.id.login_compose_container).getChildAt(0) as ViewRootForTest
        // The button is Compose content inside the container, so it is found and clicked through
        // the semantics tree rather than with findViewById.
        click(buttons.semanticsOwner.unmergedRootSemanticsNode, login.getString(R.string.login_magic_link_button_title))
        // The click only records an intent on the shadow; the email screen is then built from that
        // intent by hand, which carries the typed email over.
        val intent = shadowOf(login).nextStartedActivity
        val activity = Robolectric.buildActivity(EmailLoginActivity::class.java, intent).setup().get()

        val email = activity.findViewById<EditText>(R.id.sign_in_email)
        assertEquals("reader@example.com", email.text.toString())
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.email_login_container)!!
        // Calls the view model directly with the field's text, which skips the send button's
        // enabled state.
        ViewModelProvider(fragment)[EmailLoginViewModel::class.java].sendLoginEmail(email.text.toString())

        // The request goes over a real socket off the main thread, so the test sleeps and drains
        // the main looper until a toast shows or ten seconds pass; on timeout the next assertion
        // fails because no toast was seen.
        val deadline = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(activity.getString(R.string.error_no_connection), ShadowToast.getTextOfLatestToast())
        // The email field's parent stays visible after the failure, so the user can retry.
        assertEquals(View.VISIBLE, (email.parent as View).visibility)
    }

    /** Runs the click action of the node that holds [text], or of its nearest clickable parent. */
    private fun click(root: SemanticsNode, text: String) {
        // Depth-first search in pre-order that returns the first node whose Text list has an entry
        // exactly equal to text.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        var node = find(root)!!
        // Walks up from the matched text node, because the click action usually sits on an
        // enclosing button node; it throws if no ancestor is clickable.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        // The action's lambda can be null, so !! makes a missing handler fail the test at once.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
