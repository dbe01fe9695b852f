// Stand-in for the web-view plugin's pigeon registrar: holds the instance manager its host APIs share.
package unnamed;

public class HostRegistrar {
    public final WebStorageApi api;

    public HostRegistrar(WebStorageApi api) {
        this.api = api;
    }
}
