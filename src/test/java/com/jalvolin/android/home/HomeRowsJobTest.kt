package com.jalvolin.android.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvolin.android.LocalApi
import com.jalvolin.android.R
import com.jalvolin.android.signin.logindialog.LoginDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class HomeRowsJobTest {

    /** The launcher on the API stand-in: once a reader logs in, the home tab shows the stand-in's rows. */
    @Test
    fun aReaderWhoLogsInSeesTheHomeRowsFromTheStandInsCatalogue() {
        org.robolectric.shadows.ShadowLog.stream = System.out // PROBE
        val app = RuntimeEnvironment.getApplication()
        val home = LocalApi.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as AppCompatActivity
        val login = home.getString(R.string.general_login)

        // The home's Login button opens the login dialog; the reader types in it and presses its Login button.
        click(home.window.decorView, login)
        LocalApi.settle(home)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.sign_in_email).setText("maja@example.com")
        dialog.findViewById<EditText>(R.id.password).setText("reading1")
        click(dialog, login)
        LocalApi.settle(home)
        LocalApi.scrollDown(home)

        // Below My books: the stand-in's "New releases" row, data.json's newest book first (its card's label).
        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "New releases" in texts && texts.any { it.startsWith("Cold Case at Skarvik,") })
    }

    /** Runs the click action of the first Compose node under [view] that holds [text], or of its nearest clickable parent. */
    private fun click(view: View, text: String) {
        fun hosts(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { hosts(group.getChildAt(it)) } }.orEmpty()
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        var node = hosts(view).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
