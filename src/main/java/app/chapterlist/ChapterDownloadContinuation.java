/*
 * Carries the working values of ChapterPositionFlow.collect across suspension points. When
 * resumed, invokeSuspend records the value and re-enters collect with a null first argument and
 * itself as continuation.
 */
package app.chapterlist;

import Hg.Continuation;
import Jg.ContinuationImpl;
import android.os.Parcelable;

import com.jalvolin.domainmodels.Chapter;



import dh.h_2;

public final class ChapterDownloadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public h_2 collector;
    public Object item;
    public Parcelable chapter;
    public Chapter currentChapter;
    public int index;
    public final ChapterPositionFlow this$0;

    public ChapterDownloadContinuation(ChapterPositionFlow chapterPositionFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = chapterPositionFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit but leaves the low bits of the label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
