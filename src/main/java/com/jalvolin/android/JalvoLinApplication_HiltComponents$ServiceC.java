package com.jalvolin.android;

import com.jalvolin.audioplayer.service.AudioBookService_GeneratedInjector;
import com.jalvolin.firebase.DefaultFirebaseMessagingService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the service.
 */
abstract public class JalvoLinApplication_HiltComponents$ServiceC implements AudioBookService_GeneratedInjector, DefaultFirebaseMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
}
