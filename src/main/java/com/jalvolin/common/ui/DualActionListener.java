/*
 * Adapts two Kotlin callbacks to SheetActions. onStop invokes primaryCallback and onCancel invokes
 * secondaryCallback, each on every call, so a single event never runs both. onShow does nothing.
 */
package com.jalvolin.common.ui;

import app.dialog.SheetActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DualActionListener implements SheetActions {

    public final Function0<Unit> primaryCallback;
    public final Function0<Unit> secondaryCallback;

    public DualActionListener(Function0<Unit> primaryCallback, Function0<Unit> secondaryCallback) {
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onStop() {
        primaryCallback.invoke();
    }

    @Override
    public void onCancel() {
        secondaryCallback.invoke();
    }
}
