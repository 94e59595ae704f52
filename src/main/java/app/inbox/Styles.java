/*
 * One shared d0.c, created when the class loads, that wraps InboxTitleComposable.instance.
 */
package app.inbox;

public abstract class Styles {
    public static final d0.c defaultStyle = new d0.c(-785501889, false, InboxTitleComposable.instance);
}
