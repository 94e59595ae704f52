/*
 * Hosts the finish-book bottom sheet in an activity of its own. onCreate first runs inject, which
 * calls the superclass onCreate and prepares the saved-state holder. It then reads the book id and
 * the narration flag from the intent and passes them on as arguments to a new
 * BrareToFlowBottomSheetFragment. The Hilt component manager is created on first use and shared by
 * generatedComponent and inject, and onDestroy clears the holder that inject stored.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import fragments.DialogFragments
import ui.ActivitySetup

class BrareToFlowActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var viewModelHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so that the unlocked read in componentManager() sees a manager published by another
     * thread.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentLock: Any = Any()

    var injected = false

    /**
     * The listener sets injected to true the first time a context becomes available, and later
     * callbacks leave it unchanged.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
            }
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * The first read skips the lock. The second null check inside the lock stops two threads from
     * each creating a manager, so only one is ever stored.
     */
    override fun componentManager(): ActivityComponentManager {
        return componentManager ?: synchronized(componentLock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    /**
     * Calls super.onCreate itself, so onCreate must call this instead of super.onCreate, and only
     * once. The holder is fetched only when the application is a generated component manager, and
     * an invalid holder is given the default creation extras.
     */
    fun inject(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject(savedInstanceState)
        ActivitySetup.setUp(this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // getInt returns 0 when the extras exist but lack the key, so only a missing extras bundle
        // throws here. The same holds for the boolean below, which defaults to false.
        val bookId =
            intent.extras?.getInt(ARG_BOOK_ID) ?: throw IllegalArgumentException("No BookID supplied to FinishedBookActivity")

        val shouldShowNarrationRating =
            intent.extras?.getBoolean(ARG_SHOULD_SHOW_NARRATION_RATING)
                ?: throw IllegalArgumentException("Did not specify ARG_SHOULD_SHOW_NARRATION_RATING")

        val extras = intent.extras
        val fragmentManager = supportFragmentManager
        val fragment = BrareToFlowBottomSheetFragment()
        // The book id is re-keyed to the fragment's own key. The second pair is either
        // ARG_GOTO_NEXT_BOOK true or the narration flag, never both. For example, id 7 with
        // gotoNextBook true gives {bookId: 7, extras.gotoNextBook: true}.
        fragment.arguments =
            bundleOf(
                Pair(BrareToFlowBottomSheetFragment.ARG_BOOK_ID, bookId),
                if (extras?.getBoolean(ARG_GOTO_NEXT_BOOK) == true) {
                    Pair(ARG_GOTO_NEXT_BOOK, true)
                } else {
                    Pair(ARG_SHOULD_SHOW_NARRATION_RATING, shouldShowNarrationRating)
                },
            )
        DialogFragments.show(fragment, fragmentManager, BrareToFlowBottomSheetFragment.TAG)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stays null, and nothing is cleared, when inject found no generated component manager.
        viewModelHolder?.clear()
    }

    companion object {
        const val ARG_BOOK_ID = "extras.book.id"
        const val ARG_SHOULD_SHOW_NARRATION_RATING = "extras.book.shouldShowNarrationRating"
        const val ARG_GOTO_NEXT_BOOK = "extras.gotoNextBook"
    }
}
