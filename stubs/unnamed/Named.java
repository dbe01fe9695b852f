// Stand-in for the Kotlin stdlib's Function marker interface.
package unnamed;

public interface Named {
}
