/*
 * Rebuilds a LocationRequests from a parcel. Field 1 is a typed list of LocationRequest, fields 2
 * and 3 are booleans, and any other id is skipped.
 */
package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import app.util.ViewExtensions;

public final class LocationRequestsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      boolean firstFlag = false;
      // Stays null when field 1 is absent, so the constructor can receive a null list.
      ArrayList requests = null;
      boolean secondFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  ViewExtensions.skipUnknownField(parcel, header);
               } else {
                  secondFlag = ViewExtensions.readBoolean(parcel, header);
               }
            } else {
               firstFlag = ViewExtensions.readBoolean(parcel, header);
            }
         } else {
            requests = ViewExtensions.createTypedList(parcel, header, LocationRequest.CREATOR);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      // Argument order is the list (id 1), then the id 2 flag, then the id 3 flag. For example, a
      // parcel with only id 3 set true gives (null, false, true).
      return new LocationRequests(requests, firstFlag, secondFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationRequests[size];
   }
}
