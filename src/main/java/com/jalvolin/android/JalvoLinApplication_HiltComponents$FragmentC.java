package com.jalvolin.android;

import com.jalvolin.audioplayer.ui.dialog.PlaybackSpeedDialog_GeneratedInjector;
import com.jalvolin.android.homefragment.HomeFragment_GeneratedInjector;
import com.jalvolin.android.alerts.blockconsumption.InactiveSubscriptionDialog_GeneratedInjector;
import com.jalvolin.android.brareto.BrareToPreviewBottomSheetDialog_GeneratedInjector;
import com.jalvolin.android.homefragment.LoginFragment_GeneratedInjector;
import com.jalvolin.android.offlinebanner.OfflineBannerFragment_GeneratedInjector;
import com.jalvolin.android.rating.report.ReviewReportReasonDialog_GeneratedInjector;
import com.jalvolin.android.servertime.ServerTimeFragment_GeneratedInjector;
import com.jalvolin.android.signin.loginemail.EmailLoginFragment_GeneratedInjector;
import com.jalvolin.android.takedowns.TakedownFragment_GeneratedInjector;
import com.jalvolin.audioplayer.sleeptimer.SleepTimerDialog_GeneratedInjector;
import com.jalvolin.audioplayer.sleeptimer.SleepTimerSkipBackSliderDialog_GeneratedInjector;
import com.jalvolin.audioplayer.tracks.AudioTrackDialogFragment_GeneratedInjector;
import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment_GeneratedInjector;
import com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderFragment_GeneratedInjector;
import com.jalvolin.common.navigation.NavigationBaseFragment_GeneratedInjector;
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog_GeneratedInjector;
import com.jalvolin.user_bookmarks.ui.AddUserBookmarkDialog_GeneratedInjector;
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog_GeneratedInjector;
import com.jalvolin.contextmenu.downloadeditionsdialog.DownloadEditionsDialog_GeneratedInjector;
import com.jalvolin.contextmenu.ContextMenuFragment_GeneratedInjector;
import com.jalvolin.search.SearchFragment_GeneratedInjector;
import com.jalvolin.dynamiccontent.ui.InspirationTabFragment_GeneratedInjector;
import com.jalvolin.dynamiccontent.ui.categories.CategoryListFragment_GeneratedInjector;
import com.jalvolin.dynamiccontent.ui.dynamicbanner.DynamicBannerPopupFragment_GeneratedInjector;
import com.jalvolin.dynamiccontent.ui.InspirationListFragment_GeneratedInjector;
import com.jalvolin.android.rating.BookRatingsFragment_GeneratedInjector;
// Held:
import com.jalvolin.audioplayer.ui.dialog.SkipTimeDialog_GeneratedInjector;
// import com.jalvolin.android.bookdetails.BookDetailsFragment_GeneratedInjector;
// import com.jalvolin.android.bookheader.BookBaseHeaderFragment_GeneratedInjector;
// import com.jalvolin.android.common.accountinfo.valnerio.ListeningCapDialog_GeneratedInjector;
// import com.jalvolin.android.quanenex.ui.QuaneNexFragment_GeneratedInjector;
// import com.jalvolin.android.brareto.BrareToBottomSheetDialog_GeneratedInjector;
// import com.jalvolin.android.brareto.BrareToFragment_GeneratedInjector;
// import com.jalvolin.android.homefragment.MyHomeFragment_GeneratedInjector;
// import com.jalvolin.android.mybooks.MyBooksFragment_GeneratedInjector;
// import com.jalvolin.android.rating.RateBookNarratorFragment_GeneratedInjector;
// import com.jalvolin.android.rating.UserReviewFragment_GeneratedInjector;
// import com.jalvolin.android.serviceoutage.ServiceOutageBarFragment_GeneratedInjector;
// import com.jalvolin.android.settings.ProfileFragment_GeneratedInjector;
// import com.jalvolin.android.settings.belvovel.BelvoVelFragment_GeneratedInjector;
// import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsFragment_GeneratedInjector;
// import com.jalvolin.android.signin.RootDialogFragment_GeneratedInjector;
// import com.jalvolin.android.signin.logindialog.LoginDialog_GeneratedInjector;
// import com.jalvolin.android.signup.AccountCreatedFragment_GeneratedInjector;
// import com.jalvolin.android.signup.CreateAccountFragment_GeneratedInjector;
// import com.jalvolin.audioplayer.ui.FullScreenPlayerFragment_GeneratedInjector;
// import com.jalvolin.audioplayer.ui.MiniPlayerFragment_GeneratedInjector;
// import com.jalvolin.downloadmanager.ui.downloadactivity.DownloadFragment_GeneratedInjector;
// import com.jalvolin.downloadmanager.ui.downloadbar.DownloadBarFragment_GeneratedInjector;
// import com.jalvolin.dynamiccontent.ui.booklist.SeriesBookListFragment_GeneratedInjector;
// import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment_GeneratedInjector;
// import com.jalvolin.dynamiccontent.ui.follow.FollowsFragment_GeneratedInjector;
// import com.jalvolin.myhistory.MyHistoryFragment_GeneratedInjector;
// import com.jalvolin.search.searchresult.SearchResultFragment_GeneratedInjector;
// import com.jalvolin.search.searchsuggestions.SearchSuggestionsFragment_GeneratedInjector;
// import com.jalvolin.user_bookmarks.ui.UserBookmarksDialog_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

