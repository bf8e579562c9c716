/*
 * Builder that the Api framework calls to create the connection object for location services; the
 * only client it creates is a LocationServiceClient.
 */
package app.location.service;

import android.content.Context;
import android.os.Looper;

import app.common.api.Api;
import app.common.api.internal.ConnectionCallbacks;
import app.common.api.internal.ConnectionFailedListener;
import app.common.internal.ClientSettings;
import app.location.internal.LocationServiceClient;

public final class LocationClientFactory extends Api.ClientBuilder {
   @Override
   public final Api.Client createClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
      return new LocationServiceClient(context, looper, settings, callbacks, failedListener, "locationServices");
   }
}
