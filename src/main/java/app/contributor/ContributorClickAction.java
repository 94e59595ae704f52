package app.contributor;

import com.jalvolin.domainmodels.Book;

import Dg.Unit;

import Qg.Function0;
import Qg.Function1;

/**
 * Binds one contributor to a shared onClick, so each row can get its own no-argument callback.
 */
public final class ContributorClickAction implements Function0 {

    public final Function1 onClick;
    public final Book.Contributor contributor;

    public ContributorClickAction(Function1 function1, Book.Contributor contributor) {
        this.onClick = function1;
        this.contributor = contributor;
    }

    @Override // Qg.Function0
    public final Object invoke() {
        this.onClick.invoke(this.contributor);
        return Unit.a;
    }
}
