/*
 * Client entry point for location calls, built on ApiClientBase with LocationServices.API and no
 * options. The Activity constructor passes the activity twice to the base; the Context constructor
 * passes only the context.
 */
package app.location.service;

import android.app.Activity;
import android.content.Context;

import app.common.api.Api;
import app.common.api.ApiClientBase;
import app.common.api.internal.ApiCall;
import app.tasks.TaskHandle;

public class FusedLocationClient extends ApiClientBase<Api.Options.NoOptions> {
   public FusedLocationClient(Activity activity) {
      super(activity, activity, LocationServices.API, Api.Options.NONE, ApiClientBase.Settings.DEFAULT);
   }

   public FusedLocationClient(Context context) {
      super(context, LocationServices.API, Api.Options.NONE, ApiClientBase.Settings.DEFAULT);
   }

   /**
    * Wraps the requests in a LocationRequestsCall, tags the call with a fixed method key and hands
    * the built call to execute, whose task handle is returned as is.
    */
   public TaskHandle<CurrentLocation> getCurrentLocation(LocationRequests requests) {
      ApiCall.Builder builder = new ApiCall.Builder<>();
      builder.call = new LocationRequestsCall(requests);
      builder.methodKey = 2426;
      return execute(0, builder.build());
   }
}
