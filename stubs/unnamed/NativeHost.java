// Stand-in for the video-player plugin's host API: player instances by id, the mix option, asset lookup keys.
// Secondary instances are the plugin's second create path (platform view); both take the next id.
package unnamed;

import android.util.LongSparseArray;

public class NativeHost implements ChannelHost {
    public final LongSparseArray<HostedInstance> instances = new LongSparseArray<>();
    public final HostSettings settings = new HostSettings();
    private long nextId;

    public Object createInstance(CreateRequest request) {
        return add(new HostedInstance(request, false));
    }

    public Object createSecondaryInstance(CreateRequest request) {
        return add(new HostedInstance(request, true));
    }

    private Long add(HostedInstance instance) {
        instances.put(++nextId, instance);
        return nextId;
    }

    public void releaseInstance(long id) {
        HostedInstance instance = instances.get(id);
        if (instance == null) throw new IllegalArgumentException("No player with id " + id);
        instance.release();
        instances.remove(id);
    }

    // As the Flutter loader: an asset's key, under packages/<package>/ when a package is named.
    public Object resolveKey(String asset, String packageName) {
        return "flutter_assets/" + (packageName == null ? asset : "packages/" + packageName + "/" + asset);
    }
}
