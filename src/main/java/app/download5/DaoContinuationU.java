/*
 * Continuation for DownloadDao.page, with long limit and offset fields beside the DAO. On resume
 * invokeSuspend saves the value, ORs Integer.MIN_VALUE into label, then re-enters page with a null
 * string, two zeros and itself.
 */
package app.download5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DaoContinuationU extends ContinuationImpl {
    public final DownloadDao dao;
    public long limit;
    public long offset;
    public DownloadDao savedDao;
    public int label;
    public Object result;

    public DaoContinuationU(DownloadDao downloadDao, Continuation continuation) {
        super(continuation);
        this.dao = downloadDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DownloadDao.page(this.dao, null, 0L, 0L, this);
    }
}
