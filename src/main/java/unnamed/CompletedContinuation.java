/*
 * Immutable value holding a result with an optional cancel handler, cancellation listener, resume
 * token and cancellation cause, plus field-by-field equality, hashing and text. The flag
 * constructor and copy read bit masks in n to choose, per field, between a given argument and
 * either null or an existing value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {

    public final Object result;

    public final CancelCallback cancelHandler;

    public final CancellationListener onCancellation;

    public final Object idempotentResume;

    public final Throwable cancelCause;

    public CompletedContinuation(final Object result, final CancelCallback cancelHandler, final CancellationListener onCancellation, final Object idempotentResume, final Throwable cancelCause) {
        super();
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Bits set in n reset the matching arguments to null
    public CompletedContinuation(final Object result, final CancelCallback cancelHandler, final CancellationListener onCancellation, final Throwable cancelCause, final int n) {
        // Bit 2 nulls cancelHandler, bit 4 nulls onCancellation and bit 16 nulls cancelCause,
        // while idempotentResume is always null whatever n holds. Example: n of 6 keeps only
        // result and cancelCause.
        this(result, (n & 2) != 0 ? null : cancelHandler, (n & 4) != 0 ? null : onCancellation, null, (n & 16) != 0 ? null : cancelCause);
    }

    // Copies the given instance; bits set in n keep its original values
    public static CompletedContinuation copy(final CompletedContinuation completedContinuation, CancelCallback cancelHandler, Throwable cause, int n) {
        // result, onCancellation and idempotentResume always come from the source; only
        // cancelHandler and cause can differ.
        final Object result = completedContinuation.result;

        // Example: copy(c, h, t, 2) keeps c's cancelHandler but takes t as the cause; with n of 0
        // both h and t are used.
        if ((n & 2) != 0) {
            cancelHandler = completedContinuation.cancelHandler;
        }

        final CancellationListener onCancellation = completedContinuation.onCancellation;
        final Object idempotentResume = completedContinuation.idempotentResume;

        if ((n & 16) != 0) {
            cause = completedContinuation.cancelCause;
        }

        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cause);
    }

    @Override
    public final boolean equals(final Object o) {
        // Compares the five fields in declaration order through EqualityUtil.areEqual and stops at
        // the first mismatch; only another CompletedContinuation can be equal.
        if (this == o) {
            return true;
        } else if (o instanceof CompletedContinuation) {
            final CompletedContinuation completedContinuation = (CompletedContinuation) o;
            if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
                return false;
            }  else if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
                return false;
            }  else if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
                return false;
            }  else if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
                return false;
            }  else if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the five field hashes with multiplier 31 in the order equals compares them, with
        // null counting as 0. Example: with only result set and hashing to 1, the result is 31 to
        // the fourth, 923521.
        final Object result = this.result;
        int n = 0;
        int hashCode;
        if (result == null) {
            hashCode = 0;
        }  else {
            hashCode = result.hashCode();
        }
        final int n2 = hashCode * 31;
        final CancelCallback cancelHandler = this.cancelHandler;
        int hashCode2;
        if (cancelHandler == null) {
            hashCode2 = 0;
        }  else {
            hashCode2 = cancelHandler.hashCode();
        }
        final CancellationListener onCancellation = this.onCancellation;
        int hashCode3;
        if (onCancellation == null) {
            hashCode3 = 0;
        }  else {
            hashCode3 = onCancellation.hashCode();
        }
        final Object idempotentResume = this.idempotentResume;
        int hashCode4;
        if (idempotentResume == null) {
            hashCode4 = 0;
        }  else {
            hashCode4 = idempotentResume.hashCode();
        }
        final Throwable cancelCause = this.cancelCause;
        if (cancelCause != null) {
            n = cancelCause.hashCode();
        }
        return (((n2 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + n;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, with null fields shown as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }
}
