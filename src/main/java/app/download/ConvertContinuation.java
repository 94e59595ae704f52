/*
 * Frame for a suspended DownloadManagerImpl.migrateLegacyPreferences call, holding a
 * DownloadFileMigrator slot, the last result and a label; invokeSuspend re-enters that method with
 * this frame.
 */
package app.download;

import app.download.migration.DownloadFileMigrator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConvertContinuation extends ContinuationImpl {
    public DownloadFileMigrator stage;
    public Object result;
    public int label;
    public final DownloadManagerImpl target;

    public ConvertContinuation(DownloadManagerImpl owner, Continuation completion) {
        super(completion);
        this.target = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so label 1 becomes 0x80000001 and its low bits are kept.
        this.label |= Integer.MIN_VALUE;
        return target.migrateLegacyPreferences(this);
    }
}
