package app.miretor;

import kotlin.jvm.functions.Function0;
import V.Q0_2;

import com.jalvolin.android.domain.market.Market;

import java.util.List;

/**
 * Reports whether the language is among the languages currently held by the state.
 */
public final class MarketLanguageCheck implements Function0 {
    public final Q0_2 languagesState;
    public final Market.Language language;

    public MarketLanguageCheck(Q0_2 languagesState, Market.Language language) {
        this.languagesState = languagesState;
        this.language = language;
    }

    @Override
    public final Object invoke() {
        // Reads the state on every call, so the answer follows its current value. Matching uses
        // Market.Language equality, and a non-List value throws ClassCastException.
        return ((List<?>) this.languagesState.getValue()).contains(this.language);
    }
}
