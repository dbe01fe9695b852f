// Stand-in for the Flutter embedding's host activity: makes the messenger and hands it to configureFlutterEngine;
// when destroyed, it drops every handler from the messenger.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    public ChannelMessenger messenger;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        messenger = new ChannelMessenger();
        configureFlutterEngine(messenger);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        messenger.detach();
    }

    /** Hook where the app registers its channel handlers. */
    public void configureFlutterEngine(ChannelMessenger messenger) {
    }
}
