// Stand-in for Gson's SerializationDelegatingTypeAdapter.
package unnamed;

public abstract class BaseJsonAdapter extends JsonAdapter {
    public abstract JsonAdapter getDelegate();
}
