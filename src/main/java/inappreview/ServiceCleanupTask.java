/*
 * Runs one of two teardown steps chosen by kind. Kind 0 treats target as a
 * ReviewServiceConnection, unbinds it if a service is held and then fails its waiting listeners.
 * Any other kind treats target as a ConnectionListener and detaches the death recipient from its
 * owner's service before clearing the service and bound flag.
 */
package inappreview;

import connection.ConnectionListener;

public final class ServiceCleanupTask extends TaskRunnable {
   public final int kind;
   public final Object target;

   public ServiceCleanupTask(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void execute() {
      switch (this.kind) {
      case 0:
         ReviewServiceConnection connection = (ReviewServiceConnection)this.target;
         // Unbinding happens only while a service is held, but listeners are failed in both cases.
         if(connection.service != null) {
            connection.logger.log("Unbind from service.", new Object[0]);
            ConnectionListener serviceConnection = connection.serviceConnection;
            connection.context.unbindService(serviceConnection);
            connection.bound = false;
            connection.service = null;
            connection.serviceConnection = null;
         }
         connection.failAllListeners();
         break;
      default:
         ConnectionListener listener = (ConnectionListener)this.target;
         ReviewServiceConnection owner = (ReviewServiceConnection)listener.owner;
         owner.logger.log("unlinkToDeath");
         // owner.service must still be set here; the flag value 0 is what unlinkToDeath expects.
         owner.service.asBinder().unlinkToDeath(owner.deathRecipient, 0);
         owner = (ReviewServiceConnection)listener.owner;
         owner.service = null;
         owner.bound = false;
      }
   }
}
