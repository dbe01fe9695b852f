// Stand-in for the Flutter texture entry's listener that the surface producer attaches.
// Its call marks the holder's Surface dirty, so the next getSurface rebuilds it.
package unnamed;

public final class FrameListener implements Runnable {
    public final TextureSurfaceHolder holder;

    public FrameListener(TextureSurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.surfaceDirty = true;
    }
}
