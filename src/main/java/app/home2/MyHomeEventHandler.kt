/*
 * Routes the values of several home-screen flows to Android UI: starting activities, showing
 * dialogs and bottom sheets, and raising toasts. The type code fixed at construction selects both
 * the cast applied to each value and the branch taken. A handler must therefore be given only the
 * flow whose element type matches, or emit throws ClassCastException. handleDownloadEvent and
 * handleNavigationEvent run synchronously inside emit on the collector's coroutine. Most branches
 * call requireActivity or requireContext, so an event that arrives while the fragment is detached
 * throws IllegalStateException.
 */
package app.home2

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.os.bundleOf
import app.alertdialog.AlertDialogLauncher
import app.booklist4.BookListConfig
import app.di.ApiEntryPoint
import download.DownloadEvent
import app.launcher.ActivityLauncher
import app.profile.IndexedFlow
import app.ui.dialog.DialogUtils
import app.ui.util2.UiUtils as UiUtils2
import com.jalvolin.android.booklist.BookListActivity
import com.jalvolin.android.domain.profile.ProfilePickerBottomSheetFragment
import com.jalvolin.android.downloadmanager.DownloadActivity
import com.jalvolin.android.homefragment.MyHomeFragment
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.android.myinbox.MyInboxActivity
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.CollectionType
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.dynamiccontent.ui.follow.FollowsActivity
import com.jalvolin.user_stats.UserStatsActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

// Handles the home screen flows; type 0: book events, 1: navigation events,
// 2: lost connection, any other: connection restored
class MyHomeEventHandler(
    private val fragment: MyHomeFragment,
    private val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            // MyHomeStateCollector passes the state holder's freeBooksFlow here with type 0.
            0 -> handleDownloadEvent(value as DownloadEvent)
            // MyHomeProfileCollector uses type 1 for accountViewModel.refreshFlow.
            1 -> handleNavigationEvent(value as MyHomeEvent)
            2 -> {
                // The cast only asserts the element type; the Unit value itself carries nothing,
                // and a non-Unit value throws ClassCastException.
                value as Unit
                Timber.d("notifyNoConnection")
                Toast.makeText(fragment.activity, 2131952077, Toast.LENGTH_LONG).show()
            }
            else -> {
                value as Unit
                Timber.w("loadProfiles after coming online again")
                // Each emission runs a full loadProfiles call, so repeated emissions reload
                // repeatedly because nothing here merges them.
                fragment.loadProfiles()
            }
        }
    }

    private fun handleDownloadEvent(event: DownloadEvent) {
        when (event) {
            is DownloadEvent.Book -> {
                val book = event.book
                val ft = fragment.childFragmentManager
                // Shown through the fragment's child manager, unlike the profile picker, which
                // goes to the activity's manager.
                IndexedFlow.show(ft, book.id, book.audioBookIsbn, book.eBookIsbn, false, false)
            }
            DownloadEvent.Default -> {
                ActivityLauncher.launch(fragment.requireActivity(), false)
            }
            is DownloadEvent.Remove -> {
                // When this DialogType comes back as an AlertDialogEvent with the primary action,
                // MyHomeDialogCollector turns it into performBookAction.
                AlertDialogLauncher.show(
                    fragment.requireActivity(),
                    DialogType.RemoveFromMyBooks(event.action, event.book),
                    true,
                )
            }
            is DownloadEvent.Handled -> {
                // With no attached activity the event is dropped without any error.
                fragment.activity?.let { UiUtils2.navigate(event, it) }
            }
            DownloadEvent.Blocked -> {
                val activity = fragment.requireActivity()
                // Play Services availability is read once, here, and stored in the dialog type;
                // MyHomeDialogCollector later reads that stored flag instead of checking again.
                val playServicesAvailable = fragment.availabilityService.hasPlayServices()
                AlertDialogLauncher.show(
                    activity,
                    DialogType.ClientVersionBlocked(playServicesAvailable),
                    true,
                )
            }
        }
    }

    private fun handleNavigationEvent(event: MyHomeEvent) {
        when (event) {
            is ProfileEvent -> {
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                val pickerFragment = ProfilePickerBottomSheetFragment()
                // Arguments are set before the dialog is shown so the picker can read them under
                // the "profiles" key when it is created.
                pickerFragment.arguments = bundleOf("profiles" to event.profiles)
                DialogUtils.showDialog(pickerFragment, supportFragmentManager, "profile_picker_dialog")
            }
            is DownloadsEvent -> {
                // Fails when downloadsNavigation has not been injected yet
                fragment.downloadsNavigation
                // The activity is started from the Activity rather than from the fragment as in
                // the other navigation branches.
                val activity: Activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, DownloadActivity::class.java))
            }
            is FollowsEvent -> {
                val intent = Intent(fragment.requireContext(), FollowsActivity::class.java)
                fragment.startActivity(intent)
            }
            is HistoryEvent -> {
                val intent = Intent(fragment.requireContext(), AppMyHistoryActivity::class.java)
                fragment.startActivity(intent)
            }
            is NoConnectionEvent -> {
                Timber.d("notifyNoConnection")
                Toast.makeText(fragment.activity, 2131952077, Toast.LENGTH_LONG).show()
            }
            is NoProfilesEvent -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(2131952078), Toast.LENGTH_SHORT).show()
            }
            is InboxEvent -> {
                val intent = Intent(fragment.requireContext(), MyInboxActivity::class.java)
                fragment.startActivity(intent)
            }
            is StatsEvent -> {
                val intent = Intent(fragment.requireContext(), UserStatsActivity::class.java)
                fragment.startActivity(intent)
            }
            is PurchasedEvent -> {
                val context = fragment.requireContext()
                val title = context.getString(2131952252)
                // The path and query are appended to baseUrl verbatim, with no separator handling.
                val url = EntryPointAccessors.fromApplication(context, ApiEntryPoint::class.java).baseUrl() +
                    "/my/books/owned?limit=50"
                val config = BookListConfig(
                    title,
                    url,
                    CollectionType.PurchasedBook,
                    BookCardConfiguration.myPurchasedBooks,
                )
                val intent = Intent(context, BookListActivity::class.java)
                // BookListActivity receives the whole list setup through this single extra, keyed
                // "bookListConfig".
                intent.putExtra("bookListConfig", config)
                fragment.startActivity(intent)
            }
        }
    }
}
