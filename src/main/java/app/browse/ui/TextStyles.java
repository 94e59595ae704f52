package app.browse.ui;

import app.compose.runtime.ComposableLambda;

public abstract class TextStyles {
    public static final ComposableLambda headline;

    public static final ComposableLambda body;

    public static final ComposableLambda caption;

    static {
        // Each field pairs with its own DalroRelLambdas entry. All three are built once, in
        // declared order, when the class loads.
        DalroRelLambdas headerItem = DalroRelLambdas.headerItem;
        headline = new ComposableLambda(-1064489050, false, headerItem);
        DalroRelLambdas likeIconVisibility = DalroRelLambdas.likeIconVisibility;
        body = new ComposableLambda(-1240905665, false, likeIconVisibility);
        DalroRelLambdas dislikeIconVisibility = DalroRelLambdas.dislikeIconVisibility;
        caption = new ComposableLambda(961602152, false, dislikeIconVisibility);
    }
}
