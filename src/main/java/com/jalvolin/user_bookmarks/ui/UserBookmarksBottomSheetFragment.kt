/*
 * Shows a bottom sheet whose Compose content is a navigation host with two screens, a bookmark
 * list and an add-bookmark screen, both backed by the fragment's view model. Close and back
 * requests both go through handleClose. It asks for confirmation when the add screen holds unsaved
 * text and nothing is loading, steps back from the add screen otherwise, and dismisses the sheet
 * from the list. The theme comes from a stored "useDarkTheme" value when one is present, and
 * otherwise from the follow-device-theme flow combined with the system dark mode.
 */
package com.jalvolin.user_bookmarks.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import bookmarks.UserBookmarksViewModel
import com.jalvolin.common.ui.JalvoLinDialogType
import common.isSystemInDarkMode
import common.showBookBeatDialog
import javax.inject.Inject
import theme.bottomSheetBackgroundColor
import tracking.UserBookmarksTracker

class UserBookmarksBottomSheetFragment : Hilt_UserBookmarksBottomSheetFragment() {
    /**
     * Space kept below the navigation host, added after the navigation bar padding.
     */
    val bottomPadding = 30.dp
    val viewModel: UserBookmarksViewModel by viewModels()

    fun handleClose(navController: NavHostController) {
        // While the view model is loading, the dialog is skipped even with unsaved text. For
        // example, on the add screen with text typed and isLoading true, the else branch pops
        // straight back to the list.
        if (hasUnsavedChanges(navController) && !viewModel.isLoading) {
            // Confirming only pops back to the list; the sheet itself stays open.
            showBookBeatDialog(requireActivity(), JalvoLinDialogType.LeaveUserBookmark {
                navController.popBackStack()
            })
        } else {
            // The add screen is left by popping back to the list, and the list screen is left by
            // dismissing the whole sheet.
            if (navController.currentDestination?.route == "user_bookmarks_add") {
                navController.popBackStack()
            } else {
                dismissBottomSheet()
            }
        }
    }

    // Unsaved only while the add screen is shown and its text field holds text
    fun hasUnsavedChanges(navController: NavHostController): Boolean {
        return navController.currentDestination?.route == "user_bookmarks_add" &&
            viewModel.positionState.value.bookmarkText.annotatedString.text.isNotEmpty()
    }

    @Composable
    override fun isDarkTheme(): Boolean {
        // Null means no stored choice, so the device-theme setting decides.
        val useDarkTheme = viewModel.uiStateFlow.get<Boolean>("useDarkTheme")
        return if (useDarkTheme == null) {
            val followDeviceThemeFlow = viewModel.followDeviceThemeFlow
            val lifecycleOwner = LocalLifecycleOwner.current
            val isSystemDark = isSystemInDarkMode()
            // The sheet starts dark until the flow emits. If followDeviceTheme is false, the sheet
            // is dark whatever the system uses. If it is true and the system is light, the sheet
            // is light.
            val darkTheme by produceState(initialValue = true) {
                // Collection runs only while the lifecycle is at least STARTED and starts again
                // when it returns there.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    followDeviceThemeFlow.collect { followDeviceTheme ->
                        value = !followDeviceTheme || isSystemDark
                    }
                }
            }
            darkTheme
        } else {
            useDarkTheme
        }
    }

    @Composable
    override fun content() {
        val navController = rememberNavController()
        // Both callbacks are set again on each composition, bound to the remembered controller, so
        // they always act on the host that is currently shown.
        onCloseRequest = { handleClose(navController) }
        onBackRequest = { handleClose(navController) }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(bottomSheetBackgroundColor())
                .padding(bottom = bottomPadding)
        ) {
            bookmarksList(navController)
        }

    }

    @Composable
    fun ColumnScope.bookmarksList(navController: NavHostController) {
        NavHost(
            navController = navController,
            startDestination = "user_bookmarks_list",
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() },
        ) {
            // The start destination, so the sheet opens on the list.
            composable("user_bookmarks_list") {
                UserBookmarksListScreen(
                    userBookmarksTracker = userBookmarksTracker,
                    navController = navController
                )
            }
            // The add screen's own close action takes the same confirm-or-pop path as the sheet's
            // close and back requests.
            composable("user_bookmarks_add") {
                AddUserBookmarkScreen(
                    viewModel = viewModel,
                    onClose = { handleClose(navController) }
                )
            }
        }
    }


    /**
     * Injected field, read only when the list screen is composed.
     */
    @Inject
    lateinit var userBookmarksTracker: UserBookmarksTracker

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (dialog as Dialog?)?.let {
            // The dialog window resizes when the keyboard opens, so the sheet's content stays
            // above it.
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }



}
