/*
 * Holds one ComposableLambda, title, built at class load around DalroRelLambdas.footerItem with a
 * fixed key.
 */
package app.browse.ui;

import app.compose.runtime.ComposableLambda;

public abstract class TextStyle {
    public static final ComposableLambda title;

    static {
        DalroRelLambdas footerItem = DalroRelLambdas.footerItem;
        title = new ComposableLambda(-1053034472, false, footerItem);
    }
}
