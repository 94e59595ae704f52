/*
 * Draws the inspiration tab row in one of two modes, picked by the constructor used. Mode 0
 * collects the view model's tabState and hands everything to InspirationComposables.TabLayout.
 * Mode 1 emits one t1_2.a tab per InspirationView in items and marks the tab whose position equals
 * selectedIndex. Both modes skip all work when the composer reports that nothing changed.
 */
package app.inspiration;

import S.t1_2;

import V.Q0_2;
import V.S_2;
import V.Y_2;

import app.ui.compose.DebugRowSpacer;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabsContent implements Function2 {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as mode 1.
     */
    public final int $$delegate_0;
    public final Function2 $content;
    public final Qg.a_2 $onClick;
    public final S_2 $state;
    /**
     * Holds an InspirationViewModel in mode 0 and a Q0_2 in mode 1. Each branch casts to its own
     * type, so a mismatched value fails with ClassCastException.
     */
    public final Object $theme;

    public TabsContent(int selectedIndex, List items, Y_2 state, Function2 function2, InspirationViewModel inspirationViewModel, Qg.a_2 function0) {
        this.$$delegate_0 = 0;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.$state = state;
        this.$content = function2;
        this.$theme = inspirationViewModel;
        this.$onClick = function0;
    }

    public TabsContent(List items, int selectedIndex, S_2 state, Function2 function2, Q0_2 theme, Qg.a_2 onClick) {
        this.$$delegate_0 = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.$state = state;
        this.$content = function2;
        this.$theme = theme;
        this.$onClick = onClick;
    }


    /**
     * In mode 1 with three items and selectedIndex 1, only the middle tab is selected. An index
     * outside 0..size-1 selects none, and an empty list emits no tabs.
     */
    public final int selectedIndex;
    public final List items;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$delegate_0) {
            case 0:
                V.o composer = (V.o) obj;
                if ((((Number)obj2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    S_2 tabState = V.p_2.w(((InspirationViewModel) this.$theme).tabState, composer);
                    InspirationComposables.TabLayout(this.selectedIndex, this.items, (Y_2) this.$state, this.$content, tabState, this.$onClick, composer, 448);
                }
                return Unit.INSTANCE;
            default:
                V.o composer2 = (V.o) obj;
                if ((((Number)obj2).intValue() & 11) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    // One tab per item, the one at selectedIndex is selected
                    Iterator tabItem = items.iterator();
                    int index = 0;
                    while (true) {
                        boolean hasNext = tabItem.hasNext();
                        if (!hasNext) {
                            break;
                        }
                        // The next position is taken before the current one is checked. index is
                        // below 0 only after the counter wraps past Integer.MAX_VALUE; in that
                        // case Eg.s_2.k0 runs and the loop ends by throwing.
                        int i2 = index + 1;
                        if (index < 0) {
                            Eg.s_2.k0();
                            throw null;
                        }
                        InspirationView inspirationView = (InspirationView) tabItem.next();
                        i0.l_2 modifier = androidx.compose.foundation.layout.a_2.l(i0.i_2.b, 4, 0.0F, 2);
                        boolean z = index == this.selectedIndex;
                        DebugRowSpacer debugRowSpacer = new DebugRowSpacer(16);

                        // Each tab's content comes from TabItemContent, wrapped by d0.h_2.b under
                        // a fixed key. It receives this item, its position and the shared state,
                        // content, theme and click handler.
                        t1_2.a(
                                z,
                                debugRowSpacer,
                                modifier,
                                false,
                                0L,
                                0L,
                                null,
                                d0.h_2.b(composer2, -1500873352, new TabItemContent(inspirationView, index, this.selectedIndex, this.$state, this.$content, (Q0_2) this.$theme, this.$onClick)),
                                composer2,
                                12583344,
                                120);
                        index = i2;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
