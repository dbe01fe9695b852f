// Stand-in for a worker queue's transaction bookkeeping: the Transaction in progress, or null.
package unnamed;

public final class TransactionState {
    public Object current;
}
