/*
 * Immutable bundle of the caller, request and listener holders. LocationRequestInternalCallback
 * builds one per update request and passes it to a ListenerRegistrationCallback.
 */
package app.location.service;

import app.common.api.internal.ListenerHolder;

public final class ListenerRegistration {
   public final CallerHolder callerHolder;
   public final ListenerHolder listenerHolder;
   public final RequestHolder requestHolder;

   /**
    * Argument order is caller, request, listener, which differs from the order the fields are
    * declared in.
    */
   public ListenerRegistration(CallerHolder callerHolder, RequestHolder requestHolder, ListenerHolder listenerHolder) {
      this.callerHolder = callerHolder;
      this.requestHolder = requestHolder;
      this.listenerHolder = listenerHolder;
   }
}
