/*
 * Remote call that registers location updates delivered through a PendingIntent instead of a
 * listener. accept wraps the stored params and intent in a LocationUpdateRequest and sends it to
 * the service. Completion reaches the task source through a PendingIntentCallbackAdapter.
 */
package app.location.service;

import android.app.PendingIntent;
import android.os.RemoteException;

import app.common.api.internal.RemoteCall;
import app.location.internal.LocationRequestParams;
import app.location.internal.LocationService;
import app.location.internal.LocationServiceClient;
import app.location.internal.LocationUpdateRequest;
import app.tasks.TaskSource;
import app.view.ViewHelper;

public final class PendingIntentRequestCallback implements RemoteCall {
   public final LocationRequestParams locationRequest;
   public final PendingIntent pendingIntent;

   public PendingIntentRequestCallback(LocationRequestParams locationRequest, PendingIntent pendingIntent) {
      this.locationRequest = locationRequest;
      this.pendingIntent = pendingIntent;
   }

   @Override
   public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
      LocationRequestParams params = this.locationRequest;
      // The last argument is built from the text PendingIntent@ and the intent's hashCode, so the
      // request is tagged by the intent it targets.
      PendingIntent intent = this.pendingIntent;
      ((LocationService)((LocationServiceClient)clientObject).getService()).updateLocationRequest(new LocationUpdateRequest(1, params, null, null, intent, new PendingIntentCallbackAdapter((TaskSource)sourceObject), ViewHelper.concat(25, "PendingIntent@", intent.hashCode())));
   }
}
