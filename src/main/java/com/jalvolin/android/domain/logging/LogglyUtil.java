/*
 * Builds an error report from device, locale, time, app version and the signed-in user, and hands
 * it to a LogglyService that init stores once. Callers must call init before log, and the
 * application context must implement ComponentFetcher, because log fetches the user store from its
 * AppComponent.
 */
package com.jalvolin.android.domain.logging;

import android.content.Context;
import android.os.Build;

import com.jalvolin.android.api.model.LogglyDTO;
import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.userinfo.UserInfo;
import com.jalvolin.common.di.ComponentFetcher;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class LogglyUtil {

    private static final String APP_NAME = "android-anfango";
    private static final String LEVEL = "ERROR";

    private static LogglyService instance;

    private static LogglyService getInstance() {
        return instance;
    }

    /**
     * Only the first service passed is kept, and later calls do nothing, so a replacement cannot
     * be swapped in.
     */
    public static void init(LogglyService service) {
        if (instance == null) {
            instance = service;
        }
    }

    public static void log(String errorMessage, String errorCode, Context context, String tag, String url, int userId) {
        // A null context ends the call silently, because both the version lookup and the component
        // fetch need it.
        if (context == null) {
            return;
        }

        tag = tag == null ? "" : tag;
        url = url == null ? "" : url;

        final String os = Build.VERSION.RELEASE;
        final String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // The current instant is rendered by java.util.Date.toString, so the text uses the
        // device's default time zone.
        final String time = new Date(DateTime.now().getMillis()).toString();
        final String model = Build.MANUFACTURER + " " + Build.MODEL;
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, the report still goes out with version 0.0.0.
            appVersion = "0.0.0";
        }

        AppComponent appComponent = ((ComponentFetcher) context.getApplicationContext()).fetchComponent(AppComponent.class);

        UserInfo userInfo = appComponent.userInfoStorage().getUserInfo();

        final int userIdLocal;

        // With no stored user the report carries 0 here, separate from the userId the caller
        // passed.
        if (userInfo != null) {
            userIdLocal = userInfo.getUserId();
        } else {
            userIdLocal = 0;
        }
        LogglyDTO loggly = new LogglyDTO(errorMessage, time, userIdLocal, os, APP_NAME, locale, model, LEVEL, appVersion, errorCode, tag, url, userId);

        getInstance().log(loggly);
    }

}
