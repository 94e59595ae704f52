/*
 * Empty module class with no fields, constructor parameters or methods.
 */
package com.jalvolin.android.settings.pushnotification.di

class PushNotificationSettingsModule
