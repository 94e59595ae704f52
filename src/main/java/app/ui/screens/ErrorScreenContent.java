/*
 * Composable function that takes a composer and a change mask. Unless it may skip, it passes the
 * resource loaded for a fixed id, with size, to N_2.a. It then calls PlayerComposeKt.ZalvaRaShownB
 * with errorHandler and a FetchSessionWithCredentialsContinuation built from retryAction and 2.
 */
package app.ui.screens;

import app.common.PlayerComposeKt;
import app.zalvara.ZalvaRaState;
import app.ui.support2.UiHelpers;
import app.webview.resource.ResourceRequestHandler;

import S.N_2;

import V.o;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorScreenContent implements Function2 {
    public final long size;
    public final ZalvaRaState errorHandler;
    public final ResourceRequestHandler retryAction;

    public ErrorScreenContent(long size, ZalvaRaState zalvaRaState, ResourceRequestHandler resourceRequestHandler) {
        this.size = size;
        this.errorHandler = zalvaRaState;
        this.retryAction = resourceRequestHandler;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        o composer = (o) composerArg;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            N_2.a(UiHelpers.loadPainterResource(2131231449, composer), null, null, this.size, composer, 56, 4);
            // A new FetchSessionWithCredentialsContinuation is created on every pass that is not
            // skipped.
            PlayerComposeKt.ZalvaRaShownB(this.errorHandler, new FetchSessionWithCredentialsContinuation(this.retryAction, 2), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
