/*
 * Turns VIEW intents into a pending invite, hotline or room code and tells the other side over a
 * named channel that a code is ready. handleIntent tries invite, then hotline, then room, and
 * stops at the first kind that yields a token, storing it in the matching field. Each channel is
 * wired to a DeepLinkCallHandler of kind 0, 1 or 2 that shares this object. A failed notification
 * is ignored, and the stored code is kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prisavik.prisavik.MainActivity;

import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkHandler {
    /**
     * Checked against the lowercased host, so every entry here must be lowercase.
     */
    public static final Set ALLOWED_HOSTS = SetFactory.of(new String[]{"app.example", "www.app.example", "links.example"});
    public static final SerializableRegex INVITE_CODE_PATTERN = new SerializableRegex("^[A-Za-z0-9_-]{32}$");
    /**
     * Accepts 3 to 32 characters of lowercase letters, digits, underscores or hyphens, with a
     * letter or digit at both ends.
     */
    public static final SerializableRegex ROOM_NAME_PATTERN = new SerializableRegex("^[a-z0-9][a-z0-9_-]{1,30}[a-z0-9]$");
    public String roomCode;
    public String inviteCode;
    public String hotlineCode;
    public final Activity activity;
    public final CallChannel roomLinksChannel;
    public final CallChannel inviteLinksChannel;
    public final CallChannel hotlineLinksChannel;

    public DeepLinkHandler(MainActivity activity, ChannelMessenger messenger) {
        this.activity = activity;
        this.roomLinksChannel = new CallChannel(messenger, "prisavik/room_links");
        this.inviteLinksChannel = new CallChannel(messenger, "prisavik/invite_links");
        this.hotlineLinksChannel = new CallChannel(messenger, "prisavik/hotline_links");
        this.roomLinksChannel.setMethodCallHandler(new DeepLinkCallHandler(this, 0));
        this.inviteLinksChannel.setMethodCallHandler(new DeepLinkCallHandler(this, 1));
        this.hotlineLinksChannel.setMethodCallHandler(new DeepLinkCallHandler(this, 2));
    }

    /**
     * When notify is false the code is only stored, and tokenAvailable is not invoked.
     */
    public final void handleIntent(Intent intent, boolean notify) {
        String inviteToken;
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
            inviteToken = null;
        } else {
            inviteToken = UriTokens.tokenAfter(intent.getData(), "/i");
        }
        // An invite match returns at once, so a link that fits several forms counts only as an
        // invite.
        if (inviteToken != null) {
            this.inviteCode = inviteToken;
            if (notify) {
                try {
                    this.inviteLinksChannel.invoke("tokenAvailable", null, null);
                } catch (Exception e) {
                    // failures to notify are ignored
                }
            }
            return;
        }

        // Hotline links: https on an allowed host and default port, code in "/c/<code>" or "/c#<code>"
        String hotlineToken = null;
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
            Uri data = intent.getData();
            if (data != null && Intrinsics.areEqual(data.getScheme(), "https")) {
                String host = data.getHost();
                if (host != null) {
                    String lowerHost = host.toLowerCase(Locale.ROOT);
                    // getPort returns -1 when the URI names no port, so both the default port and
                    // an explicit 443 are accepted.
                    if (ALLOWED_HOSTS.contains(lowerHost) && (data.getPort() == -1 || data.getPort() == 443)) {
                        String encodedPath = data.getEncodedPath();
                        if (encodedPath != null) {
                            String candidate;
                            // A bare /c or /c/ path takes its code from the fragment, /c/<code>
                            // takes the trimmed remainder, and any other path yields nothing.
                            // Example: path /c with fragment Team-1 gives candidate Team-1, which
                            // becomes team-1 and matches the room-name pattern.
                            if (!encodedPath.equals("/c/") && !encodedPath.equals("/c")) {
                                if (encodedPath.startsWith("/c/")) {
                                    candidate = StringOps.trimToken(StringOps.removePrefix(encodedPath, "/c/"));
                                } else {
                                    candidate = null;
                                }
                            } else {
                                candidate = data.getEncodedFragment();
                            }
                            if (candidate != null) {
                                // Lowercased before matching, so mixed-case codes are accepted and
                                // always stored in lowercase.
                                String code = candidate.toLowerCase(Locale.ROOT);
                                if (ROOM_NAME_PATTERN.matches(code)) {
                                    hotlineToken = code;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (hotlineToken != null) {
            this.hotlineCode = hotlineToken;
            if (notify) {
                try {
                    this.hotlineLinksChannel.invoke("tokenAvailable", null, null);
                } catch (Exception e) {
                    // failures to notify are ignored
                }
            }
            return;
        }

        String roomToken;
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
            roomToken = null;
        } else {
            roomToken = UriTokens.tokenAfter(intent.getData(), "/r");
        }
        // Room links are checked last, so no early return follows.
        if (roomToken != null) {
            this.roomCode = roomToken;
            if (notify) {
                try {
                    this.roomLinksChannel.invoke("tokenAvailable", null, null);
                } catch (Exception e) {
                    // failures to notify are ignored
                }
            }
        }
    }
}
