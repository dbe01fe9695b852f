// Stand-in for the Kotlin stdlib's Function2.
package unnamed;

public interface Function2 {
    Object invoke(Object first, Object second);
}
