/*
 * Builds a static set of the names from TypeRegistry.INSTANCE once at class load, for fast
 * membership checks.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedTypes {
    public static final HashSet supportedTypes = new HashSet<>(Arrays.asList(TypeRegistry.INSTANCE.names()));
}
