/*
 * Writes the bitmap as a PNG under the app's external cache directory and returns a content URI
 * for it, running as a two-argument suspend lambda over a CoroutineScope. invoke makes a fresh
 * copy bound to the given continuation and runs invokeSuspend at once, and that call finishes
 * without suspending. Any Exception along the way is printed and yields a null result.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Instances of this class save a bitmap to external storage, and return the URI of the resulting file.
 */
public final class BitmapShareExporter extends SuspendLambda implements Function2 {
    public final Context context;
    public final Bitmap bitmap;

    public BitmapShareExporter(Context context, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapShareExporter(this.context, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapShareExporter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context context = this.context;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Result, before any file work starts.
        ResultKt.throwOnFailure(obj);
        try {
            File directory = new File(context.getExternalCacheDir(), "images");
            directory.mkdirs();
            // The file name is fixed, so each export overwrites the previous image.
            File file = new File(directory, "myStoryJourney.png");
            // Reading the field makes sure the banner paints are initialized.
            Paint paint = BannerPaints.primaryPaint;
            OutputStream stream = new FileOutputStream(file);
            try {
                this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            } catch (Throwable e) {
                // Closes the stream while keeping the original error, then rethrows; a Throwable
                // that is not an Exception gets past the outer catch and leaves the method.
                CloseableKt.closeFinally(stream, e);
                throw e;
            }
            CloseableKt.closeFinally(stream, null);
            // The authority is the package name plus ".provider". If no FileProvider with that
            // authority covers the file, getUriForFile throws IllegalArgumentException, and the
            // outer catch turns it into null.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
