/*
 * Reads a LocationSettingsResult from a parcel. Field 1 is a Status parcelable, field 2 is a
 * LocationSettingsStates parcelable, and other ids are skipped.
 */
package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.util.ViewExtensions;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      // Each of these stays null when its field is missing, and the result is built from whatever
      // was read, so a parcel with neither field yields two nulls.
      Status status = null;
      LocationSettingsStates states = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               ViewExtensions.skipUnknownField(parcel, header);
            } else {
               states = ViewExtensions.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
            }
         } else {
            status = ViewExtensions.createParcelable(parcel, header, Status.CREATOR);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      return new LocationSettingsResult(status, states);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationSettingsResult[size];
   }
}
