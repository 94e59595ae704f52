/*
 * Holds the app-wide dependency component and injects the application's own fields when the app
 * starts. An ApplicationComponentManager is given a ComponentSupplier that builds the component
 * from one instance of each module. The component is built on the first call to
 * generatedComponent(), and the manager caches it, so every later call returns the same object.
 * onCreate asks for that component, casts it to the injector interface and injects this instance
 * once, before the platform's onCreate runs.
 */
package com.jalvolin.android;

import android.app.Application;

import com.jalvolin.android.di.dagger.module.ApiModule;
import com.jalvolin.android.di.dagger.module.AppModule;
import com.jalvolin.android.di.dagger.module.AudioPlayerModule;
import com.jalvolin.android.di.dagger.module.AvailabilityModule;
import com.jalvolin.android.di.dagger.module.BaseModule;
import com.jalvolin.android.di.dagger.module.ChromecastModule;
import com.jalvolin.android.di.dagger.module.ConsumeButtonsModule;
import com.jalvolin.android.di.dagger.module.ConsumptionModule;
import com.jalvolin.android.di.dagger.module.DataSyncServiceModule;
import com.jalvolin.android.di.dagger.module.DomainModule;
import com.jalvolin.android.di.dagger.module.DownloadManagerModule;
import com.jalvolin.android.di.dagger.module.DynamicContentModule;
import com.jalvolin.android.di.dagger.module.InAppReviewModule;
import com.jalvolin.android.di.dagger.module.InteractorModule;
import com.jalvolin.android.di.dagger.module.LegacyDatabaseModule;
import com.jalvolin.android.di.dagger.module.NavigationFacadeModule;
import com.jalvolin.android.di.dagger.module.NetworkModule;
import com.jalvolin.android.di.dagger.module.SearchModule;
import com.jalvolin.android.di.dagger.module.StorageModule;
import com.jalvolin.android.di.dagger.module.UserBookmarksModule;
import com.jalvolin.android.di.dagger.module.WorkManagerModule;
import com.jalvolin.contextmenu.di.ContextMenuModule;
import com.jalvolin.firebase.di.FirebaseModule;
import com.jalvolin.hints.di.OnboardingModule;
import com.jalvolin.tracking.di.TrackingModule;
import com.jalvolin.userbooks.di.UserBooksModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for JalvoLinApplication; the cast in onCreate throws ClassCastException unless the running
 * instance is a JalvoLinApplication.
 */
abstract public class Hilt_JalvoLinApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The field is set when the application object is constructed, but the supplier below runs only
   * when generatedComponent() is first called. The manager keeps the result, so each module in
   * get() is created once per process.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        // Builds the singleton component from a fresh instance of every module.
        @Override
        public DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl get() {
          // Hilt_JalvoLinApplication.this names the enclosing application, not the anonymous
          // supplier. The context module therefore hands this instance to any binding that needs
          // the application Context.
          ApplicationContextModule applicationContextModule = new ApplicationContextModule(Hilt_JalvoLinApplication.this);
          ApiModule apiModule = new ApiModule();
          AppModule appModule = new AppModule();
          AudioPlayerModule audioPlayerModule = new AudioPlayerModule();
          AvailabilityModule availabilityModule = new AvailabilityModule();
          BaseModule baseModule = new BaseModule();
          ChromecastModule chromecastModule = new ChromecastModule();
          ConsumeButtonsModule consumeButtonsModule = new ConsumeButtonsModule();
          ConsumptionModule consumptionModule = new ConsumptionModule();
          ContextMenuModule contextMenuModule = new ContextMenuModule();
          DataSyncServiceModule dataSyncServiceModule = new DataSyncServiceModule();
          DomainModule domainModule = new DomainModule();
          // Two different classes are both named DomainModule, and the component takes one of
          // each. This second one is fully qualified so that it does not clash with the imported
          // app-level DomainModule.
          com.jalvolin.domain.di.DomainModule domainDiModule = new com.jalvolin.domain.di.DomainModule();
          DownloadManagerModule downloadManagerModule = new DownloadManagerModule();
          DynamicContentModule dynamicContentModule = new DynamicContentModule();
          FirebaseModule firebaseModule = new FirebaseModule();
          // Fully qualified because its simple name clashes with the imported FirebaseModule.
          com.jalvolin.android.di.dagger.module.FirebaseModule appFirebaseModule = new com.jalvolin.android.di.dagger.module.FirebaseModule();
          InAppReviewModule inAppReviewModule = new InAppReviewModule();
          InteractorModule interactorModule = new InteractorModule();
          LegacyDatabaseModule legacyDatabaseModule = new LegacyDatabaseModule();
          NavigationFacadeModule navigationFacadeModule = new NavigationFacadeModule();
          NetworkModule networkModule = new NetworkModule();
          OnboardingModule onboardingModule = new OnboardingModule();
          SearchModule searchModule = new SearchModule();
          StorageModule storageModule = new StorageModule();
          // This module is not constructed. Its shared INSTANCE is passed in, so every component
          // built here uses the same object.
          com.jalvolin.storage.di.StorageModule storageDiModule = com.jalvolin.storage.di.StorageModule.INSTANCE;
          TrackingModule trackingModule = new TrackingModule();
          UserBookmarksModule userBookmarksModule = new UserBookmarksModule();
          // Fully qualified because its simple name clashes with the imported UserBooksModule.
          com.jalvolin.android.di.dagger.module.UserBooksModule appUserBooksModule = new com.jalvolin.android.di.dagger.module.UserBooksModule();
          UserBooksModule userBooksModule = new UserBooksModule();
          WorkManagerModule workManagerModule = new WorkManagerModule();
          // The arguments follow the constructor's parameter list, not the order the locals were
          // declared in. For example, appFirebaseModule comes before firebaseModule here, although
          // it was created after it.
          return new DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl(apiModule, appModule,
              applicationContextModule, audioPlayerModule, availabilityModule, baseModule, chromecastModule,
              consumeButtonsModule, consumptionModule, contextMenuModule, dataSyncServiceModule, domainModule,
              domainDiModule, downloadManagerModule, dynamicContentModule, appFirebaseModule, firebaseModule,
              inAppReviewModule, interactorModule, legacyDatabaseModule, navigationFacadeModule, networkModule,
              onboardingModule, searchModule, storageModule, storageDiModule, trackingModule, userBookmarksModule,
              appUserBooksModule, userBooksModule, workManagerModule);
        }
      });

  /**
   * Implements GeneratedComponentManagerHolder, so code that holds only the Application can reach
   * this same manager and its cached component.
   */
  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  /**
   * Returns the SingletonC built above; it implements JalvoLinApplication_GeneratedInjector, which
   * the cast in onCreate relies on.
   */
  @Override
  public final Object generatedComponent() {
    // The first call runs the supplier's get() and builds the component. Later calls return the
    // stored component without rebuilding it.
    return componentManager.generatedComponent();
  }

  /**
   * Makes injection happen at most once for this instance, even if onCreate is entered again.
   */
  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag is set before injecting, so a repeated call skips this block and the members are
    // never injected twice.
    if (!injected) {
      injected = true;
      ((JalvoLinApplication_GeneratedInjector)generatedComponent()).injectJalvoLinApplication((JalvoLinApplication) this);
    }
    // Injection runs before super.onCreate(). A subclass whose override calls super first will
    // therefore find its injected members already set when the rest of its onCreate runs.
    super.onCreate();
  }
}
