/*
 * Holds six availability flags for location, GPS and network and writes them into a parcel as a
 * header-delimited object. writeToParcel emits fields 1 to 6 in declaration order, each as an int
 * of 1 or 0. These are the ids LocationSettingsStatesCreator reads back through CREATOR.
 */
package app.location.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.internal.safeparcel.SafeParcelableBase;
import app.util.ViewExtensions;

public final class LocationSettingsStates extends SafeParcelableBase {
   /**
    * Deserialization goes through this creator, and any flag whose field is missing comes back
    * false.
    */
   public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new LocationSettingsStatesCreator();
   public final boolean locationPresent;
   public final boolean locationUsable;
   public final boolean gpsPresent;
   public final boolean gpsUsable;
   public final boolean networkPresent;
   public final boolean networkUsable;

   public LocationSettingsStates(boolean locationPresent, boolean locationUsable, boolean gpsPresent, boolean gpsUsable, boolean networkPresent, boolean networkUsable) {
      this.locationPresent = locationPresent;
      this.locationUsable = locationUsable;
      this.gpsPresent = gpsPresent;
      this.gpsUsable = gpsUsable;
      this.networkPresent = networkPresent;
      this.networkUsable = networkUsable;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The returned value is passed to finishObjectHeader after the last field, so all six writes
      // must stay between these two calls.
      int header = ViewExtensions.beginObjectHeader(parcel);
      // each field is written as a header (size 4 << 16 | field id) followed by the value
      boolean value = this.locationPresent;
      // 262145 is 4 * 65536 + 1, meaning field 1. The ids step by one up to 262150 for field 6, so
      // swapping these pairs would change which flag each id carries.
      parcel.writeInt(262145);
      parcel.writeInt(value ? 1 : 0);
      value = this.locationUsable;
      parcel.writeInt(262146);
      parcel.writeInt(value ? 1 : 0);
      value = this.gpsPresent;
      parcel.writeInt(262147);
      parcel.writeInt(value ? 1 : 0);
      value = this.gpsUsable;
      parcel.writeInt(262148);
      parcel.writeInt(value ? 1 : 0);
      value = this.networkPresent;
      parcel.writeInt(262149);
      parcel.writeInt(value ? 1 : 0);
      value = this.networkUsable;
      parcel.writeInt(262150);
      parcel.writeInt(value ? 1 : 0);
      ViewExtensions.finishObjectHeader(parcel, header);
   }
}
