/*
 * One class whose three untyped slots change meaning with the method called. Each method casts
 * mediaUri, extras and extraPlaybackContext to the types it needs, so an instance only works with
 * the methods that match how its slots were filled. The class covers an HTTPS GET with query
 * parameters and headers, encoding through a map of encoders keyed by class, caching the default
 * locale list, choosing a media extractor by sniffing, reading a cap status from preferences,
 * reposting an observer runnable, and two parcel calls for a cast connection. Several methods
 * write results back into the slots, so those slots also act as per-instance cached state.
 */
package app.badge;

import app.api.ApiClient;
import app.api.Preconditions;
import app.audiobook2.CapStatus;
import app.books.sorting.DownloadConsumptionStore;
import app.cast3.CastCallback;
import app.cast3.CastConnection;
import app.check.Checks;
import app.encoding.FallbackEncoder;
import app.encoding.ValueEncoder;
import app.encoding.writer.EncodingWriter;
import app.filter.TypeFilter;
import app.locale.LocaleItem;
import app.locale.LocaleSet;
import app.locale.PlatformLocale;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorOutput;
import app.media.extractor.ExtractorProvider;
import app.media.extractor.Joiner;
import app.media.extractor.ReadState;
import app.media.io.DataReader;
import app.media.session.MultiTypeHolder;
import app.misc.TextConcat;
import app.net.RequestSender;
import app.session.SessionPrefs;
import app.support.TemplateStrings;
import app.swipe.ObserverRunnable;
import app.task.TaskSource;
import app.util2.AppUtils;
import cast.BannerAction;
import cast.CastDeviceControllerProxy;
import cast.remote.CastRemoteProxy;

import android.net.Uri;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Parcel;
import android.util.Log;

import androidx.media3.exoplayer.source.UnrecognizedInputFormatException;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.joda.time.DateTime;

public final class NetworkRequest2 implements RequestSender {
    /**
     * Depending on the method, this slot holds the base URL, the encoder map, the last seen
     * LocaleList, an ExtractorProvider, SessionPrefs, the object passed to ObserverRunnable, or a
     * CastConnection.
     */
    public Object mediaUri;
    /**
     * Depending on the method, this slot holds query parameters, the second encoder map, the
     * cached LocaleSet, the chosen Extractor, a DownloadConsumptionStore, a Handler, or the
     * namespace string.
     */
    public Object extras;
    /**
     * Depending on the method, this slot holds request headers, the fallback encoder, the lock
     * object, the current ReadState, a Boolean-valued holder, the pending ObserverRunnable, or an
     * optional CastCallback.
     */
    public Object extraPlaybackContext;

    public NetworkRequest2(Object mediaUri, Object extras, Object extraPlaybackContext) {
        this.mediaUri = mediaUri;
        this.extras = extras;
        this.extraPlaybackContext = extraPlaybackContext;
    }

    /**
     * All three slots start null, so any method that casts and dereferences a slot fails until
     * that slot is filled.
     */
    public NetworkRequest2() {}

