/*
 * Holds one ComposableLambda, primaryColor, built at class load around TooltipContent.INSTANCE
 * with a fixed key.
 */
package app.bookdetails.sections;

import app.compose.runtime.ComposableLambda;

public abstract class Colors {
    public static final ComposableLambda primaryColor;

    static {
        TooltipContent content = TooltipContent.INSTANCE;
        primaryColor = new ComposableLambda(-2020199806, false, content);
    }
}
