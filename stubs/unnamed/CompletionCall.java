/* Stand-in for a document-database client's merged lambdas. Kind 13, run as a transaction body: one garbage
 * collection of store a by collector b. Kind 22, the completion listener of a transaction attempt of runner a
 * with transaction b: a successful user function commits and completes the runner's task with its value; a
 * failed one is retried while attempts remain (any failure counts), else fails the runner's task.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.function.Supplier;

public class CompletionCall implements Supplier<Object>, OnCompleteListener<Object> {
    private final int kind;
    private final Object a;
    private final Object b;

    public CompletionCall(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public Object get() {
        return ((GarbageOptions) b).collect(((GarbageStore) a).database);
    }

    @Override
    public void onComplete(Task<Object> task) {
        ListSource runner = (ListSource) a;
        if (task.isSuccessful()) {
            ((Request) b).commit();
            runner.result.trySetResult(task.getResult());
        } else if (runner.attemptsRemaining-- > 0) {
            runner.scheduler.executor.execute(new ActionRunner(runner, 22));
        } else {
            runner.result.trySetException(task.getException());
        }
    }
}
