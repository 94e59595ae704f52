/*
 * Builds a download activity under Robolectric and injects a push soft-prompt dialog by hand
 * through the activity's Hilt fragment component. It then checks the injected handler: with no
 * remote behaviour configured, the soft prompt after login is allowed until a "Login" showing is
 * stored in the handler's local store.
 */
package com.jalvolin.android

import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog_GeneratedInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushSoftPromptDialogInjectionTest {

    @Test
    fun withNoRemoteBehaviourTheDefaultLoginPromptShowsUntilAShowingIsStored() {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).create().get()
        val dialog = PushSoftPromptDialog()
        // The dialog is never attached to the activity, so its generated injector is called
        // directly; the handler it gets comes from the same graph the activity's fragments use.
        val component = (activity.generatedComponent() as FragmentComponentManager.FragmentComponentBuilderEntryPoint)
            .fragmentComponentBuilder().fragment(dialog).build()
        (component as PushSoftPromptDialog_GeneratedInjector).injectPushSoftPromptDialog(dialog)

        // The graph's handler reads the remote config (no behaviour configured) and the app's
        // push onboarding store.
        val handler = dialog.pushOnboardingActionHandler
        // The handler's calls suspend, hence runBlocking. The order is the point of the test: the
        // first check runs before anything is stored, and the second runs after the store.
        runBlocking {
            assertTrue(handler.shouldShowPushSoftPromptAfterUserLogin())
            handler.pushOnboardingLocalDataStore.setSoftPromptShown("Login")
            assertFalse(handler.shouldShowPushSoftPromptAfterUserLogin())
        }
    }
}
