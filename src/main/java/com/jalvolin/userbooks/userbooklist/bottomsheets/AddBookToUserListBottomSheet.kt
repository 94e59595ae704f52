/*
 * Presents a bottom sheet where the user chooses which of their lists a book belongs to,
 * optionally also saving it to My Books. When the view is created, UserListsViewModel loads the
 * lists and this book's local updates, and the Compose screen reads its flows and sends checks,
 * switch changes and the Done tap back to it. Creating a new list opens CreateUserListDialog,
 * whose name result is passed to the view model. On dismissal the pending updates and view model
 * flags are reduced to a UserListChangeType, mapped to a snackbar request and posted as a fragment
 * result.
 */
package com.jalvolin.userbooks.userbooklist.bottomsheets

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.View
import androidx.appcompat.widget.C_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.jalvolin.domainmodels.Book
import components.AppButton
import components.ButtonStyle
import components.SwitchRow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import savedbooks.SavedBooksViewModel
import snackbar.SnackbarRequest
import spacing.VerticalSpacer
import theme.AppTheme
import userlists.UserListAdded
import userlists.UserListChangeType
import userlists.UserListItem
import userlists.UserListRemoved
import userlists.UserListsViewModel

class AddBookToUserListBottomSheet : Hilt_AddBookToUserListBottomSheet() {
    /**
     * Read again from the arguments on every access. API 33 and later use the typed getParcelable,
     * and older versions use the deprecated untyped call with a safe cast. A missing or
     * wrong-typed value throws.
     */
    val book: Book
        get() =
            requireArguments().run {
                val savedEpisode =
                    if (Build.VERSION.SDK_INT >= 33) {
                        getParcelable("book-argument", Book::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        (getParcelable("book-argument") as? Book)
                    }
                savedEpisode
                    ?: throw IllegalArgumentException("Missing required parcelable for key: book-argument")
            }

    private val userListsViewModel: UserListsViewModel by viewModels()

    private val savedBooksViewModel: SavedBooksViewModel by viewModels()

    override fun onDismissRequest() {
        val userListsState = userListsViewModel
        // Both flags read as false when there are no arguments or the key is absent, because ==
        // true turns a null into false.
        val fromSaveEvent =
            arguments?.getBoolean("from-save-event-argument") == true
        val isInMyBooks =
            arguments?.getBoolean("is-in-my-books-argument") == true
        val updates = userListsState.updates
        val noUpdates = updates.value.entries.isEmpty()
        val hasAdded = updates.value.entries.any { it.value is UserListAdded }
        val hasRemoved = updates.value.entries.any { it.value is UserListRemoved }
        // Branches are tried in order and the first match wins. For example, suppose there are
        // unsaved changes, isFirstTimeSavedList is false and an added list is pending. Opened from
        // a save event, that gives SavedToMyBooksAndList even if a removal is also pending. Opened
        // normally for a book already in My Books, it gives SavedToList.
        val changeType =
            when {
                noUpdates -> UserListChangeType.Unchanged
                !userListsState.hasUnsavedChanges -> UserListChangeType.Unchanged
                userListsState.isFirstTimeSavedList -> UserListChangeType.FirstTimeSavedToList
                hasAdded && (fromSaveEvent || !isInMyBooks) -> UserListChangeType.SavedToMyBooksAndList
                hasAdded -> UserListChangeType.SavedToList
                hasRemoved -> UserListChangeType.RemovedFromList
                else -> UserListChangeType.Unchanged
            }
        // Snackbar text by the declaration order of the change types
        val snackbarRequest =
            when (changeType.ordinal) {
                0 -> SnackbarRequest(2132018325, null)
                1 -> SnackbarRequest(2132018330, null)
                2 -> SnackbarRequest(2132018333, null)
                3 -> SnackbarRequest(2132018328, null)
                4 -> null
                else -> throw NoWhenBranchMatchedException()
            }
        // The result is posted even when the request is null, so a listener on this key is
        // notified on every dismissal. It is sent before the superclass handling runs.
        setFragmentResult(
            "global-snackbar-request-key",
            bundleOf("global-snackbar-bundle-key" to snackbarRequest),
        )
        super.onDismissRequest()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the user list load and, separately, the load of this book's pending local updates
        // keyed by its id.
        b_2.u(this) {
            userListsViewModel.loadUserLists()
        }
        b_2.u(this) {
            userListsViewModel.loadLocalUpdatesByBookId(bookId = book.id)
        }

        parentFragmentManager.e("create-user-list-request-key")
        // The Fragment extension registers on the parent fragment manager, the same manager
        // CreateUserListDialog is shown in. requireNotNull throws if the result bundle carries no
        // name.
        setFragmentResultListener("create-user-list-request-key") { requestKey, result ->
            if (requestKey == "create-user-list-request-key") {
                val userListName =
                    requireNotNull(
                        result.getString(CreateUserListDialog.UserListNameResult),
                    )
                userListsViewModel.createUserListWithName(userListName)
            }
        }
    }

    @Composable
    override fun Content() {
        Column {
            AddBookToUserListScreen(userListsViewModel, book)
        }
    }

    /**
     * The scrolling column gets 100dp of bottom padding so its last rows can scroll clear of the
     * Done button, which is overlaid at the bottom of the Box.
     */
    @Composable
    fun AddBookToUserListContent(
        lists: State<List<UserListItem>>,
        onDone: () -> Unit,
        onCreateNewUserList: () -> Unit,
        onCheckListRequest: (String, Boolean) -> Unit,
        checkedListIds: State<List<String>>,
        onSaveToMyBooksChanged: (Boolean) -> Unit,
        saveToMyBooks: State<Boolean>,
    ) {
        Box {
            Column(
                modifier =
                    Modifier
                        .padding(bottom = 100.dp)
                        .verticalScroll(rememberScrollState()),
            ) {
                // This content, and the My Books switch further down, appear only when the sheet
                // was opened from a save event.
                if (arguments?.getBoolean("from-save-event-argument") == true) {
                    C_2.j()
                }
                Text(
                    text = stringResource(2132017265),
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 24.dp),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.title,
                )
                val userLists = lists.value
                // Keying remember on the callback keeps the same wrapper lambda across
                // recompositions until a different onCheckListRequest is passed in.
                val onCheck =
                    remember(onCheckListRequest) {
                        { listId: String, isChecked: Boolean -> onCheckListRequest(listId, isChecked) }
                    }
                C_2.n(Modifier, userLists, onCheck, onCreateNewUserList, checkedListIds)
                if (arguments?.getBoolean("from-save-event-argument") == true) {
                    VerticalSpacer(8)
                    val backgroundColor = AppTheme.colors.surfaceVariant
                    val saveToMyBooksText = stringResource(2132018419)
                    // The switch only mirrors saveToMyBooks. Toggling it calls
                    // onSaveToMyBooksChanged, and the new value shows once the view model's flow
                    // emits it.
                    val isChecked = saveToMyBooks.value
                    val onCheckedChange =
                        remember(onSaveToMyBooksChanged) {
                            { checked: Boolean -> onSaveToMyBooksChanged(checked) }
                        }
                    SwitchRow(
                        title = saveToMyBooksText,
                        backgroundColor = backgroundColor,
                        checked = isChecked,
                        onCheckedChange = onCheckedChange,
                    )
                }
            }
            // The Done button sits on top of the scrolling column, aligned to the bottom center of
            // the Box, so it stays visible while the lists scroll.
            val onDoneClick = remember(onDone) { { onDone() } }
            AppButton(
                textRes = 2132017747,
                style = ButtonStyle.Primary,
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 30.dp),
                onClick = onDoneClick,
            )
        }
    }

    @Composable
    fun AddBookToUserListScreen(
        viewModel: UserListsViewModel,
        book: Book,
    ) {
        val lists = viewModel.userLists.collectAsState()
        val id = book.id
        // Checked ids are recomputed from both the pending updates and the loaded lists. The
        // combined flow is remembered per view model and book id, shared in the view model's scope
        // only while collected, and starts empty so nothing appears checked before data arrives.
        val checkedListIds =
            remember(viewModel, id) {
                combine(viewModel.updates, viewModel.userLists) { updates, userLists ->
                    viewModel.checkedListIds(id, updates, userLists)
                }.stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
            }.collectAsState()
        // saveToMyBooks needs an explicit initial value here, so the switch starts off until the
        // flow emits.
        val saveToMyBooks = viewModel.saveToMyBooks.collectAsState(initial = false)
        AddBookToUserListContent(
            lists = lists,
            onDone = {
                viewModel.saveChanges(book)
                dismiss()
            },
            onCreateNewUserList = {
                viewModel.onCreateNewUserListTapped()
                CreateUserListDialog.instance().show(parentFragmentManager, "create_list_dialog")
            },
            onCheckListRequest = { listId, isChecked ->
                viewModel.toggleUserListTapped(listId, isChecked, book)
            },
            checkedListIds = checkedListIds,
            onSaveToMyBooksChanged = { viewModel.onSaveToMyBooksChanged(it) },
            saveToMyBooks = saveToMyBooks,
        )
    }
}
