// Stand-in for the Kotlin stdlib's Function1.
package unnamed;

public interface Function1 {
    Object invoke(Object argument);
}
