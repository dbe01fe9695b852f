// Stand-in for the Kotlin stdlib's Ref.ObjectRef: a value a lambda writes for its caller.
package unnamed;

public final class ValueHolder {
    public volatile Object value;
}
