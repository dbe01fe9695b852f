// Stand-in for a media library's country-code helper: the locale-independent upper-case form.
package unnamed;

import java.util.Locale;

public final class CountryCodes {
    public static String normalize(String code) {
        return code.toUpperCase(Locale.US);
    }
}
