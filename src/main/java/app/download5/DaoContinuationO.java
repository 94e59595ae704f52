/*
 * Continuation for DownloadDao.deleteDownload. invokeSuspend stores the resumed value, sets the
 * sign bit of label (label 1 becomes -2147483647), then calls deleteDownload again with itself and
 * a null item.
 */
package app.download5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DaoContinuationO extends ContinuationImpl {
    public DownloadFileEntity item;
    public DownloadDao savedDao;
    public int label;
    public Object result;
    public final DownloadDao dao;

    public DaoContinuationO(DownloadDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DownloadDao.deleteDownload(this.dao, null, this);
    }
}
