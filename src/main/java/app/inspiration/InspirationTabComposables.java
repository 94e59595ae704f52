/*
 * Holds three shared d0.c wrappers, built once when the class loads. They wrap the list and
 * tooltip instances of TooltipOrListLambda and PlaceholderLambda, which draws nothing.
 */
package app.inspiration;

public abstract class InspirationTabComposables {

    public static final d0.c emptyTabsContent = new d0.c(-1428244333, false, TooltipOrListLambda.ListInstance);

    public static final d0.c defaultTabContent = new d0.c(-187822830, false, PlaceholderLambda.instance);

    public static final d0.c selectedTabContent = new d0.c(-2103132847, false, TooltipOrListLambda.TooltipInstance);
}
