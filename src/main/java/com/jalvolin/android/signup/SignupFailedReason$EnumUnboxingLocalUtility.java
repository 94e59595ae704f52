/*
 * Groups an error-name lookup with two single-method adapters. stringValueOf maps a numeric signup
 * error code to a name. apply reads one long from a database cursor, and parse passes a JSON
 * reader on to a Crashlytics parser.
 */
package com.jalvolin.android.signup;

import android.database.Cursor;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

public final class SignupFailedReason$EnumUnboxingLocalUtility implements SQLiteEventStore.Function,
        CrashlyticsReportJsonTransform.ObjectParser {

    /**
     * Codes 1 to 5 map to names, for example 3 gives General; any other code, such as 0 or 6,
     * yields the four-letter string null rather than a null reference.
     */
    public static String stringValueOf(int errorType) {
        return errorType == 1 ? "EmailExists" :
                errorType == 2 ? "InvalidEmail" :
                        errorType == 3 ? "General" :
                                errorType == 4 ? "NoConnection" :
                                        errorType == 5 ? "ConsentsFailed" :
                                                "null";
    }

    // Reads the first column of the next row as a long, or null when there is no next row.
    @Override
    public Object apply(Object o) {
        // The argument must be a Cursor, or this cast throws ClassCastException.
        Cursor cursor = (Cursor) o;
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public Object parse(JsonReader reader) {
        // Delegates entirely to a static method on CrashlyticsReportJsonTransform and returns its
        // result unchanged.
        return CrashlyticsReportJsonTransform.$r8$lambda$xcqRtqatafHDts0kwSCvKzZoURs(reader);
    }
}
