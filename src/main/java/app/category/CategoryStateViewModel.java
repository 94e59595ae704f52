/*
 * A view model that builds a ResourceRequestHandler with 1 and derives a coroutine dispatcher from
 * it. Field initializers run in declaration order, so stateStore exists before createDelegate is
 * called.
 */
package app.category;

import androidx.lifecycle.y0_2;
import app.webview.resource.ResourceRequestHandler;
import dispatch.CoroutineDispatcher;

public final class CategoryStateViewModel extends y0_2 {
    public final ResourceRequestHandler stateStore = new ResourceRequestHandler(1);
    public final CoroutineDispatcher stateFlow = stateStore.createDelegate();
}
