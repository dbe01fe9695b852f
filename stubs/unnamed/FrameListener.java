// Stand-in for the Flutter texture entry's listener that the surface producer attaches.
// [guess] Its call marks the holder's Surface dirty, so the next getSurface rebuilds it (the only
// holder state such a listener could change).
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