    // Appends the URL-encoded parameters as a query string.
    public static String appendQueryParams(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        // An empty map returns the URL untouched.
        if (!it.hasNext()) {
            return url;
        }
        Map.Entry entry = (Map.Entry) it.next();
        builder.append((String) entry.getKey());
        builder.append("=");
        // Only values are encoded, as UTF-8; keys are appended raw, and a null value produces an
        // empty "key=".
        builder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it.next();
            builder.append("&");
            builder.append((String) entry2.getKey());
            builder.append("=");
            builder.append(entry2.getValue() != null ? URLEncoder.encode((String) entry2.getValue(), "UTF-8") : "");
        }
        String query = builder.toString();
        if (query.isEmpty()) {
            return url;
        }
        // For example, with params {b: "c d"}: "a?x=1" becomes "a?x=1&b=c+d", "a?x=1&" gets no
        // second ampersand, and "a" becomes "a?b=c+d".
        if (url.contains("?")) {
            return TextConcat.concat(url, !url.endsWith("&") ? "&".concat(query) : query);
        }
        return TemplateStrings.join(url, "?", query);
    }

    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        Map encoders;
        // The writer receives both encoder maps and the fallback. The top-level encoder is then
        // looked up by the value's exact runtime class, so a subclass without its own entry raises
        // EncodingException, while a null value writes nothing.
        EncodingWriter writer = new EncodingWriter(stream, encoders = (Map) this.mediaUri, (Map) extras, (FallbackEncoder) extraPlaybackContext);
        if (value != null) {
            ValueEncoder encoder = (FallbackEncoder) encoders.get(value.getClass());
            if (encoder == null) {
                throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
            }
            encoder.encode(value, writer);
        }
    }

    /**
     * Returns the HTTP status code and the UTF-8 body, which is null if there is no stream, packed
     * into a MultiTypeHolder along with the constant 4.
     */
    public final MultiTypeHolder fetch() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String body = null;
        int responseCode;
        try {
            // The base URL comes from mediaUri and the query from the extras map. Request headers
            // are taken from the HashMap in extraPlaybackContext.
            String url = appendQueryParams((String) mediaUri, (Map) extras);
            String message = "GET Request URL: " + url;
            // The full URL is logged only when verbose logging (level 2) is enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
            // Both timeouts are 10000 ms, so a stalled connect or read ends with an IOException
            // after ten seconds.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            HashMap hashMap = (HashMap) extraPlaybackContext;
            for (Map.Entry entry3 : (Set<Map.Entry>) hashMap.entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry3.getKey(), (String) entry3.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // HttpURLConnection throws here for error statuses, so such responses reach the caller
            // as exceptions, not as a holder with that code.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads in 8192-char chunks until read returns -1, which keeps memory per read
                // bounded for large bodies.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                body = builder.toString();
            }
        } catch (Throwable e) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw e;
        }
        // The success path releases the stream and connection in the same way before building the
        // result.
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        return new MultiTypeHolder(responseCode, body, 4);
    }

    public final LocaleSet getLocales() {
        LocaleList locales = LocaleList.getDefault();
        // Locking on the AppUtils object serialises the check and the update of the cached pair
        // across threads.
        synchronized ((AppUtils) extraPlaybackContext) {
            LocaleSet localeSet = (LocaleSet) extras;
            // Reuse the cached set while the default locale list is unchanged.
            if (localeSet != null && locales == ((LocaleList) mediaUri)) {
                return localeSet;
            }
            int size = locales.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                arrayList.add(new LocaleItem(new PlatformLocale(locales.get(i))));
            }
            LocaleSet localeSet2 = new LocaleSet(arrayList);
            // The list and its wrapped set are stored together so that a later call compares
            // against the list this set was built from.
            mediaUri = locales;
            extras = localeSet2;
            return localeSet2;
        }
    }

    /**
     * Reports the read position of the ReadState stored by extractMedia, or -1 when no extraction
     * has set one.
     */
    public final long getContentLength() {
        ReadState readState = (ReadState) extraPlaybackContext;
        if (readState != null) {
            return readState.position;
        }
        return -1L;
    }

    /**
     * True only when the Boolean read from extraPlaybackContext is false and the saved last-online
     * time is more than 30 days in the past. For example, a time saved 31 days ago gives true and
     * one saved 29 days ago gives false.
     */
    public final boolean isLastOnlineStale() {
        if (((Boolean) ((dh.w0_2) extraPlaybackContext).getValue()).booleanValue()) {
            return false;
        }
        long lastOnline = ((SessionPrefs) mediaUri).getSharedPrefs().getLong("bonnierforlagen.se.anfango.last_online_date", 0L);
        // A stored 0 means no time was ever recorded, which counts as not stale.
        if (lastOnline == 0L) {
            return false;
        }
        return new DateTime(lastOnline).isBefore(DateTime.now().minusDays(30));
    }

    public final void extractMedia(DataReader dataInput, Uri uri, Map map, long j, long j2, ExtractorOutput extractorOutput) throws IOException {
        Extractor extractor;
        ReadState readState = new ReadState(dataInput, j, j2);
        // The new ReadState starts at position j and is stored before the early return, so
        // getContentLength always reflects the latest call.
        extraPlaybackContext = readState;
        // Once an extractor has been chosen it is reused, and init is not called again on later
        // calls.
        if (((Extractor) extras) != null) {
            return;
        }
        Extractor[] createExtractors = ((ExtractorProvider) mediaUri).createExtractors(uri, map);
        int length = createExtractors.length;
        ye.L_2 defaults = ye.N_2.c;
        ye.s_2.e(length, "expectedSize");
        ye.K_2 sniffFailures = new ye.K_2(length);
        // A single candidate is taken without sniffing. Several candidates are sniffed in order,
        // and the first one that matches wins.
        if (createExtractors.length != 1) {
            int i = 0;
            // Try each extractor in turn until one recognises the stream.
            while (true) {
                if (i < length) {
                    Extractor extractor2 = createExtractors[i];
                    try {
                        if (extractor2.sniff(readState)) {
                            extras = extractor2;
                            // The peek offset is reset after every attempt, so the next candidate,
                            // or the chosen one, starts from unpeeked data.
                            readState.peekOffset = 0;
                            break;
                        }
                        // The format of each rejecting extractor is collected for the failure
                        // report.
                        sniffFailures.e(extractor2.getSupportedFormat());
                        // Sniffing may only peek: unless an extractor is already set, the read
                        // position must still equal the start j, or checkState fails.
                        boolean z2 = (Extractor) extras != null || readState.position == j;
                        Checks.checkState(z2);
                        readState.peekOffset = 0;
                        i++;
                    } catch (EOFException unused) {
                        boolean z = (Extractor) extras != null || readState.position == j;
                        Checks.checkState(z);
                        readState.peekOffset = 0;
                        i++;
                    } catch (Throwable th) {
                        boolean z3 = (Extractor) extras != null || readState.position == j;
                        Checks.checkState(z3);
                        readState.peekOffset = 0;
                        throw th;
                    }
                } else {
                    // With every candidate tried and none chosen, the code builds a message like
                    // "None of the available extractors (A, B) could read the stream." and throws
                    // UnrecognizedInputFormatException.
                    if ((Extractor) extras != null) {
                        break;
                    }
                    Joiner skipNulls = new Joiner(", ", 7);
                    Iterator iterator = ye.s_2.z(ye.N_2.u(createExtractors), new TypeFilter(23)).iterator();
                    StringBuilder sb = new StringBuilder();
                    skipNulls.appendTo(sb, iterator);
                    String exceptionMessage = "None of the available extractors (" + sb.toString() + ") could read the stream.";
                    uri.getClass();
                    ye.h0_2 failures = sniffFailures.i();
                    UnrecognizedInputFormatException exception = new UnrecognizedInputFormatException(exceptionMessage, null, false, 1);
                    ye.N_2.t(failures);
                    throw exception;
                }
            }
        } else {
            extractor = createExtractors[0];
            extras = extractor;
        }
        // Both the single-candidate path and the sniffing path end here with the chosen extractor
        // in extras.
        extractor = (Extractor) extras;
        extractor.init(extractorOutput);
    }

    /**
     * The user cap flag in preferences takes priority, then the download consumption limit;
     * otherwise the result is NotCapped. A user past both limits therefore reports UserCapped.
     */
    public final CapStatus getCapStatus() {
        if (((SessionPrefs) mediaUri).getSharedPrefs().getBoolean("bonnierforlagen.se.anfango.cap.reached", false)) {
            return CapStatus.UserCapped;
        }
        if (((DownloadConsumptionStore) extras).isConsumptionLimitReached()) {
            return CapStatus.DownloadCapped;
        }
        return CapStatus.NotCapped;
    }

    /**
     * Runs the previously held ObserverRunnable at once, whether or not the Handler has already
     * run it. It then builds a new runnable from mediaUri and the given observer, keeps it for the
     * next call, and posts it ahead of already queued messages.
     */
    public final void postRunnable(androidx.lifecycle.B_2 lifecycleObserver) {
        ObserverRunnable observerRunnable = (ObserverRunnable) extraPlaybackContext;
        if (observerRunnable != null) {
            observerRunnable.run();
        }
        ObserverRunnable observerRunnable2 = new ObserverRunnable((androidx.lifecycle.N_2) mediaUri, lifecycleObserver);
        extraPlaybackContext = observerRunnable2;
        ((Handler) extras).postAtFrontOfQueue(observerRunnable2);
    }

    @Override
    public final void send(Object obj, Object obj2) {
        ApiClient apiClient = (BannerAction) obj;
        TaskSource taskSource = (TaskSource) obj2;
        Preconditions.checkState("Not active connection", ((CastConnection) mediaUri).connectionType != 1);
        CastRemoteProxy castDeviceControllerProxy = (CastDeviceControllerProxy) apiClient.getService();
        Parcel obtainParcel = castDeviceControllerProxy.obtainParcel();
        String namespace = (String) extras;
        obtainParcel.writeString(namespace);
        castDeviceControllerProxy.transact(obtainParcel, 12);
        if ((CastCallback) extraPlaybackContext != null) {
            CastRemoteProxy castDeviceControllerProxy2 = (CastDeviceControllerProxy) apiClient.getService();
            Parcel obtainParcel2 = castDeviceControllerProxy2.obtainParcel();
            obtainParcel2.writeString(namespace);
            castDeviceControllerProxy2.transact(obtainParcel2, 11);
        }
        // The task completes with null only after both transactions return, so an exception from
        // either leaves it unset.
        taskSource.setResult(null);
    }
}
