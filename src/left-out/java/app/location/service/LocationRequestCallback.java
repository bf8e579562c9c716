/*
 * Answers a one-shot current-location request as a remote call. accept validates the request
 * parameters and turns them into a CurrentLocationRequest whose work source names every calling
 * client. It then wraps the task source in a LocationCallbackWrapper. When the client has the
 * current-location feature, the request goes straight to the service. Otherwise it is rebuilt as a
 * location-updates request with zero intervals, marked forCurrentLocation, and the same callback
 * receives the result.
 */
package app.location.service;

import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

import app.common.api.internal.ListenerHolder;
import app.common.api.internal.RemoteCall;
import app.common.internal.CallerIdentity;
import app.common.util.WorkSourceUtils;
import app.location.internal.CallbackForwarder;
import app.location.internal.ListenerRemoval;
import app.location.internal.LocationListenerCallbackWrapper;
import app.location.internal.LocationRequestParams;
import app.location.internal.LocationService;
import app.location.internal.LocationServiceClient;
import app.res.layout.TaskResultHolder;
import app.tasks.CancelToken;
import app.tasks.TaskSource;
import app.util.ViewExtensions;

public final class LocationRequestCallback implements RemoteCall {
   public final CallerHolder listenerHolder;
   public final LocationRequestParams locationRequest;
   public final CancelToken resultCallback;

   public LocationRequestCallback(CallerHolder listenerHolder, LocationRequestParams locationRequest, CancelToken resultCallback) {
      this.listenerHolder = listenerHolder;
      this.locationRequest = locationRequest;
      this.resultCallback = resultCallback;
   }

   @Override
   public final void accept(Object clientObject, Object sourceObject) throws RemoteException {
      LocationRequestParams params = this.locationRequest;
      CancelToken token = this.resultCallback;
      LocationServiceClient client = (LocationServiceClient)clientObject;
      TaskSource source = (TaskSource)sourceObject;
      int priority;
      boolean validPriority;
      // Only priorities 100, 102, 104 and 105 pass. For example, 103 skips the first test, is not
      // 105, sets validPriority false and fails the format check that follows.
      if (params.request.getPriority() != 100 && params.request.getPriority() != 102 && params.request.getPriority() != 104) {
         priority = params.request.getPriority();
         if (priority == 105) {
            validPriority = true;
         } else {
            validPriority = false;
         }
      } else {
         priority = params.request.getPriority();
         validPriority = true;
      }

      ViewExtensions.checkArgumentFormat(validPriority, "priority %d must be a Priority.PRIORITY_* constants", priority);
      long expiration = params.request.getExpirationTime();
      long durationMillis;
      // Long.MAX_VALUE means no expiration and is kept as is. Otherwise the remaining time is
      // measured against elapsedRealtime: expiration 9000 at time 4000 gives 5000 ms, while a
      // passed expiration gives zero or less and fails the next check.
      if (expiration == Long.MAX_VALUE) {
         durationMillis = Long.MAX_VALUE;
      } else {
         durationMillis = expiration - SystemClock.elapsedRealtime();
      }

      ViewExtensions.checkArgument(durationMillis > 0L, "durationMillis must be greater than 0");
      long maxUpdateAgeMillis = params.maxUpdateAgeMillis;
      ViewExtensions.checkArgument(maxUpdateAgeMillis >= 0L, "maxUpdateAgeMillis must be greater than or equal to 0");
      boolean bypass = params.bypass;
      Collection clients = params.clients;
      // Each caller identity adds its uid and package name, so the work source covers every client
      // in params; an empty collection leaves it empty.
      WorkSource workSource = new WorkSource();
      Iterator iterator = clients.iterator();

      while(iterator.hasNext()) {
         CallerIdentity identity = (CallerIdentity)iterator.next();
         WorkSourceUtils.add(workSource, identity.uid, identity.packageName);
      }

      // The request receives a new WorkSource copy of the one just filled.
      CurrentLocationRequest currentRequest = new CurrentLocationRequest(maxUpdateAgeMillis, 0, priority, durationMillis, bypass, new WorkSource(workSource));
      LocationCallbackWrapper callback = new LocationCallbackWrapper(source);
      if (client.hasFeature(LocationFeatures.CURRENT_LOCATION)) {
         ((LocationService)client.getService()).getCurrentLocation(currentRequest, callback);
         if (token != null) {
            // the cancel token is always the app's TaskResultHolder
            TaskResultHolder tokenHolder = (TaskResultHolder)token;
         }
      } else {
         // without the feature, fall back to a location updates request
         AtomicReference holderReference = new AtomicReference<>();
         // ListenerRemoval gets the reference while it is still empty. holderReference.set fills
         // it only after the holder is built, so the removal can reach a holder created after it.
         ListenerRemoval removal = new ListenerRemoval(client, holderReference);
         LocationListenerCallbackWrapper listener = new LocationListenerCallbackWrapper(callback, removal);
         // The main looper is preferred. Only when it is null must the calling thread have its own
         // prepared looper, or checkState fails.
         Looper looper = Looper.getMainLooper();
         if (looper == null) {
            ViewExtensions.checkState(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
            looper = Looper.myLooper();
         }

         String listenerType = LocationListener.class.getSimpleName();
         ViewExtensions.checkNotNull(listener, "Listener must not be null");
         ViewExtensions.checkNotNull(looper, "Looper must not be null");
         ViewExtensions.checkNotNull(listenerType, "Listener type must not be null");
         // The holder is labelled with the simple class name of LocationListener.
         ListenerHolder holder = new ListenerHolder<>(looper, listener, listenerType);
         holderReference.set(holder);
         if (token != null) {
            TaskResultHolder tokenHolder = (TaskResultHolder)token;
            Intrinsics.checkNotNullParameter(removal, "p0");
         }

         // The expiration duration carries the remaining time computed above, so the updates
         // request ends when the one-shot request would; both intervals are set to zero.
         LocationRequest request = LocationRequest.create();
         request.setPriority(currentRequest.priority);
         request.setInterval(0L);
         request.setFastestInterval(0L);
         request.setExpirationDuration(currentRequest.durationMillis);
         LocationRequestParams updateParams = LocationRequestParams.create(null, request);
         // Marking the params forCurrentLocation and copying maxUpdateAgeMillis keep the
         // current-location limits on the updates path.
         updateParams.forCurrentLocation = true;
         updateParams.setMaxUpdateAgeMillis(currentRequest.maxUpdateAgeMillis);
         // The CallbackForwarder wraps the same LocationCallbackWrapper used on the direct path,
         // so both paths complete the one task source.
         client.requestLocationUpdates(updateParams, holder, new CallbackForwarder(callback));
      }
   }
}
