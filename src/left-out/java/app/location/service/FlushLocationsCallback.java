/*
 * Runs a flush of pending location deliveries as a remote call. accept receives the connected
 * client and the task source, and wraps the source in a FlushCallbackAdapter. If the client has
 * the flush feature, the service is asked to flush; otherwise the same task source is completed
 * directly with a status and the service's last result.
 */
package app.location.service;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.common.api.internal.RemoteCall;
import app.location.internal.LocationService;
import app.location.internal.LocationServiceClient;
import app.tasks.TaskSource;
import app.util.ViewExtensions;

public final class FlushLocationsCallback implements RemoteCall {
   public final CallerHolder resultHolder;

   public FlushLocationsCallback(CallerHolder resultHolder) {
      this.resultHolder = resultHolder;
   }

   @Override
   public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
      LocationServiceClient client = (LocationServiceClient)clientObject;
      TaskSource source = (TaskSource)sourceObject;
      // Arguments (Long.MAX_VALUE, 0, false) match the defaults ScanIntervalCreator uses when a
      // parcel carries none of the three fields.
      ScanInterval interval = new ScanInterval(Long.MAX_VALUE, 0, false);
      FlushCallbackAdapter flushCallback = new FlushCallbackAdapter(source);
      if (client.hasFeature(LocationFeatures.FLUSH_LOCATIONS)) {
         ((LocationService)client.getService()).flushLocations(interval, flushCallback);
      } else {
         // On the fallback path the task still completes, but through completeWithStatus and
         // without any flush request reaching the service.
         Status status = Status.g;
         LocationService service = (LocationService)client.getService();
         ViewExtensions.completeWithStatus(status, service.getLastResult(), flushCallback.taskSource);
      }
   }
}
