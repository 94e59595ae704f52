package com.jalvolin.dynamiccontent.ui.follow

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Follow
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryAddFollow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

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
        val followsScreen = Robolectric.buildActivity(FollowsActivity::class.java, opened).create()
        val follows = followsScreen.get()
        // The screen's view model reads the stored follows. Subscribed here as the screen's list
        // does, so that the list's first composition has them (behind other Compose tests in one
        // run, Compose's frames may never come).
        val viewModel = ViewModelProvider(follows)[FollowViewModel::class.java]
        viewModel.viewModelScope.launch { viewModel.follows.collect {} }
        waitFor { viewModel.follows.value }
        followsScreen.start().postCreate(null).resume().visible()
        ShadowLooper.idleMainLooper()
        val screen = follows.supportFragmentManager.fragments.filterIsInstance<FollowsFragment>().single().requireView()
        // Robolectric draws no frame, and Compose measures a list's rows in the draw pass.
        ((screen as ViewGroup).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        // The stored follows under the title bar, sorted by name.
        assertEquals(listOf("Author, Astrid Lindgren", "Series, Dune"), rows(root(screen)))

        // A series opens its page.
        click(screen) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Series, Dune") }
        assertEquals(AppDynamicContentActivity::class.java.name, shadowOf(follows).nextStartedActivity.component!!.className)
    }

    /** The descriptions of the list's rows, top to bottom. */
    private fun rows(node: SemanticsNode): List<String> =
        if (SemanticsProperties.CollectionInfo in node.config) node.children.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        else node.children.flatMap(::rows)

    /** The stored follows are read off the main thread: idles the main looper until [value] gives one. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        return value()!!
    }

    private fun root(view: View): SemanticsNode =
        ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    /** Runs the click action of the first node in [view]'s composition that [matches]. */
    private fun click(view: View, matches: (SemanticsNode) -> Boolean) {
        fun find(node: SemanticsNode): SemanticsNode? = if (matches(node)) node else node.children.firstNotNullOfOrNull(::find)
        var node = find(root(view))!!
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
