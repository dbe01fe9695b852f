// Stand-in for the web-view plugin's WebStorage host API (its pigeon_defaultConstructor handler).
package unnamed;

public class WebStorageRequest {
    public final HostRegistrar holder;

    public WebStorageRequest(HostRegistrar holder) {
        this.holder = holder;
    }
}
