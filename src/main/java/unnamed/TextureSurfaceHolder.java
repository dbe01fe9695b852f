/*
 * Exposes a texture entry's SurfaceTexture as a Surface with a tracked size. The constructor
 * attaches a frame listener to the entry. getSurface creates the Surface lazily and rebuilds it
 * when surfaceDirty is set, and release drops both the texture and the Surface.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class TextureSurfaceHolder implements SurfaceEntry {
    public final TextureRegistration textureEntry;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public int width = 0;
    public int height = 0;
    public boolean surfaceDirty = false;

    public TextureSurfaceHolder(TextureRegistration entry) {
        FrameListener frameListener = new FrameListener(this);
        this.textureEntry = entry;
        this.surfaceTexture = entry.source.surfaceTexture();
        this.textureEntry.frameListener = frameListener;
    }

    @Override
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        SurfaceTexture texture = this.surfaceTexture;
        if (texture != null) {
            // Keeps the texture's buffer size matched to the stored size. After release the
            // texture is null, so only the fields change.
            texture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final long getId() {
        return this.textureEntry.id;
    }

    @Override
    public final Surface getSurface() {
        Surface current = this.surface;
        // A dirty flag releases the old Surface before making a new one.
        if ((current == null || this.surfaceDirty) && this.surfaceTexture != null) {
            if (current != null) {
                current.release();
                this.surface = null;
            }
            Surface created = new Surface(this.surfaceTexture);
            this.surface = created;
            this.surfaceDirty = false;
            current = created;
        }
        SurfaceTexture texture = this.surfaceTexture;
        // Returns null when the texture is null or reports that it has been released.
        if (texture == null || texture.isReleased()) {
            return null;
        }
        return current;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void release() {
        // Nulling the texture makes later setSize calls skip the buffer resize.
        this.surfaceTexture = null;
        Surface current = this.surface;
        if (current != null) {
            current.release();
            this.surface = null;
        }
    }
}
