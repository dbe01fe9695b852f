/*
 * Singleton whose equals treats any instance of the same class as equal and whose hashCode is
 * constant; its static initializer registers three integers on class load.
 */
package unnamed;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    static {
        IntRegistry.register(1);
        IntRegistry.register(2);
        IntRegistry.register(3);
    }

    @Override public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        else return true;
    }

    @Override public final int hashCode() {
        return 29791;
    }
}
