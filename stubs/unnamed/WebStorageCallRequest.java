// Stand-in for a web-view plugin host API whose constructor call makes a callback object bound to the API.
package unnamed;

public class WebStorageCallRequest {
    public final HostRegistrar holder;

    public WebStorageCallRequest(HostRegistrar holder) {
        this.holder = holder;
    }
}
