/*
 * Declares the application-wide Dagger graph as an interface whose methods hand out single
 * bindings, Provider-wrapped builders for feature subcomponents, view model factories, and two
 * members-injection entry points for activities. A caller reaches a feature graph in two steps:
 * get() on the returned Provider for a builder, then build(), as CoverHeaderComponent.Builder
 * shows with its argument-free build(). The ComponentBuilderProvider classes in this package
 * implement those same Provider types by delegating to a DaggerAppComponent. Dagger matches
 * bindings by return type plus qualifier, never by method name, so two unqualified methods
 * returning one type resolve to the same binding.
 */
package com.jalvolin.android.di.dagger.component

import com.jalvolin.android.alerts.blockconsumption.di.InactiveSubscriptionComponent
import com.jalvolin.android.bookcollection.BookCollectionActivity
import com.jalvolin.android.bookdetails.di.BookDetailsComponent
import com.jalvolin.android.bookdetails.relatedreadings.di.RelatedReadingsComponent
import com.jalvolin.android.common.accountinfo.valnerio.di.ListeningCapDialogComponent
import com.jalvolin.android.common.activity.JalvolinViewModelFactory
import com.jalvolin.android.common.tracking.SignUpTracker
import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.coverheader.di.CoverHeaderComponent
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.interactor.SyncInteractor
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.logging.LogglyService
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.domain.market.MarketUpdateService
import com.jalvolin.android.domain.systemhealth.SystemHealthService
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import com.jalvolin.android.domain.userinfo.UserInfoService
import com.jalvolin.android.quanenex.AppQuaneNexViewModel
import com.jalvolin.android.quanenex.di.QuaneNexComponent
import com.jalvolin.android.brareto.BrareToViewModelFactory
import com.jalvolin.android.helpers.DebugScreenActivity
import com.jalvolin.android.home.HomeViewModelFactory
import com.jalvolin.android.mybooks.MyBooksViewModel
import com.jalvolin.android.mybooks.home.di.UserBookHomeComponent
import com.jalvolin.android.rating.RatingComponent
import com.jalvolin.android.servertime.ServerTimeComponent
import com.jalvolin.android.settings.pushnotification.di.PushNotificationSettingsComponent
import com.jalvolin.android.signin.ForgotPasswordViewModel
import com.jalvolin.android.start.di.StartFragmentComponent
import com.jalvolin.android.takedowns.TakedownComponent
import com.jalvolin.android.versioncheck.di.VersionCheckComponent
import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.audioplayer.di.AudioPlayerComponent
import com.jalvolin.chromecast.di.ChromecastComponent
import com.jalvolin.common.consumebuttons.di.ConsumeButtonsComponent
import com.jalvolin.common.offlinebanner.di.OfflineBannerComponent
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.contextmenu.di.ContextMenuComponent
import com.jalvolin.contributors.ContributorsComponent
import com.jalvolin.domain.di.DomainComponent
import com.jalvolin.domain.storage.BookContentFilterStorage
import com.jalvolin.downloadmanager.di.DownloadComponent
import com.jalvolin.dynamiccontent.di.DynamicContentComponent
import com.jalvolin.firebase.di.FirebaseComponent
import com.jalvolin.hints.di.OnboardingComponent
import com.jalvolin.myhistory.di.MyHistoryComponent
import com.jalvolin.search.di.SearchComponent
import com.jalvolin.tracking.di.TrackingComponent
import com.jalvolin.user_bookmarks.di.UserBookmarksComponent
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.sync.LegacyDataSyncService

import dagger.Component

import io.reactivex.Flowable

import javax.inject.Provider

import kotlin.Lazy

import kotlinx.coroutines.CoroutineDispatcher

import okhttp3.OkHttpClient

import retrofit2.Retrofit

@Component
interface AppComponent {

    /**
     * This is an unqualified String key, so Dagger would report any other unqualified String
     * binding in this graph as a duplicate.
     */
    fun baseUrl(): String

