/*
 * A LiveData observer that gives each ConsumableEvent's content to the handler at most once.
 */
package app.livedata;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

public final class ConsumableEventObserver implements Observer {
    public final Function1 handler;

    public ConsumableEventObserver(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any other type of value causes a ClassCastException.
        ConsumableEvent consumableEvent = (ConsumableEvent) obj;
        // A null event is ignored without changing any state.
        if (consumableEvent == null) {
            return;
        }
        // Hands the content out only once; later deliveries see null
        Object content;
        if (consumableEvent.consumed) {
            content = null;
        } else {
            consumableEvent.consumed = true;
            content = consumableEvent.content;
        }
        // An event made with null content is marked consumed but never reaches the handler, even
        // the first time it arrives.
        if (content == null) {
            return;
        }
        this.handler.invoke(content);
    }
}
