/*
 * Adds a multipart part, passed as the argument, to the builder's field i; a null argument is
 * skipped and an argument of any other type fails the cast.
 */
package app.cancellation;

import okhttp3.MultipartBody;

public final class MultipartPartConverter extends ParameterHandler {
    public static final MultipartPartConverter INSTANCE = new MultipartPartConverter();

    @Override
    public final void apply(RequestBuilder requestBuilder, Object value) {
        MultipartBody.Part part = (MultipartBody.Part) value;
        if (part != null) {
            requestBuilder.i.addPart(part);
        }
    }
}
