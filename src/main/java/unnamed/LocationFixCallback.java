/* Receives LocationManager.getCurrentLocation's answer for LocationCellInfo: keeps the fix (or null) and releases the latch. */
package unnamed;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public final class LocationFixCallback implements Consumer<Location> {
    public final CountDownLatch latch = new CountDownLatch(1);
    public Location fix;

    @Override
    public void accept(Location location) {
        fix = location;
        latch.countDown();
    }
}
