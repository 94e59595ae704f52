/*
 * Abstract root type of the application graph that gathers the app-level entry-point and listener
 * interfaces, so code holding one instance can cast it to any of them.
 */
package app.di2;

import com.jalvolin.android.chromecast.CastOptionsProvider;

public abstract class AppComponent implements ExitDalroRelClickListener, CastOptionsProvider.CastOptionsMarker, initializers.InitializerEntryPoint, boot.BootEntryPoint, widget.WidgetEntryPoint, alarms.AlarmEntryPoint, downloads.DownloadEntryPoint, tracking.TrackingEntryPoint, sync.SyncEntryPoint, messaging.MessagingEntryPoint, managers.RetainedBuilderEntryPoint, managers.ServiceBuilderEntryPoint, generated.InjectableComponent {
}
