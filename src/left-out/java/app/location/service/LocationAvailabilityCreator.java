package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;

import app.util.ViewExtensions;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      LocationSample[] samples = null;
      int status = 1000;
      int firstStatus = 1;
      int secondStatus = 1;
      long timestamp = 0L;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
            case '\u0001':
               firstStatus = ViewExtensions.readInt(parcel, header);
               break;
            case '\u0002':
               secondStatus = ViewExtensions.readInt(parcel, header);
               break;
            case '\u0003':
               timestamp = ViewExtensions.readLong(parcel, header);
               break;
            case '\u0004':
               status = ViewExtensions.readInt(parcel, header);
               break;
            case '\u0005':
               samples = ViewExtensions.createTypedArray(parcel, header, LocationSample.CREATOR);
               break;
            case '\u0006':
               // read and discarded
               ViewExtensions.readBoolean(parcel, header);
               break;
            default:
               ViewExtensions.skipUnknownField(parcel, header);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      return new LocationAvailability(status, firstStatus, secondStatus, timestamp, samples);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationAvailability[size];
   }
}
