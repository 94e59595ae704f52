package com.jalvolin.android;

import android.app.Application;

import com.jalvolin.android.di.dagger.module.AppModule;
import com.jalvolin.android.di.dagger.module.AudioPlayerModule;
import com.jalvolin.android.di.dagger.module.AvailabilityModule;
import com.jalvolin.android.di.dagger.module.BaseModule;
import com.jalvolin.android.di.dagger.module.ConsumptionModule;
import com.jalvolin.android.di.dagger.module.DataSyncServiceModule;
import com.jalvolin.android.di.dagger.module.DomainModule;
import com.jalvolin.android.di.dagger.module.DownloadManagerModule;
import com.jalvolin.android.di.dagger.module.DynamicContentModule;
import com.jalvolin.android.di.dagger.module.InAppReviewModule;
import com.jalvolin.android.di.dagger.module.LegacyDatabaseModule;
import com.jalvolin.android.di.dagger.module.NavigationFacadeModule;
import com.jalvolin.android.di.dagger.module.NetworkModule;
import com.jalvolin.android.di.dagger.module.StorageModule;
import com.jalvolin.android.di.dagger.module.UserBookmarksModule;
import com.jalvolin.android.di.dagger.module.WorkManagerModule;
import com.jalvolin.api.di.ApiModule;
import com.jalvolin.common.di.CommonModule;
import com.jalvolin.chromecast.di.ChromecastModule;
import com.jalvolin.contextmenu.di.ContextMenuModule;
import com.jalvolin.firebase.di.FirebaseModule;
import com.jalvolin.search.di.SearchModule;
import com.jalvolin.tracking.di.TrackingModule;
import com.jalvolin.userbooks.di.UserBooksModule;
import com.google.android.gms.common.api.internal.zabr;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.math.MathKt__MathJVMKt;

/**
 * Base for JalvoLinApplication; the cast in onCreate throws ClassCastException unless the running
 * instance is a JalvoLinApplication.
 */
abstract public class Hilt_JalvoLinApplication extends Application implements GeneratedComponentManager {
  /**
   * The manager asks the supplier for a component on first use and keeps it, so all callers share
   * one singleton component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the singleton component from a fresh instance of every module.
        @Override
        public DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl get() {
          // Only this module receives the application, as the source of its context.
          ApplicationContextModule applicationContextModule = new ApplicationContextModule(Hilt_JalvoLinApplication.this);
          ApiModule apiModule = new ApiModule();
          AppModule appModule = new AppModule();
          AudioPlayerModule audioPlayerModule = new AudioPlayerModule();
          AvailabilityModule availabilityModule = new AvailabilityModule();
          BaseModule baseModule = new BaseModule();
          ChromecastModule chromecastModule = new ChromecastModule();
          CommonModule commonModule = new CommonModule();
          ConsumptionModule consumptionModule = new ConsumptionModule();
          ContextMenuModule contextMenuModule = new ContextMenuModule();
          DataSyncServiceModule dataSyncServiceModule = new DataSyncServiceModule();
          DomainModule domainModule = new DomainModule();
          // Fully qualified because its simple name clashes with the imported DomainModule.
          com.jalvolin.domain.di.DomainModule domainDiModule = new com.jalvolin.domain.di.DomainModule();
          DownloadManagerModule downloadManagerModule = new DownloadManagerModule();
          DynamicContentModule dynamicContentModule = new DynamicContentModule();
          FirebaseModule firebaseModule = new FirebaseModule();
          InAppReviewModule inAppReviewModule = new InAppReviewModule();
          androidx.core.R$styleable coreStyleable = new androidx.core.R$styleable();
          zabr gmsApiModule = new zabr();
          LegacyDatabaseModule legacyDatabaseModule = new LegacyDatabaseModule();
          NavigationFacadeModule navigationFacadeModule = new NavigationFacadeModule();
          NetworkModule networkModule = new NetworkModule();
          MathKt__MathJVMKt mathModule = new MathKt__MathJVMKt(0);
          SearchModule searchModule = new SearchModule();
          StorageModule storageModule = new StorageModule();
          // Fully qualified to avoid a clash with the imported StorageModule.
          com.jalvolin.storage.di.StorageModule storageDiModule = new com.jalvolin.storage.di.StorageModule();
          TrackingModule trackingModule = new TrackingModule();
          UserBookmarksModule userBookmarksModule = new UserBookmarksModule();
          // Fully qualified because its simple name clashes with the imported UserBooksModule.
          com.jalvolin.android.di.dagger.module.UserBooksModule appUserBooksModule = new com.jalvolin.android.di.dagger.module.UserBooksModule();
          UserBooksModule userBooksModule = new UserBooksModule();
          WorkManagerModule workManagerModule = new WorkManagerModule();
          // Arguments are positional; keep them in the constructor's parameter order when adding
          // or removing a module.
          return new DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl(apiModule, appModule,
              applicationContextModule, audioPlayerModule, availabilityModule, baseModule, chromecastModule,
              commonModule, consumptionModule, contextMenuModule, dataSyncServiceModule, domainModule,
              domainDiModule, downloadManagerModule, dynamicContentModule, firebaseModule, inAppReviewModule,
              coreStyleable, gmsApiModule, legacyDatabaseModule, navigationFacadeModule, networkModule,
              mathModule, searchModule, storageModule, storageDiModule, trackingModule, userBookmarksModule,
              appUserBooksModule, userBooksModule, workManagerModule);
        }
      });

  /**
   * Returns the SingletonC built above; it implements JalvoLinApplication_GeneratedInjector, which
   * the cast in onCreate relies on.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Never reset once set, so the application is injected at most once.
   */
  public boolean injected = false;

  @Override
  public void onCreate() {
    // Injection happens before super.onCreate(), so injected fields are set once a subclass's
    // super.onCreate() call returns.
    if (!injected) {
      injected = true;
      ((JalvoLinApplication_GeneratedInjector)generatedComponent()).injectJalvoLinApplication((JalvoLinApplication) this);
    }
    super.onCreate();
  }
}
