/*
 * Continuation for DownloadDao.iterateDownloads. On resume it keeps the incoming value in result
 * and ORs Integer.MIN_VALUE into label, so label 0 becomes -2147483648. It then re-enters
 * iterateDownloads, passing itself.
 */
package app.download5;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DaoContinuationP extends ContinuationImpl {
    public Iterator iterator;
    public DownloadDao savedDao;
    public int label;
    public Object result;
    public final DownloadDao dao;

    public DaoContinuationP(DownloadDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DownloadDao.iterateDownloads(this.dao, this);
    }
}
