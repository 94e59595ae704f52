package app.download.migration;

import Hg.Continuation;

import Jg.ContinuationImpl;

/**
 * Continuation for DownloadFileMigrator.migrate; holds the label, the resumed result and two saved
 * values across suspensions.
 */
public final class SuspendContinuation extends ContinuationImpl {
	public Object savedFirst;
	public Object savedSecond;
	public Object result;
	public int label;
	public final DownloadFileMigrator owner;
	
	public SuspendContinuation(final DownloadFileMigrator downloadFileMigrator, final Continuation continuation) {
		super(continuation);
		this.owner = downloadFileMigrator;
	}
	
	@Override
	public final Object invokeSuspend(final Object result) {
		{
			this.result = result;
			// The sign bit tells the owner's state machine that this is a resumed call.
			label |= Integer.MIN_VALUE;
			// Re-enters migrate with a null first argument; the resumed call's state must come
			// from this object.
			return owner.migrate(null, this);
		}
	}
}
