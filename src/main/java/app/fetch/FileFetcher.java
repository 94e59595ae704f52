/*
 * Produces a disk-tagged fetch result for one file, paired with oh.p_2.a and the MIME type that
 * MimeTypeMap gives for Og.i_2.T(file).
 */
package app.fetch;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileFetcher implements Fetcher {
    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Hg.d_2 continuation) {
        String separator = oh.B_2.c_2;
        File file = this.file;
        // getMimeTypeFromExtension returns null for an unknown extension, so the MIME type can be
        // null.
        return new r4.m_2(new o4.m_2(g.G_2.r(file), oh.p_2.a, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(Og.i_2.T(file)), o4.f_2.DISK);
    }
}