    fun signUpTracker(): SignUpTracker
    /**
     * Each builder is wrapped in a Provider, so callers ask for a builder whenever they need a new
     * subcomponent instead of keeping one builder across builds. The same holds for every builder
     * method down to userBookHomeComponentProvider.
     */
    fun ratingComponent(): Provider<RatingComponent.Builder>
    fun takedownComponent(): Provider<TakedownComponent.Builder>
    fun serverTimeComponent(): Provider<ServerTimeComponent.Builder>
    fun domainComponent(): Provider<DomainComponent.Builder>
    fun bookDetailsComponent(): Provider<BookDetailsComponent.Builder>
    fun versionCheckComponent(): Provider<VersionCheckComponent.Builder>
    fun onboardingComponent(): Provider<OnboardingComponent.Builder>
    /**
     * Unlike its neighbours, this method has a Provider suffix, but the key is still
     * Provider<AudioPlayerComponent.Builder>, so the name has no effect on how Dagger finds the
     * binding.
     */
    fun audioPlayerComponentProvider(): Provider<AudioPlayerComponent.Builder>
    fun chromecastComponent(): Provider<ChromecastComponent.Builder>
    fun inactiveSubscriptionComponent(): Provider<InactiveSubscriptionComponent.Builder>
    fun pushNotificationSettingsComponent(): Provider<PushNotificationSettingsComponent.Builder>
    fun listeningCapDialogComponent(): Provider<ListeningCapDialogComponent.Builder>
    fun myHistoryComponent(): Provider<MyHistoryComponent.Builder>
    fun dynamicContentComponent(): Provider<DynamicContentComponent.Builder>
    fun quaneNexComponent(): Provider<QuaneNexComponent.Builder>
    fun downloadComponent(): Provider<DownloadComponent.Builder>
    fun trackingComponent(): Provider<TrackingComponent.Builder>
    fun searchComponent(): Provider<SearchComponent.Builder>
    fun coverHeaderComponent(): Provider<CoverHeaderComponent.Builder>
    fun consumeButtonsComponent(): Provider<ConsumeButtonsComponent.Builder>
    fun offlineBannerComponent(): Provider<OfflineBannerComponent.Builder>
    fun userBookmarksComponent(): Provider<UserBookmarksComponent.Builder>
    fun startFragmentComponent(): Provider<StartFragmentComponent.Builder>
    fun contextMenuComponent(): Provider<ContextMenuComponent.Builder>
    fun firebaseComponent(): Provider<FirebaseComponent.Builder>
    fun contributorsComponent(): Provider<ContributorsComponent.Builder>
    fun userBookComponentProvider(): Provider<UserBooksComponent.Builder>
    fun relatedReadingsComponent(): Provider<RelatedReadingsComponent.Builder>
    fun userBookHomeComponentProvider(): Provider<UserBookHomeComponent.Builder>

    /**
     * The client is returned as kotlin.Lazy, so getting it is put off until the caller reads
     * value.
     */
    fun externalHttpClient(): Lazy<OkHttpClient>
    fun ioDispatcher(): CoroutineDispatcher

    /**
     * The method name plays no part in resolution: this exposes the graph's single unqualified
     * Retrofit binding, so a second unqualified Retrofit binding could not sit beside it.
     */
    fun provideNullToEmptyRetrofit(): Retrofit
    fun legacyJalvolinApi(): LegacyJalvolinApi
    fun userInfoService(): UserInfoService
    fun marketStorage(): MarketStorage
    fun marketService(): MarketUpdateService

    fun userInfoStorage(): UserInfoStorage
    fun bookContentFilterStorage(): BookContentFilterStorage
    /**
     * The key is the full generic type Flowable<Boolean>. A Flowable of another element type would
     * be a separate binding, but a second unqualified Flowable<Boolean> would clash.
     */
    fun hasNetworkFlowable(): Flowable<Boolean>
    fun magicLinkApi(): MagicLinkApi
    fun systemHealthService(): SystemHealthService
    fun zendeskHelper(): ZendeskHelper
    fun logglyService(): LogglyService
    fun authInteractor(): AuthInteractor
    /**
     * This exposes the ClearCachesInteractor binding. The flush name belongs only to the accessor,
     * and anything injecting ClearCachesInteractor by type reaches this same binding.
     */
    fun flushInteractor(): ClearCachesInteractor
    fun syncInteractor(): SyncInteractor
    fun dataSyncService(): LegacyDataSyncService
    /**
     * Members injection: Dagger fills the activity's injectable members in place and returns
     * nothing, so the activity has to call this before reading any of them. Only members of
     * BookCollectionActivity and its supertypes are covered, not fields that a subclass declares.
     */
    fun inject(activity: BookCollectionActivity)
    fun sharedStorage(): SharedStorage
    fun jalvolinViewModelFactory(): JalvolinViewModelFactory
    fun forgotPasswordViewModelFactory(): ForgotPasswordViewModel.Factory
    /**
     * This has the same members-injection contract as the BookCollectionActivity overload, and
     * Dagger tells the two apart by parameter type.
     */
    fun inject(activity: DebugScreenActivity)
    fun jalvoLinTrackingService(): JalvoLinTrackingService

    /**
     * The graph exposes factories rather than view model instances, leaving the creation of each
     * view model, and its timing, to the caller.
     */
    fun homeViewModelFactory(): HomeViewModelFactory
    fun myBooksViewModelFactory(): MyBooksViewModel.Factory
    fun quaneNexViewModelFactory(): AppQuaneNexViewModel.Factory
    fun brareToViewModelFactory(): BrareToViewModelFactory
}
