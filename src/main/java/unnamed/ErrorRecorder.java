/*
 * Records a failed field of SignalCollector.buildLocationSignals as an error entry, keeping at most 20 entries
 * (SignalCollector's MAX_ERRORS).
 */
package unnamed;

import java.util.ArrayList;

public final class ErrorRecorder {
    public final ArrayList errors;
    public final SignalCollector collector;

    public ErrorRecorder(ArrayList errors, SignalCollector collector) {
        this.errors = errors;
        this.collector = collector;
    }

    public void invoke(String field, Throwable e) {
        if (errors.size() < 20) {
            errors.add(SignalCollector.errorEntry(field, e));
        }
    }
}
