/*
 * Creates one shared composable lambda when the class loads, wrapping the ItemsRenderer singleton
 * under a fixed key.
 */
package app.category;

import composables.ComposableLambda;

public abstract class DynamicContentComposables {
    public static final ComposableLambda dynamicContentLambda;

    static {
        ItemsRenderer itemsRenderer = ItemsRenderer.INSTANCE;
        dynamicContentLambda = new ComposableLambda(1731533254, false, itemsRenderer);
    }
}
