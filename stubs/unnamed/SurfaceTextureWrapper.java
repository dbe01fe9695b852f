// Stand-in for the Flutter engine's SurfaceTextureWrapper: the SurfaceTexture of a registered texture.
package unnamed;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureWrapper {
    private final SurfaceTexture texture;

    public SurfaceTextureWrapper(SurfaceTexture texture) {
        this.texture = texture;
    }

    public SurfaceTexture surfaceTexture() {
        return texture;
    }
}
