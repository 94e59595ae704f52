/*
 * Turns an in-memory value into a fetch result chosen by kind. Kind 0 wraps a Bitmap, kind 1
 * writes a ByteBuffer into a new oh.j_2, and any other kind takes a Drawable and rasterizes vector
 * drawables. Every branch tags its result with o4.f_2.MEMORY and takes resources or context from
 * request.a.
 */
package app.fetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class DrawableFetcher implements Fetcher {

    /**
     * Selects the branch in fetch. value must have the type that branch casts to, or fetch throws
     * ClassCastException.
     */
    public final int kind;
    public final Object value;
    public final x4.l_2 request;

    public DrawableFetcher(Object value, x4.l_2 request, int kind) {
        this.kind = kind;
        this.value = value;
        this.request = request;
    }

    @Override
    public final Object fetch(Hg.d_2 continuation) {
        int kind = this.kind;
        x4.l_2 request = this.request;
        Object value = this.value;
        switch (kind) {
            case 0:
                BitmapDrawable bitmapDrawable = new BitmapDrawable(request.a.getResources(), (Bitmap) value);
                return new r4.d_2(bitmapDrawable, false, o4.f_2.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) value;
                oh.j_2 sourceBuffer;
                try {
                    sourceBuffer = new oh.j_2();
                    sourceBuffer.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                Context context = request.a;
                return new r4.m_2(new o4.q_2(sourceBuffer, new o4.o(context, 0), null), null, o4.f_2.MEMORY);
            default:
                Bitmap.Config[] configs = B4.e_2.a;
                Drawable drawable = (Drawable) value;
                // Either class counts as vector. The same flag is passed into the result, so only
                // rasterized drawables carry true.
                boolean isVector = drawable instanceof VectorDrawable
                        || drawable instanceof androidx.vectordrawable.graphics.drawable.o;
                if (isVector) {
                    // Vector drawables are rasterized to a bitmap of the requested size
                    drawable = new BitmapDrawable(request.a.getResources(), qe.b_2.L(drawable, request.b, request.d, request.e, request.f));
                }
                return new r4.d_2(drawable, isVector, o4.f_2.MEMORY);
        }
    }
}
