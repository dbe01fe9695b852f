// Stand-in for a worker queue's transaction: begun on creation, end() makes the enclosing one current again.
package unnamed;

public final class Transaction {
    private final TransactionState state;
    private final Object parent;

    public Transaction(TransactionState state) {
        this.state = state;
        parent = state.current;
        state.current = this;
    }

    public void end() {
        state.current = parent;
    }
}
