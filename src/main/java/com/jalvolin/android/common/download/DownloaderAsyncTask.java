/*
 * Runs one file download on an AsyncTask worker and reports its progress to a DownloaderHandler.
 * Callers start it with download, which stores the URL, file name and handler before executing, so
 * doInBackground relies on those fields being set first. The worker measures free space in the
 * target directory, passes it to FileDownloader.downloadFile and publishes whole percentages; the
 * UI-thread callbacks then turn the result into a completed, failed or cancelled call on the
 * handler. An AsyncTask can execute only once, so each instance serves a single download.
 */
package com.jalvolin.android.common.download;

import android.os.AsyncTask;
import android.os.StatFs;

import java.io.File;
import java.net.URL;

import kotlin.Lazy;
import kotlin.Unit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

@Deprecated
public class DownloaderAsyncTask extends AsyncTask<Void, Integer, com.jalvolin.android.common.download.AsyncTaskResult<String>> {

    /**
     * Target directory; free space is also measured on this path before the download.
     */
    public final String directory;

    public File tempDir;
    public Lazy<OkHttpClient> httpClient;
    public URL uri;
    public String fileName;
    public DownloaderHandler handler;
    /**
     * Last percentage delivered on the UI thread; passed to failed so the handler knows how far
     * the download got.
     */
    public int progress;

    public DownloaderAsyncTask(String directory, File tempDir, Lazy<OkHttpClient> httpClient) {
        this.directory = directory;
        this.tempDir = tempDir;
        this.httpClient = httpClient;
    }

    @Override
    public com.jalvolin.android.common.download.AsyncTaskResult<String> doInBackground(Void... params) {
        com.jalvolin.android.common.download.AsyncTaskResult<String> result = null;
        try {
            // started runs on the worker thread, not the UI thread.
            handler.started();
            StatFs path = new StatFs(directory);
            // Measured once, before the transfer, and passed to FileDownloader.
            long availableBytes = path.getAvailableBytes();
            File downloadedFile = FileDownloader.downloadFile(uri.toString(), directory + File.separator + fileName, tempDir, httpClient.getValue(), availableBytes, (read, full) -> {
                handler.rawProgress(read, full);
                // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The float casts avoid integer
                // division, which would give 0 until the file is complete.
                publishProgress((int) (((float) read / (float) full) * 100));
                return Unit.INSTANCE;
            });
            result = new com.jalvolin.android.common.download.AsyncTaskResult<>(downloadedFile.getAbsolutePath());

        } catch (Exception e) {
            // Any exception, including one thrown by the handler's started or rawProgress, is
            // wrapped in the result instead of thrown, so onPostExecute reports it through failed.
            Timber.w(e, "Download failed");
            result = new com.jalvolin.android.common.download.AsyncTaskResult<String>(e);
        }
        return result;
    }

    public void download(URL uri, String fileName, DownloaderHandler handler, boolean downloadPriority) {
        this.uri = uri;
        this.fileName = fileName;
        this.handler = handler;
        Timber.v((downloadPriority ? "PRIORITY" : "NORMAL") + "Starting download of URL = " + uri.toString());
        // Priority downloads run on the shared thread pool alongside other tasks; execute() queues
        // the rest on AsyncTask's serial executor, one after another.
        if (downloadPriority) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }

    }

    @Override
    public void onCancelled(com.jalvolin.android.common.download.AsyncTaskResult<String> result) {
        Timber.v("onCancelled");
        // Android calls onCancelled instead of onPostExecute once cancel has been requested, so
        // the handler gets only one of cancelled, completed or failed.
        super.onCancelled(result);
        handler.cancelled();
    }

    @Override
    public void onPostExecute(com.jalvolin.android.common.download.AsyncTaskResult<String> result) {
        Timber.v("onPostExecute");
        // error is set only when the result was built from the exception constructor.
        if (result.error != null) {
            handler.failed(result.error, progress);
        } else {
            handler.completed(result.result);
        }
    }

    @Override
    public void onProgressUpdate(Integer[] values) {
        Timber.v("onProgressUpdate = %s, isCancelled = %s", values[0], this.isCancelled());
        // Updates that arrive after cancellation are dropped, so the handler sees no progress
        // after cancelling.
        if (!this.isCancelled()) {
            progress = values[0];
            handler.progressCallback(progress);
        }
    }

    /**
     * Callbacks for one download; started and rawProgress are called on the worker thread, the
     * rest on the UI thread.
     */
    public interface DownloaderHandler {
        void started();

        void rawProgress(long read, long full);

        void progressCallback(int progress);

        void completed(String path);

        void failed(Exception error, int progress);

        void cancelled();
    }
}
