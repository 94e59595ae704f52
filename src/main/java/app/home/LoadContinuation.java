/*
 * Continuation for HomeStateCollector.reloadAfterProfileSwitch: it stores the resumed result, sets
 * the top bit of label, and calls back into that method with itself.
 */
package app.home;

public final class LoadContinuation extends Jg.c {

    public int label;

    public Object result;

    public HomeStateCollector collector;

    public final HomeStateCollector owner;

    public LoadContinuation(HomeStateCollector homeStateCollector, Hg.d_2 continuation) {
        super(continuation);
        this.owner = homeStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.reloadAfterProfileSwitch(this);
    }
}
