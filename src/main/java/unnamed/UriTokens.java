/*
 * Takes the code after a path prefix from a deep link, with the rules of the hotline link in
 * DeepLinkHandler.handleIntent: https, an allowed host, port -1 or 443, the fragment for a bare prefix path
 * and the trimmed rest for prefix/<rest>. Invite codes (/i) keep their case and must match
 * INVITE_CODE_PATTERN; other codes (/r) are lowercased and must match ROOM_NAME_PATTERN.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

public final class UriTokens {
    private UriTokens() {
    }

    public static String tokenAfter(Uri uri, String prefix) {
        if (uri == null || !"https".equals(uri.getScheme()) || uri.getHost() == null
                || !DeepLinkHandler.ALLOWED_HOSTS.contains(uri.getHost().toLowerCase(Locale.ROOT))
                || uri.getPort() != -1 && uri.getPort() != 443) {
            return null;
        }
        String path = uri.getEncodedPath();
        String candidate;
        if (path == null) {
            return null;
        } else if (path.equals(prefix) || path.equals(prefix + "/")) {
            candidate = uri.getEncodedFragment();
        } else if (path.startsWith(prefix + "/")) {
            candidate = StringOps.trimToken(StringOps.removePrefix(path, prefix + "/"));
        } else {
            return null;
        }
        if (candidate == null) {
            return null;
        }
        if (prefix.equals("/i")) {
            return DeepLinkHandler.INVITE_CODE_PATTERN.matches(candidate) ? candidate : null;
        }
        String code = candidate.toLowerCase(Locale.ROOT);
        return DeepLinkHandler.ROOM_NAME_PATTERN.matches(code) ? code : null;
    }
}
