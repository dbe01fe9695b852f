// Stand-in for a messaging library's bound-service request: the intent and the task finished when it is handled.
package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class IntentTaskHolder {
    public final Intent intent;
    public final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();

    public IntentTaskHolder(Intent intent) {
        this.intent = intent;
    }
}
