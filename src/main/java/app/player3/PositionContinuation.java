package app.player3;

public final class PositionContinuation extends Jg.c {
    /**
     * These fields keep the controller and position across a suspension of awaitSeekCompletion.
     */
    public SeekController savedController;
    public long savedPositionMs;
    public Object result;
    public int label;
    public final SeekController controller;

    public PositionContinuation(SeekController seekController, Hg.d_2 continuation) {
        super(continuation);
        this.controller = seekController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption; awaitSeekCompletion is re-entered with 0L as its
        // position argument.
        this.label |= Integer.MIN_VALUE;
        return SeekController.awaitSeekCompletion(this.controller, 0L, this);
    }
}
