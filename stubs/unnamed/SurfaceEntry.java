// Stand-in for the Flutter texture registry's SurfaceProducer interface.
package unnamed;

import android.view.Surface;

public interface SurfaceEntry {
    void setSize(int width, int height);

    int getWidth();

    int getHeight();

    long getId();

    Surface getSurface();

    void release();
}
