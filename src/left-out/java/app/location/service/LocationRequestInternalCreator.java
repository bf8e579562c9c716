/*
 * Reads a LocationSample from a parcel written as a header-delimited object of tagged fields. The
 * char cast keeps the low 16 bits of each header, which select fields 1 to 4. Unknown ids are
 * skipped, and ensureAtEnd checks that reading stopped at the object end.
 */
package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ViewExtensions;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      // Fields missing from the parcel keep these defaults: -1 for both times and 1 for both ints.
      long firstTime = -1L;
      long secondTime = -1L;
      int secondValue = 1;
      int firstValue = 1;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     ViewExtensions.skipUnknownField(parcel, header);
                  } else {
                     secondTime = ViewExtensions.readLong(parcel, header);
                  }
               } else {
                  firstTime = ViewExtensions.readLong(parcel, header);
               }
            } else {
               secondValue = ViewExtensions.readInt(parcel, header);
            }
         } else {
            firstValue = ViewExtensions.readInt(parcel, header);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      // Field 1 becomes the first constructor argument and field 2 the second, followed by fields
      // 3 and 4. For example, a parcel with only field 2 set to 7 yields (1, 7, -1, -1).
      return new LocationSample(firstValue, secondValue, firstTime, secondTime);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationSample[size];
   }
}
