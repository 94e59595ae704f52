/*
 * Holder whose collaborators are set once in the constructor. DispatchTask case 0 uses
 * backendRegistry to find backends, hands work to workScheduler and logs through LOGGER. LOGGER
 * takes its name from Hc.u_2 rather than from this class.
 */
package app.transport;

import Ic.f_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportScheduler implements SchedulerApi {
    public static final Logger LOGGER = Logger.getLogger(Hc.u_2.class.getName());
    public final Executor executor;
    public final f_2 backendRegistry;
    public final Nc.d_2 eventStore;
    public final Oc.d_2 uploader;
    public final Pc.b_2 workScheduler;

    public TransportScheduler(Executor executor, f_2 backendRegistry, Nc.d_2 eventStore, Oc.d_2 uploader, Pc.b_2 workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.workScheduler = workScheduler;
    }
}
