// Stand-in for the Flutter texture registry's SurfaceTexture entry: its id, source and listener slot.
package unnamed;

public final class TextureRegistration {
    public final long id;
    public final SurfaceTextureWrapper source;
    public FrameListener frameListener;

    public TextureRegistration(long id, SurfaceTextureWrapper source) {
        this.id = id;
        this.source = source;
    }
}
