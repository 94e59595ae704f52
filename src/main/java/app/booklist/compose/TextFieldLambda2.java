/*
 * Composable lambda that builds a text field through M.Z_2.c. Its modifier chain starts at full
 * width with verticalSize, adds a J0.m_2.b callback built from record and label, padding from a
 * dimension resource, alignment and a focus callback. Keyboard options and actions, a cursor brush
 * and a text style from the current color scheme are added too, plus a change handler. Three
 * callbacks live in composer slots and are rebuilt only when their checked inputs change; the
 * decoration is a TextFieldContent built from singleLine, flags and counter.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import S.f2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.banner.DrawingAndRowLambda;
import app.browse.ui.StateSettingLambda;
import app.dispatch3.UiComponents;
import app.myhistory.CallbackDispatcher;
import app.screens.FocusActionLambda;
import app.theme.ColorSchemeKt;

public final class TextFieldLambda2 implements Function2 {
    public final float verticalSize;
    public final R0.v_2 record;
    public final String label;
    public final Function1 callback;
    public final int lines;
    public final int minLines;
    public final int mode;
    public final int flags;
    public final Function1 onChange;
    public final MutableState stateHolder;
    public final m0.e_2 focusManager;
    public final V.Y_2 counter;
    public final boolean singleLine;

    public TextFieldLambda2(float verticalSize, R0.v_2 record, String label, Function1 callback, int lines, int minLines, int mode, int flags, Function1 onChange, MutableState stateHolder, m0.e_2 focusManager, V.Y_2 counter, boolean singleLine) {
        this.verticalSize = verticalSize;
        this.record = record;
        this.label = label;
        this.callback = callback;
        this.lines = lines;
        this.minLines = minLines;
        this.mode = mode;
        this.flags = flags;
        this.onChange = onChange;
        this.stateHolder = stateHolder;
        this.focusManager = focusManager;
        this.counter = counter;
        this.singleLine = singleLine;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The skip check comes first here: when the masked bits equal 2 and composer.D() holds,
        // only composer.R() runs and nothing is built.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            androidx.compose.foundation.layout.b_2 layoutScope = androidx.compose.foundation.layout.b_2.a;
            i0.l_2 sizedModifier = androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.layout.d_2.d(i0.i_2.b, 1.0f), this.verticalSize, 0.0f, 2);
            composer.X(1458489142);
            R0.v_2 currentRecord = this.record;
            boolean recordChanged = composer.h(currentRecord);
            String currentLabel = this.label;
            // The non-short-circuit | makes composer.h run for both record and label in every
            // composition; with || the second check would be skipped whenever the first returned
            // true.
            boolean semanticsChanged = recordChanged | composer.h(currentLabel);
            Object semanticsBlock = composer.M();
            V.N_2 emptyMarker = V.k_2.a;
            // The dispatcher is rebuilt if either input changed or the slot still holds V.k_2.a,
            // so it never keeps an earlier record or label.
            if (semanticsChanged || semanticsBlock == emptyMarker) {
                semanticsBlock = new CallbackDispatcher(23, currentRecord, currentLabel);
                composer.j0(semanticsBlock);
            }
            Function1 semanticsCallback = (Function1) semanticsBlock;
            composer.u(false);
            i0.l_2 alignedModifier = layoutScope.a(androidx.compose.foundation.layout.a_2.j(J0.m_2.b(sizedModifier, false, semanticsCallback), UiComponents.dpResource(2131165399, composer)), i0.a_2.b);
            composer.X(1458497678);
            Function1 currentCallback = this.callback;
            boolean callbackChanged = composer.h(currentCallback);
            Object focusBlock = composer.M();
            // Only callback is checked here; stateHolder is captured without being compared, so
            // passing a different state holder alone does not rebuild this lambda.
            if (callbackChanged || focusBlock == emptyMarker) {
                focusBlock = new StateSettingLambda(currentCallback, this.stateHolder, 3);
                composer.j0(focusBlock);
            }
            Function1 focusCallback = (Function1) focusBlock;
            composer.u(false);
            i0.l_2 focusModifier = androidx.compose.ui.focus.a_2.b(alignedModifier, focusCallback);
            // Built fresh on each composition from lines and minLines, with 3, 18 and false as
            // fixed values.
            M.c0_2 keyboardOptions = new M.c0_2(3, this.lines, this.minLines, 18, false);
            m0.e_2 currentFocusManager = this.focusManager;
            // Both actions share the same focusManager, using FocusActionLambda modes 2 and 3.
            M.b0_2 keyboardActions = new M.b0_2(new FocusActionLambda(currentFocusManager, 2), new FocusActionLambda(currentFocusManager, 3), 58);
            // Mode 1 selects single-line mode; mode is also passed on to M.Z_2.c as a separate
            // argument.
            boolean singleLineMode = this.mode == 1;
            o0.L_2 cursorBrush = new o0.L_2(ColorSchemeKt.currentColorScheme(composer).accentColor);
            // The style read from f2.a is copied with only the color replaced by the scheme's
            // textColor: the last argument, 16777214, has every bit set except bit 0, so only the
            // first argument after the style is used.
            L0.D_2 textStyle = L0.D_2.a((L0.D_2) composer.n(f2.a), ColorSchemeKt.currentColorScheme(composer).textColor, 0L, null, null, null, 0L, null, 0, 0L, null, null, 0, 16777214);
            composer.X(1458466083);
            int currentFlags = this.flags;
            boolean flagsChanged = composer.f(currentFlags);
            Function1 currentOnChange = this.onChange;
            // Again | keeps both composer checks running; counter is captured in the handler but
            // not compared.
            boolean changeHandlerChanged = flagsChanged | composer.h(currentOnChange);
            Object changeBlock = composer.M();
            V.Y_2 currentCounter = this.counter;
            if (changeHandlerChanged || changeBlock == emptyMarker) {
                changeBlock = new DrawingAndRowLambda(currentFlags, currentOnChange, currentCounter, 2);
                composer.j0(changeBlock);
            }
            Function1 changeCallback = (Function1) changeBlock;
            composer.u(false);
            // TextFieldContent receives the same flags and counter as the change handler above.
            d0.c decoration = d0.h_2.b(composer, 1948247533, new TextFieldContent(this.singleLine, currentFlags, currentCounter));
            M.Z_2.c(this.record, changeCallback, focusModifier, false, false, textStyle, keyboardOptions, keyboardActions, singleLineMode, this.mode, 0, null, null, null, cursorBrush, decoration, composer, 0, 196608, 15384);
        }
        return Unit.INSTANCE;
    }
}
