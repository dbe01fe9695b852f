// Stand-in for the web-view plugin's native callback object made for a host API and registered for Dart.
package unnamed;

public class QuotaCallback {
    public final WebStorageCallRequest api;

    public QuotaCallback(WebStorageCallRequest api) {
        this.api = api;
    }
}