// Held until their classes build (then they join the implements list again): the
// _GeneratedInjector of BookDetailsFragment, BookBaseHeaderFragment, ListeningCapDialog, QuaneNexFragment, BrareToBottomSheetDialog, BrareToFragment, MyHomeFragment, MyBooksFragment, RateBookNarratorFragment, UserReviewFragment, ServiceOutageBarFragment, ProfileFragment, BelvoVelFragment, PushNotificationSettingsFragment, RootDialogFragment, LoginDialog, AccountCreatedFragment, CreateAccountFragment, FullScreenPlayerFragment, MiniPlayerFragment, DownloadFragment, DownloadBarFragment, SeriesBookListFragment, DcVerticalCategoryListFragment, FollowsFragment, MyHistoryFragment, SearchResultFragment, SearchSuggestionsFragment, UserBookmarksDialog;
/**
 * A component whose lifetime is the life of the fragment.
 */
abstract public class JalvoLinApplication_HiltComponents$FragmentC implements FragmentComponent, BrareToPreviewBottomSheetDialog_GeneratedInjector, LoginFragment_GeneratedInjector, OfflineBannerFragment_GeneratedInjector, ReviewReportReasonDialog_GeneratedInjector, ServerTimeFragment_GeneratedInjector, EmailLoginFragment_GeneratedInjector, TakedownFragment_GeneratedInjector, SleepTimerDialog_GeneratedInjector, SleepTimerSkipBackSliderDialog_GeneratedInjector, AudioTrackDialogFragment_GeneratedInjector, BriraTraFragment_GeneratedInjector, StorageHeaderFragment_GeneratedInjector, NavigationBaseFragment_GeneratedInjector, JalvoLinAlertDialog_GeneratedInjector, AddUserBookmarkDialog_GeneratedInjector, PushSoftPromptDialog_GeneratedInjector, BookRatingsFragment_GeneratedInjector, InspirationListFragment_GeneratedInjector, DynamicBannerPopupFragment_GeneratedInjector, CategoryListFragment_GeneratedInjector, InspirationTabFragment_GeneratedInjector, SearchFragment_GeneratedInjector, ContextMenuFragment_GeneratedInjector, DownloadEditionsDialog_GeneratedInjector, PlaybackSpeedDialog_GeneratedInjector, SkipTimeDialog_GeneratedInjector, HomeFragment_GeneratedInjector, InactiveSubscriptionDialog_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
