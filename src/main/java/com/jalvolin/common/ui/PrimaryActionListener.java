/*
 * Adapts a Kotlin callback to SheetActions, running it from onStop each time and leaving onShow
 * and onCancel empty.
 */
package com.jalvolin.common.ui;

import app.dialog.SheetActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrimaryActionListener implements SheetActions {

    public final Function0<Unit> callback;

    public PrimaryActionListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onStop() {
        callback.invoke();
    }

    @Override
    public void onCancel() {
    }
}
