/*
 * Wraps one call to DownloadDao.page in a Kotlin Function1 so it can run later with a
 * Continuation. The isbn, offset and limit captured by the constructor go to page in that same
 * order, and invoke returns whatever page returns.
 */
package app.download5;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DaoUpdateAction implements Function1 {
    public final DownloadDao dao;
    public final String isbn;
    public final long offset;
    public final long limit;

    public DaoUpdateAction(DownloadDao downloadDao, String isbn, long offset, long limit) {
        this.dao = downloadDao;
        this.isbn = isbn;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        DownloadDao downloadDao = this.dao;
        downloadDao.getClass();
        return DownloadDao.page(
                downloadDao,
                this.isbn,
                this.offset,
                this.limit,
                continuation
        );
    }
}
