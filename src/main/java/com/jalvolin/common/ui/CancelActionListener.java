/*
 * Adapts a Kotlin no-argument callback to SheetActions: onStop invokes it on every call, while
 * onShow and onCancel do nothing.
 */
package com.jalvolin.common.ui;

import app.dialog.SheetActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelActionListener implements SheetActions {

    public final Function0<Unit> callback;

    public CancelActionListener(Function0<Unit> callback) {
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
