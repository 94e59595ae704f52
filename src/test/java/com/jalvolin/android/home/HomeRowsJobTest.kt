package com.jalvolin.android.home

import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.LocalApi
import com.jalvolin.domain.FetchSuccess
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LocalApi.PHONE)
class HomeRowsJobTest {

    @After
    fun stopStandIn() = LocalApi.stop()

    /** The launcher on the API stand-in: once a reader logs in, the home tab shows the stand-in's rows. */
    @Test
    fun aReaderWhoLogsInSeesTheHomeRowsFromTheStandInsCatalogue() {
        val app = RuntimeEnvironment.getApplication()
        val home = LocalApi.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The login dialog's own request (tools/start --login goes through the dialog itself).
        val graph = (app as JalvoLinApplication).generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
        val login = runBlocking { graph.provideAuthRepositoryProvider.get().login("maja@example.com", "reading1") }
        assertTrue(login is FetchSuccess)
        LocalApi.settle(home)
        LocalApi.scrollDown(home)

        // Below My books: the stand-in's "New releases" row, data.json's newest book first (its card's label).
        val texts = LocalApi.texts(home)
        assertTrue(texts.toString(), "New releases" in texts && texts.any { it.startsWith("Cold Case at Skarvik,") })
    }
}
