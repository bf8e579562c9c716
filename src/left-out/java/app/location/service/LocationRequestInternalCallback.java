/*
 * Remote call that registers location updates on the connected client with the stored request and
 * listener holder. Its completion object is a ListenerRegistrationCallback holding the task source
 * and a ListenerRegistration of the caller, request and listener holders. Completion handling
 * therefore sees the same holders that were used for the registration.
 */
package app.location.service;

import android.os.RemoteException;

import app.common.api.internal.ListenerHolder;
import app.common.api.internal.RemoteCall;
import app.location.internal.LocationRequestParams;
import app.location.internal.LocationServiceClient;
import app.tasks.TaskSource;

public final class LocationRequestInternalCallback implements RemoteCall {
   public final CallerHolder callerHolder;
   public final ListenerHolder listenerHolder;
   public final LocationRequestParams request;
   public final RequestHolder requestHolder;

   public LocationRequestInternalCallback(CallerHolder callerHolder, RequestHolder requestHolder, ListenerHolder listenerHolder, LocationRequestParams request) {
      this.callerHolder = callerHolder;
      this.requestHolder = requestHolder;
      this.listenerHolder = listenerHolder;
      this.request = request;
   }

   @Override
   public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
      ((LocationServiceClient)clientObject).requestLocationUpdates(this.request, this.listenerHolder, new ListenerRegistrationCallback((TaskSource)sourceObject, new ListenerRegistration(this.callerHolder, this.requestHolder, this.listenerHolder)));
   }
}
