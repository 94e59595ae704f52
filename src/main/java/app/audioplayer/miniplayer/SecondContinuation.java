package app.audioplayer.miniplayer;

import app.sleeptimer.MappingCollector;

public final class SecondContinuation extends Jg.c {
    public Object L$0;
    public int label;
    public final MappingCollector this$0;

    public SecondContinuation(MappingCollector mappingCollector, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        // Keeps the resumed value in L$0 and flags label with the high bit, so a() resumes rather
        // than restarting.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
