/*
 * Base class for the audio player service that wires in its dependencies. It lazily creates one
 * component manager per instance and exposes that manager's component through a(). On the first
 * onCreate it copies the analytics tracker, audio route monitor, a new AudioBookMediaSource and
 * the playback error mapper from the singleton component into the AudioPlayerService fields before
 * the service starts. onBind serves a stored binder for media library requests and defers to the
 * superclass otherwise.
 */
package app.audioplayer2;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.analytics.AnalyticsTracker;
import app.books.BookRepository;
import app.di2.AppComponent2;
import app.di2.ServiceComponent;
import app.network4.PlaybackErrorMapper;
import com.jalvolin.domain.usecase.GetIsUserLoggedInUseCase;

import audio.route.AudioRouteMonitor;

import com.jalvolin.audioplayer.media3.AudioPlayerService;

import app.bridge.dispatch.a1;
import app.bridge.dispatch.b1_2;

public abstract class InjectedAudioPlayerService extends b1_2 implements ug.c {
    /**
     * volatile so that the double-checked creation in c() publishes a fully built manager to other
     * threads.
     */
    public volatile sg.i_2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards onCreate so injection happens at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object a() {
        return c().a();
    }

    @Override
    public final sg.i_2 c() {
        // Unlocked fast path; the second null check under the lock keeps two racing callers from
        // building two managers.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new sg.i_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        if (intent == null) {
            return null;
        }
        // For the MediaLibraryService action the binder e is read while holding b; other actions
        // fall through to the superclass.
        if ("androidx.media3.session.MediaLibraryService".equals(intent.getAction())) {
            synchronized (b) {
                a1 binder = e;
                j2.b_2.l(binder);
                return binder;
            }
        }
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        // Member injection runs once, before the service itself is created
        if (!injected) {
            injected = true;
            AudioPlayerServiceInjector injector = (AudioPlayerServiceInjector) a();
            // This cast means concrete subclasses must be AudioPlayerService, otherwise onCreate
            // throws ClassCastException.
            AudioPlayerService service = (AudioPlayerService) this;
            AppComponent2 appComponent = ((ServiceComponent) injector).singletonComponent;
            service.analyticsTracker = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            service.audioRouteMonitor = (AudioRouteMonitor) appComponent.audioRouteMonitorProvider.get();
            service.mediaSource = new AudioBookMediaSource((Context) appComponent.contextProvider.get(),
                    (BookRepository) appComponent.bookRepositoryProvider.get(),
                    AppComponent2.createMediaSourceDependency(appComponent),
                    (GetIsUserLoggedInUseCase) appComponent.getIsUserLoggedInUseCaseProvider.get());
            service.playbackErrorMapper = (PlaybackErrorMapper) appComponent.playbackErrorMapperProvider.get();
        }
        super.onCreate();
    }
}
