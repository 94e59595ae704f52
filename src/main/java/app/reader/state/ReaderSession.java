/*
 * Mutable holder pairing a progress source with two initially empty lists and a position that
 * stays null until assigned.
 */
package app.reader.state;

import Qg.l_2;

import quanenex.ProgressObserver;

import java.util.ArrayList;

public final class ReaderSession {
    public final l_2 source;
    public final ArrayList listeners;
    public final ArrayList pending;
    public Position state;

    public ReaderSession(ProgressObserver progressObserver) {
        this.source = progressObserver;
        this.listeners = new ArrayList();
        this.pending = new ArrayList();
    }
}
