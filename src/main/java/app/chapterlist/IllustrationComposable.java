/*
 * Composable lambda whose index picks one of two variants. Each variant passes a drawable
 * resource, a string resource chosen by content.isToggled, and a modifier built from i0.i_2.b to
 * N_2.a.
 */
package app.chapterlist;



import Dg.Unit;
import Qg.Function2;
import S.N_2;

public final class IllustrationComposable implements Function2<Object, Object, Object> {
    public final int index;
    public final ChapterListState content;

    public IllustrationComposable(ChapterListState chapterListState, int i10) {
        this.index = i10;
        this.content = chapterListState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only index 0 takes the first variant; every other index falls to the second.
        switch (this.index) {
            case 0: {
                V.o composer2 = (V.o) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Skip when nothing changed and the composer allows skipping
                if ((iIntValue & 11) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    i0.l_2 modifier = g9.n.E(i0.i_2.b);
                    // The string id flips with isToggled, so this drawable id pairs with one of
                    // two string ids.
                    N_2.a(a.a_2.a0(2131231452, composer2), qh.a_2.I(this.content.isToggled ? 2131951690 : 2131951650, composer2), modifier, 0L, composer2, 8, 8);
                }
                return Unit.INSTANCE;
            }
            default: {
                V.o composer3 = (V.o) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 11) == 2 && composer3.D()) {
                    composer3.R();
                } else {
                    i0.l_2 modifier2 = g9.n.E(i0.i_2.b);
                    // Same shape as case 0 but with its own drawable id and its own pair of string
                    // ids.
                    N_2.a(a.a_2.a0(2131231451, composer3), qh.a_2.I(this.content.isToggled ? 2131951685 : 2131951648, composer3), modifier2, 0L, composer3, 8, 8);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
