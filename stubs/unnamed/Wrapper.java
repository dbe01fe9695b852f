// Stand-in for the Kotlin stdlib's Result.Failure: the boxed throwable of a failed result.
package unnamed;

public class Wrapper {
    public final Throwable failure;

    public Wrapper(Throwable failure) {
        this.failure = failure;
    }
}
