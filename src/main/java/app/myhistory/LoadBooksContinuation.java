/*
 * Carries state across resumptions of MyHistoryViewModel.buildHistoryItems. invokeSuspend records
 * the value it receives, sets the sign bit of state, and calls that static method again with this
 * object.
 */
package app.myhistory;

import java.util.HashMap;

public final class LoadBooksContinuation extends Jg.c {

    /**
     * cache and viewModel are not assigned in this class and stay null until other code writes
     * them.
     */
    public HashMap cache;

    public Object result;
    public int state;

    public final MyHistoryViewModel this$0;
    public MyHistoryViewModel viewModel;

    public LoadBooksContinuation(MyHistoryViewModel myHistoryViewModel, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = myHistoryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return MyHistoryViewModel.buildHistoryItems(this.this$0, this, null);
    }
}
