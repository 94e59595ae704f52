/*
 * Interface with no methods; TransportScheduler implements it.
 */
package app.transport;

public interface SchedulerApi {

}
