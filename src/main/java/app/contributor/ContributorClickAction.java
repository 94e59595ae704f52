/*
 * Turns a one-argument click callback plus a fixed Book.Contributor into a no-argument function;
 * calling it passes that contributor to the callback and returns Unit.
 */
package app.contributor;

import com.jalvolin.domainmodels.Book;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContributorClickAction implements Function0 {

    public final Function1 onClick;
    public final Book.Contributor contributor;

    public ContributorClickAction(Function1 onClick, Book.Contributor contributor) {
        this.onClick = onClick;
        this.contributor = contributor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.contributor);
        return Unit.INSTANCE;
    }
}
