package com.jalvolin.android;

import com.jalvolin.android.chromecast.CastOptionsProvider;
import com.jalvolin.android.di.dagger.entrypoint.AppEntryPoint;
import com.jalvolin.android.di.dagger.module.AvailabilityServiceEntryPoint;
import com.jalvolin.audioplayer.di.SleepTimeStorageEntryPoint;
import com.jalvolin.firebase.di.FirebaseEntryPoint;
import com.jalvolin.tracking.di.TrackingEntryPoint;
import com.jalvolin.android.widget.ConsumptionWidgetProvider_GeneratedInjector;
import com.jalvolin.common.notifications.NotificationDismissReceiver_GeneratedInjector;
import com.jalvolin.domain.di.DomainRepositoryEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component that holds the lifetime of the app.
 */
abstract public class JalvoLinApplication_HiltComponents$SingletonC implements JalvoLinApplication_GeneratedInjector, ConsumptionWidgetProvider_GeneratedInjector, NotificationDismissReceiver_GeneratedInjector, AppEntryPoint, DomainRepositoryEntryPoint, CastOptionsProvider.CastOptionsMarker, AvailabilityServiceEntryPoint, SleepTimeStorageEntryPoint, TrackingEntryPoint, FirebaseEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
