package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ViewExtensions;

public final class LocationSettingsStatesCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ViewExtensions.validateObjectHeader(parcel);
      boolean locationPresent = false;
      boolean locationUsable = false;
      boolean gpsPresent = false;
      boolean gpsUsable = false;
      boolean networkPresent = false;
      boolean networkUsable = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
            case '\u0001':
               locationPresent = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0002':
               locationUsable = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0003':
               gpsPresent = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0004':
               gpsUsable = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0005':
               networkPresent = ViewExtensions.readBoolean(parcel, header);
               break;
            case '\u0006':
               networkUsable = ViewExtensions.readBoolean(parcel, header);
               break;
            default:
               ViewExtensions.skipUnknownField(parcel, header);
         }
      }

      ViewExtensions.ensureAtEnd(parcel, end);
      return new LocationSettingsStates(locationPresent, locationUsable, gpsPresent, gpsUsable, networkPresent, networkUsable);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LocationSettingsStates[size];
   }
}
