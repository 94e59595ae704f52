package com.jalvolin.dynamiccontent.ui.follow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.jalvolin.android.`DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.domainmodels.Follow
import com.jalvolin.userbooks.repository.DefaultUserBooksRepositoryAddFollow
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FollowsScratchProbeTest {
    private val app = RuntimeEnvironment.getApplication() as JalvoLinApplication
    private val graph = app.generatedComponent() as `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`

    @Test
    fun probe() {
        val repository = graph.provideUserBookRepositoryProvider.get()
        runBlocking {
            DefaultUserBooksRepositoryAddFollow(repository, Follow(7, "Dune", Follow.Type.Series))()
            DefaultUserBooksRepositoryAddFollow(repository, Follow(3, "Astrid Lindgren", Follow.Type.Contributor))()
        }
        val follows = Robolectric.buildActivity(FollowsActivity::class.java).setup().get()
        val fragment = follows.supportFragmentManager.fragments.filterIsInstance<FollowsFragment>().single()
        val vm = ViewModelProvider(follows)[FollowViewModel::class.java]
        val view = fragment.requireView()
        repeat(40) { i ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            if (i % 8 == 0 || i == 39) {
                println("PROBE i=$i vm=${vm.follows.value} view=${view.width}x${view.height} attached=${view.isAttachedToWindow} child=${(view as ViewGroup).getChildAt(0)?.let { "${it.width}x${it.height}" }}")
                dump(root(view), "  ")
            }
        }
    }

    private fun root(view: View): SemanticsNode =
        ((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    private fun dump(node: SemanticsNode, indent: String) {
        println("PROBE$indent#${node.id} ${node.boundsInRoot} ${node.config.getOrNull(SemanticsProperties.Text)} ${node.config.getOrNull(SemanticsProperties.CollectionInfo)} ${node.config.getOrNull(SemanticsProperties.ContentDescription)}")
        node.children.forEach { dump(it, "$indent  ") }
    }
}
