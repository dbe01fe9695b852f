// Stand-in for the web-view plugin's WebChromeClient implementation: its host API.
package unnamed;

public final class JsDialogHost {
    public final PigeonApi host;

    public JsDialogHost(PigeonApi host) {
        this.host = host;
    }
}
