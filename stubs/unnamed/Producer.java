// Stand-in for the Kotlin stdlib's Function0.
package unnamed;

public interface Producer {
    Object invoke();
}
