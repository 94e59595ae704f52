/*
 * Android Application base that owns the component manager and, on the first onCreate, fills the
 * fields of the running JalvoLinApplication from the application graph. The manager is created
 * with the instance itself at construction, so getComponent and getComponentHolder already work
 * before onCreate. onCreate gets the graph and builds a map from worker class names to worker
 * factories, then wraps that map in a MappedWorkerFactory. It then pulls each service from its
 * provider and stores it on the application before calling the platform onCreate.
 */
package app.di2;

import app.download.DownloadManagerImpl;

import android.app.Application;

import com.jalvolin.android.JalvoLinApplication;
import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.domainmodels.FeatureToggles;

import app.analytics.BookListCallbacks;

import collect.CollectChecks;
import collect.ReadOnlyMap;

import managers.ComponentManager;
import appcontext.DataBuilder;
import generated.ComponentSupplier;
import generated.ComponentSupplierHolder;
import maps.KeyMapBuilder;
import workers.MappedWorkerFactory;
import app.bookstate.BookNotifier;
import app.audioplayer.AudioPlayer;
import app.auth.AuthManager;
import audio.route.AudioRouteMonitor;
import app.userdata.UserLocalDataSource;
import app.session.SessionPrefs;
import app.featureflags.FeatureFlags;
import app.config.ConfigLoader;
import app.deferred.DeferredDependency;

public abstract class JalvoLinBaseApplication extends Application implements ComponentSupplierHolder {
   /**
    * Built once per application instance from a DataBuilder over this object; every later
    * getComponent call goes through it.
    */
   public final ComponentManager componentHolder = new ComponentManager(new DataBuilder(this));
   /**
    * Guards onCreate so that injection runs at most once per instance.
    */
   public boolean initialized = false;

   @Override
   public final Object getComponent() {
      return this.componentHolder.getComponent();
   }

   @Override
   public final ComponentSupplier getComponentHolder() {
      return this.componentHolder;
   }

   @Override
   public void onCreate() {
      // Injects the application's dependencies only once.
      if(!this.initialized) {
         this.initialized = true;
         // The component must implement ExitDalroRelClickListener and also be an AppComponentImpl;
         // otherwise these casts throw ClassCastException.
         ExitDalroRelClickListener injector = (ExitDalroRelClickListener)this.componentHolder.getComponent();
         // Casting this means the concrete application class must extend JalvoLinApplication; the
         // fields set below live on that subclass.
         JalvoLinApplication application = (JalvoLinApplication)this;
         AppComponentImpl component = (AppComponentImpl)injector;
         // 11 equals the number of worker entries put below; change it together with them.
         CollectChecks.checkNonnegative(11, "expectedSize");
         KeyMapBuilder builder = new KeyMapBuilder(11, 2);
         // Each key is a worker's fully qualified class name, paired with that worker's factory
         // from the graph; the keys are plain strings, so a renamed or moved worker class needs
         // its key edited here.
         builder.put("com.jalvolin.android.sync.DataSyncWorker", component.dataSyncWorkerFactory);
         builder.put("com.jalvolin.user_bookmarks.workers.DownloadUserBookmarksWorker", component.downloadUserBookmarksWorkerFactory);
         builder.put("com.jalvolin.downloadmanager.worker.DownloadWorker", component.downloadWorkerFactory);
         builder.put("com.jalvolin.android.common.logging.new_relic.NewRelicWorker", component.newRelicWorkerFactory);
         builder.put("com.jalvolin.android.settings.pushnotification.worker.PushNotificationSettingsWorker", component.pushNotificationSettingsWorkerFactory);
         builder.put("com.jalvolin.contextmenu.recommendations.RecommendationsDislikeWorker", component.recommendationsDislikeWorkerFactory);
         builder.put("com.jalvolin.android.bralevel.worker.BraleVelWorker", component.braleVelWorkerFactory);
         builder.put("com.jalvolin.user_bookmarks.workers.SyncUserBookmarkWorker", component.syncUserBookmarkWorkerFactory);
         builder.put("com.jalvolin.android.rating.UpvoteWorker", component.upvoteWorkerFactory);
         builder.put("com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker", component.userBookStateChangeWorkerFactory);
         builder.put("com.jalvolin.firebase.UserDeviceTokenWorker", component.userDeviceTokenWorkerFactory);
         ReadOnlyMap workerFactories = builder.build();
         // The factory receives only the entries fixed in this map, so a worker class that is not
         // listed above has no factory in it.
         MappedWorkerFactory workerFactory = new MappedWorkerFactory(workerFactories);
         application.workerFactory = workerFactory;
         DatabaseHelper databaseHelper = (DatabaseHelper)component.databaseHelperProvider.get();
         // appInitializer and activityLifecycleCallbacks come from component methods; the other
         // fields come from provider get() calls, each cast to its field's type.
         application.appInitializer = component.appInitializer();
         application.featureFlags = (FeatureFlags)component.featureFlagsProvider.get();
         application.downloadManager = (DownloadManagerImpl)component.downloadManagerProvider.get();
         application.bookNotifier = (BookNotifier)component.bookNotifierProvider.get();
         application.audioPlayer = (AudioPlayer)component.audioPlayerProvider.get();
         application.authManager = (AuthManager)component.authManagerProvider.get();
         application.bookListCallbacks = (BookListCallbacks)component.bookListCallbacksProvider.get();
         application.audioRouteMonitor = (AudioRouteMonitor)component.audioRouteMonitorProvider.get();
         application.userLocalDataSource = (UserLocalDataSource)component.userLocalDataSourceProvider.get();
         application.activityLifecycleCallbacks = component.activityLifecycleCallbacks();
         application.sessionPrefs = (SessionPrefs)component.sessionPrefsProvider.get();
         application.featureToggles = (FeatureToggles)component.featureTogglesProvider.get();
         application.configLoader = (ConfigLoader)component.configLoaderProvider.get();
         application.deferredDependency = (DeferredDependency)component.deferredDependencyProvider.get();
      }

      // Runs on every call, including repeated ones that skip injection, and only after the fields
      // above have been set.
      super.onCreate();
   }
}
