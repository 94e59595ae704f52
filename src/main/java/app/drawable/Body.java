package app.drawable;

import app.util.AppUtils2;

import java.io.Closeable;

/** A closeable source of bytes with optional metadata. */
public abstract class Body implements Closeable {

    // Metadata about this body, or null.
    public abstract AppUtils2 contentType();

    // A buffered source of the bytes.
    public abstract oh.l_2 source();

}
