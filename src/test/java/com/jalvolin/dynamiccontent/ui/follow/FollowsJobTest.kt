package com.jalvolin.dynamiccontent.ui.follow

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.homefragment.HomeFragment
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.domain.storage.AuthLocalDataSource
import com.jalvolin.domainmodels.Follow
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryAddFollow
import kotlinx.coroutines.launch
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
        // The screen's view model reads the stored follows for its list.
        val viewModel = ViewModelProvider(fragment.requireActivity())[FollowViewModel::class.java]
        // Subscribed here as the screen's list does, without waiting on Compose's frames.
        viewModel.viewModelScope.launch { viewModel.follows.collect {} }
        val list = waitFor { viewModel.follows.value }
        assertEquals(listOf("Astrid Lindgren", "Dune"), list.map { it.displayText }.sorted())
        assertTrue(fragment.requireView() is ComposeView)
    }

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
