/*
 * Reads a ScanInterval from a parcel. Field 1 is a long interval, field 2 an int mode and field 3
 * a boolean flag; unknown ids are skipped.
 */
package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ViewExtensions;

public final class ScanIntervalCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      int mode = 0;
      // Absent fields keep these defaults: a Long.MAX_VALUE interval, mode 0 and flag false. These
      // are the same values FlushLocationsCallback passes when it builds one.
      long interval = Long.MAX_VALUE;
      boolean flag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  ViewExtensions.skipUnknownField(parcel, header);
               } else {
                  flag = ViewExtensions.readBoolean(parcel, header);
               }
            } else {
               mode = ViewExtensions.readInt(parcel, header);
            }
         } else {
            interval = ViewExtensions.readLong(parcel, header);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      // The constructor takes the interval (field 1) first, then mode and flag. For example, a
      // parcel with only field 2 set to 3 gives (Long.MAX_VALUE, 3, false).
      return new ScanInterval(interval, mode, flag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ScanInterval[size];
   }
}
