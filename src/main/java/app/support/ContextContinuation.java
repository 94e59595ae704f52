/*
 * Keeps the suspended state of SupportHelper.sendBookErrorReport so its locals survive each
 * suspension. These are the book id, context, title, retry and forced flags, an item list, a
 * token, a URL and a helper reference. On resume it re-enters sendBookErrorReport with this frame.
 */
package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

import java.util.ArrayList;

public final class ContextContinuation extends ContinuationImpl {
    public String bookId;
    public Context context;
    public String title;
    public boolean retry;
    public ArrayList items;
    public String token;
    public String url;
    public boolean forced;
    public int label;
    public Object result;
    public SupportHelper repository;
    public final SupportHelper owner;

    public ContextContinuation(SupportHelper supportHelper, Continuation continuation) {
        super(continuation);
        this.owner = supportHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed, so the saved label decides where work
        // continues.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendBookErrorReport(null, null, null, false, false, this);
    }
}
