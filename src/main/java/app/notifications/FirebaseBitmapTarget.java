/*
 * Picasso target that passes the loaded image for a push notification to a callback. A successful
 * load passes the bitmap, while a failure logs the error and passes null, so the callback runs in
 * either case and must accept null. The placeholder step is ignored.
 */
package app.notifications;


import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import timber.log.Timber;

public final class FirebaseBitmapTarget implements Target {
    public final Function1 onLoaded;

    @Override
    public final void onBitmapFailed(Exception exception, Drawable errorDrawable) {
        Timber.Forest.e(exception, "Failed to load image to bitmap from firebase push notification");
        onLoaded.invoke(null);
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
    }

    public FirebaseBitmapTarget(Function1<Bitmap, kotlin.Unit> onLoadedAction) {
        this.onLoaded = onLoadedAction;
    }

    @Override
    public final void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom from) {
        onLoaded.invoke(resource);
    }
}
