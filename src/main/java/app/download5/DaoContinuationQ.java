/*
 * Continuation for DownloadDao.updateError that holds a DownloadError, a DAO and resume state.
 * invokeSuspend saves the resumed value, sets label's sign bit, then calls updateError again with
 * null for both leading arguments and itself last.
 */
package app.download5;

import com.jalvolin.domainmodels.download.DownloadError;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DaoContinuationQ extends ContinuationImpl {
    public DownloadError error;
    public DownloadDao savedDao;
    public int label;
    public Object result;
    public final DownloadDao dao;

    public DaoContinuationQ(DownloadDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DownloadDao.updateError(this.dao, null, null, this);
    }
}
