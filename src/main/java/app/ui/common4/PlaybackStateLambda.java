/*
 * One body class for two composables chosen by mode: mode 0 shows the string resource resId as
 * text in the style held by state, and any other mode shows the resId image plus a progress path
 * driven by state as an AudioPlaybackState. The state field is cast by mode, so a mismatched pair
 * throws ClassCastException when invoked.
 */
package app.ui.common4;

import Dg.r_2;

import L0.D_2;

import Qg.p_2;

import S.N_2;

import S.f2;

import V.o;

import app.bookcard.ApiMappingLambda;

import app.player.PlayerComposables;

import app.theme.ColorPalette;

import app.theme.ColorSchemeKt;

import app.ui.ComposeUtils;

import app.ui.support2.UiHelpers;

import audioplayer.ui.AudioPlayerColors;

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState;

import com.jalvolin.domainmodels.audioplayer.AudioPlaybackStateKt;

public final class PlaybackStateLambda implements p_2 {
    public final int mode;
    public final int resId;
    public final Object state;

    /**
     * Arguments arrive as resId, state, mode, an order unlike the fields; callers must keep
     * state's type matched to mode.
     */
    public PlaybackStateLambda(int resId, Object state, int mode) {
        this.mode = mode;
        this.resId = resId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        r_2 unit = r_2.a;
        int resId = this.resId;
        switch (this.mode) {
            case 0: {
                o composer = (o) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    // Text path: the modifier comes from J0.m_2.b over i0.i_2.b with an
                    // ApiMappingLambda(21), and font size, color and line height are passed as
                    // zero.
                    i0.l_2 modifier = J0.m_2.b(i0.i_2.b, false, new ApiMappingLambda(21));
                    String text = ComposeUtils.getStringRes(resId, composer);
                    D_2 style = (D_2) this.state;
                    W0.i_2 fontFamily = new W0.i_2(3);
                    long fontSize = 0;
                    long color = 0;
                    long lineHeight = 0;
                    f2.b(text, modifier, color, 0L, null, null, null, fontSize, null, fontFamily, lineHeight, 2, false, 1, 0, null, style, composer, 0, 3120, 54780);
                }
                return unit;
            }
            default: {
                o composer = (o) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    N_2.a(UiHelpers.loadPainterState(resId, composer), null, null, 0L, composer, 56, 12);
                    // The progress path is drawn as loading whenever isLoadingOrBuffering is true
                    // for the playback state.
                    boolean isLoading = AudioPlaybackStateKt.isLoadingOrBuffering((AudioPlaybackState) this.state);
                    int stableFlag = AudioPlayerColors.stableFlag;
                    // Color is picked inside its own replaceable group
                    composer.X(521818828);
                    // Dark schemes get mutedTeal, light ones mutedGreen; this colour goes to
                    // DrawProgressPath with fixed 26f, 0f and 2f arguments and the track colour
                    // from AudioPlayerColors.
                    long color = ColorSchemeKt.currentColorScheme(composer).isDark ? ColorPalette.mutedTeal : ColorPalette.mutedGreen;
                    composer.u(false);
                    PlayerComposables.DrawProgressPath(isLoading, 26f, 0f, 2f, color, AudioPlayerColors.trackColor(composer), composer, 3504);
                }
                return unit;
            }
        }
    }
}
