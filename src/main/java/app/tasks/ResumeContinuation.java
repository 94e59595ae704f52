package app.tasks;

import Hg.Continuation;

import Jg.ContinuationImpl;

import app.dispatch2.ProxyHandler;

/**
 * Continuation for a suspended handleResume call; keeps the resumed value and state label between
 * suspensions.
 */
public final class ResumeContinuation extends ContinuationImpl {
	public Object result;
	public int label;
	public final ProxyHandler owner;
	
	public ResumeContinuation(final ProxyHandler proxyHandler, final Continuation continuation) {
		super(continuation);
		this.owner = proxyHandler;
	}
	
	@Override
	public final Object invokeSuspend(final Object result) {
		{
			// Stored before re-entering the owner so the state machine can read the resumed value.
			this.result = result;
			// The sign bit tells the owner's state machine that this is a resumed call.
			label |= Integer.MIN_VALUE;
			return owner.handleResume(this);
		}
	}
}
