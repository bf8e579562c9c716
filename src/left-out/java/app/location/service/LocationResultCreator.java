/*
 * Reads a LocationResult whose only known field, id 1, is a typed list of android Location
 * objects; any other field is skipped.
 */
package app.location.service;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.List;

import app.util.ViewExtensions;

public final class LocationResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      // locations starts as LocationResult.b and is replaced only if field 1 appears. If field 1
      // appears twice, the later list wins.
      List locations = LocationResult.b;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         if ((char)header != 1) {
            ViewExtensions.skipUnknownField(parcel, header);
         } else {
            locations = ViewExtensions.createTypedList(parcel, header, Location.CREATOR);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      return new LocationResult(locations);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationResult[size];
   }
}
