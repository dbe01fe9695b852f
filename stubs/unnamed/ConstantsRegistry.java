// Stand-in for a media library's constants: the default country (the device locale's
// country) and the allocator's buffer capacity.
package unnamed;

import java.util.Locale;

public final class ConstantsRegistry {
    public static final String value = Locale.getDefault().getCountry();

    /** How many bufferSize-byte buffers the byte limit holds, rounded up. */
    public static int capacity(int limit, int bufferSize) {
        return (limit + bufferSize - 1) / bufferSize;
    }
}
