/*
 * Receives location updates and passes each one, with the stored LocationMngr, to
 * LocationMngr.onSingleUpdate; the other listener callbacks do nothing.
 */
package app.camera.stamp.models;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.List;

public final class LocationForwarder implements LocationListener {
   public final LocationMngr manager;

   public LocationForwarder(LocationMngr manager) {
      this.manager = manager;
   }

   public void onFlushComplete(int requestCode) {
   }

   public void onLocationChanged(Location location) {
      LocationMngr.onSingleUpdate(this.manager, location);
   }

   public void onLocationChanged(List<Location> locations) {
      // A batch is forwarded one location at a time in list order, so the manager sees it as a
      // series of single updates; an empty list forwards nothing.
      int size = locations.size();

      for(int i = 0; i < size; ++i) {
         this.onLocationChanged(locations.get(i));
      }

   }

   public void onProviderDisabled(String provider) {
   }

   public void onProviderEnabled(String provider) {
   }

   public void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
