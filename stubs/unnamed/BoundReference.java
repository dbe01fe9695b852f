// Stand-in for the Kotlin stdlib's FunctionReferenceImpl: a function reference bound to its receiver.
package unnamed;

public abstract class BoundReference {
    protected final Object receiver;

    // arity, owner, name, signature and flags are reflection metadata that nothing here reads.
    protected BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }
}
