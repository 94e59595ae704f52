package com.jalvolin.dynamiccontent.ui.follow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Follow
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryAddFollow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FollowsJobTest {
    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
    private val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

    @Test
    fun myHomesFollowingButtonOpensTheFollowedSeriesAndContributors() {
        val repository = graph.provideUserBookRepositoryProvider.get()
        runBlocking {
            DefaultUserBooksRepositoryAddFollow(repository, Follow(7, "Dune", Follow.Type.Series))()
            DefaultUserBooksRepositoryAddFollow(repository, Follow(3, "Astrid Lindgren", Follow.Type.Contributor))()
        }

        (graph.provideLoginStorageProvider.get() as AuthLocalDataSource).storeTokens("token", "refresh")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(HomeTabBarActivity::class.java, launch).setup().get()
        // The home tab, shown in the window so its compositions run; logged in, it hosts My Home.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment(), "home").commitNow()
        val homeFragment = home.supportFragmentManager.findFragmentByTag("home") as HomeFragment
        val myHome = waitFor { homeFragment.childFragmentManager.fragments.filterIsInstance<MyHomeFragment>().singleOrNull() }
        ShadowLooper.idleMainLooper()
        click(myHome.requireView()) { it.config.getOrNull(SemanticsProperties.TestTag) == "my-home-follow-profile" }
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(FollowsActivity::class.java.name, opened.component!!.className)
        val follows = Robolectric.buildActivity(FollowsActivity::class.java, opened).setup().get()
        val fragment = follows.supportFragmentManager.fragments.filterIsInstance<FollowsFragment>().single()
        val texts = try { waitFor { texts(fragment.requireView()).takeIf { "Dune" in it } } } catch (e: NullPointerException) {
            fun dump(n: SemanticsNode, d: Int): String = "  ".repeat(d) + n.config.toString() + " " + n.boundsInRoot + "\n" + n.children.joinToString("") { dump(it, d + 1) }
            throw AssertionError(dump(root(fragment.requireView()), 0) + " size " + fragment.requireView().width + "x" + fragment.requireView().height)
        }
        // The title bar, then the follows sorted by name.
        assertTrue(texts.containsAll(listOf(follows.getString(com.jalvolin.android.R.string.follows_title), "Astrid Lindgren", "Dune")))
        assertTrue(texts.indexOf("Astrid Lindgren") < texts.indexOf("Dune"))

        // A series opens its page.
        click(fragment.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Dune" }
        val series = shadowOf(follows).nextStartedActivity
        assertEquals(AppDynamicContentActivity::class.java.name, series.component!!.className)
    }

    /** The stored follows are read off the main thread: runs frames until [value] gives one. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        return value()!!
    }

    private fun root(view: View): SemanticsNode =
        ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        walk(root(view))
        return out
    }

    /** Runs the click action of the first node in [view]'s composition that [matches]. */
    private fun click(view: View, matches: (SemanticsNode) -> Boolean) {
        fun find(node: SemanticsNode): SemanticsNode? = if (matches(node)) node else node.children.firstNotNullOfOrNull(::find)
        var node = find(root(view))!!
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
