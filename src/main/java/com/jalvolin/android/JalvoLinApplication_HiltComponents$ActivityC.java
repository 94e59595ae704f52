package com.jalvolin.android;

import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity_GeneratedInjector;
import com.jalvolin.android.deeplink.DeepLinkActivity_GeneratedInjector;
import com.jalvolin.android.home.HomeTabBarActivity_GeneratedInjector;
import com.jalvolin.android.downloadmanager.DownloadActivity_GeneratedInjector;
import com.jalvolin.android.brareto.FinishedBookActivity_GeneratedInjector;
import com.jalvolin.android.mybooks.MyBooksActivity_GeneratedInjector;
import com.jalvolin.android.settings.belvovel.BelvoVelActivity_GeneratedInjector;
import com.jalvolin.android.settings.pushnotification.PushNotificationSettingsActivity_GeneratedInjector;
import com.jalvolin.android.signin.logindialog.LoginActivity_GeneratedInjector;
import com.jalvolin.android.signin.loginemail.EmailLoginActivity_GeneratedInjector;
import com.jalvolin.android.signup.SignupActivity_GeneratedInjector;
import com.jalvolin.dynamiccontent.ui.follow.FollowsActivity_GeneratedInjector;
import com.jalvolin.android.myhistory.AppMyHistoryActivity_GeneratedInjector;
import com.jalvolin.android.findbook.FindABookActivity_GeneratedInjector;
// Held:
// import com.jalvolin.android.bookdetails.BookDetailsActivity_GeneratedInjector;
// import com.jalvolin.android.booklist.BookListActivity_GeneratedInjector;
// import com.jalvolin.android.contributor.ContributorActivity_GeneratedInjector;
// import com.jalvolin.android.dynamiccontent.AppDynamicContentActivity_GeneratedInjector;
// import com.jalvolin.android.quanenex.QuaneNexActivity_GeneratedInjector;
// import com.jalvolin.android.brareto.StartBrareToBottomSheetActivity_GeneratedInjector;
// import com.jalvolin.android.helpers.DeveloperSettingsActivity_GeneratedInjector;
// import com.jalvolin.android.rating.BookRatingsActivity_GeneratedInjector;
// import com.jalvolin.android.bralevel.BraleVelActivity_GeneratedInjector;
// import com.jalvolin.android.settings.SelectDefaultMireTorActivity_GeneratedInjector;
// import com.jalvolin.android.signin.ForgotPasswordActivity_GeneratedInjector;
// import com.jalvolin.android.signin.LimitDeviceActivity_GeneratedInjector;
// import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

// Held until their classes build (then they join the implements list again): the
// _GeneratedInjector of BookDetailsActivity, BookListActivity, ContributorActivity, AppDynamicContentActivity, QuaneNexActivity, StartBrareToBottomSheetActivity, DeveloperSettingsActivity, BookRatingsActivity, BraleVelActivity, SelectDefaultMireTorActivity, ForgotPasswordActivity, LimitDeviceActivity;
// ViewComponentManager.ViewComponentBuilderEntryPoint (with ViewCImpl)
/**
 * A component whose lifetime is the life of the activity.
 */
abstract public class JalvoLinApplication_HiltComponents$ActivityC implements ActivityComponent, DownloadActivity_GeneratedInjector, FinishedBookActivity_GeneratedInjector, MyBooksActivity_GeneratedInjector, BelvoVelActivity_GeneratedInjector, PushNotificationSettingsActivity_GeneratedInjector, LoginActivity_GeneratedInjector, EmailLoginActivity_GeneratedInjector, SignupActivity_GeneratedInjector, FollowsActivity_GeneratedInjector, AppMyHistoryActivity_GeneratedInjector, FindABookActivity_GeneratedInjector, HomeTabBarActivity_GeneratedInjector, DeepLinkActivity_GeneratedInjector, AudioBookPlayerActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
