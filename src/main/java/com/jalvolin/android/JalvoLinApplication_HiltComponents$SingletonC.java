package com.jalvolin.android;

import com.jalvolin.android.chromecast.CastOptionsProvider;
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint;
import com.jalvolin.android.di.dagger.module.AvailabilityServiceEntryPoint;
import com.jalvolin.android.widget.ConsumptionWidgetProvider_GeneratedInjector;
import com.jalvolin.audioplayer.di.SleepTimeStorageEntryPoint;
import com.jalvolin.common.notifications.NotificationDismissReceiver_GeneratedInjector;
import com.jalvolin.domain.di.DomainRepositoryEntryPoint;
import com.jalvolin.firebase.di.FirebaseEntryPoint;
import com.jalvolin.tracking.di.TrackingEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component that holds the lifetime of the app.
 */
abstract public class JalvoLinApplication_HiltComponents$SingletonC implements JalvoLinApplication_GeneratedInjector, CastOptionsProvider.CastOptionsMarker, AppEntryPoint, AvailabilityServiceEntryPoint, ConsumptionWidgetProvider_GeneratedInjector, SleepTimeStorageEntryPoint, NotificationDismissReceiver_GeneratedInjector, DomainRepositoryEntryPoint, FirebaseEntryPoint, TrackingEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
