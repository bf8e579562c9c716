package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import app.util.ViewExtensions;

public final class LocationRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      long interval = 3600000L;
      long fastestInterval = 600000L;
      long expireAt = Long.MAX_VALUE;
      long maxWait = 0L;
      float minDistance = 0.0F;
      int priority = 102;
      boolean intervalSet = false;
      boolean waitForAccuracy = false;
      int maxUpdates = Integer.MAX_VALUE;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
            case '\u0001':
               priority = ViewExtensions.readInt(parcel, header);
               break;
            case '\u0002':
               interval = ViewExtensions.readLong(parcel, header);
               break;
            case '\u0003':
               fastestInterval = ViewExtensions.readLong(parcel, header);
               break;
            case '\u0004':
               intervalSet = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0005':
               expireAt = ViewExtensions.readLong(parcel, header);
               break;
            case '\u0006':
               maxUpdates = ViewExtensions.readInt(parcel, header);
               break;
            case '\u0007':
               minDistance = ViewExtensions.readFloat(parcel, header);
               break;
            case '\b':
               maxWait = ViewExtensions.readLong(parcel, header);
               break;
            case '\t':
               waitForAccuracy = ViewExtensions.readBoolean(parcel, header);
               break;
            default:
               ViewExtensions.skipUnknownField(parcel, header);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      return new LocationRequest(priority, interval, fastestInterval, intervalSet, expireAt, maxUpdates, minDistance, maxWait, waitForAccuracy);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationRequest[size];
   }
}
