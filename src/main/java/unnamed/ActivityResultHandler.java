/*
 * prisavik/activity_result: open {url} starts an ACTION_VIEW activity for result 4102; once it has started, the
 * call's result is kept in pendingResult, which MainActivity.onActivityResult (or onDestroy) answers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ActivityResultHandler implements MethodCallListener {
    public final Activity activity;
    public final CallChannel channel;
    public Result pendingResult;

    public ActivityResultHandler(Activity activity, ChannelMessenger messenger) {
        this.activity = activity;
        this.channel = new CallChannel(messenger, "prisavik/activity_result");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (!"open".equals(call.method)) {
            result.notImplemented();
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse((String) call.argument("url"))), 4102);
        pendingResult = result;
    }
}
