/*
 * Implements every SheetActions method as an empty body, so any sheet event is ignored.
 */
package com.jalvolin.common.ui;

import app.dialog.SheetActions;

public final class NoOpActionListener implements SheetActions {

    public NoOpActionListener() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onCancel() {
    }
}
