/*
 * Value object carrying one player id, with equality and hashing based on that id alone.
 */
package unnamed;

public final class PlatformVideoViewCreationParams {
    public final long playerId;

    public PlatformVideoViewCreationParams(long j) {
        this.playerId = j;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires an exact class match, so a subclass instance never equals this one; two
        // instances with the same playerId are equal.
        if (obj != null && obj.getClass().equals(PlatformVideoViewCreationParams.class)) {
            if (this == obj) {
                return true;
            }
            return Values.equal(this.playerId, ((PlatformVideoViewCreationParams) obj).playerId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds the class hash times 31 to the id's hash.
        return Values.hash(this.playerId) + (PlatformVideoViewCreationParams.class.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PlatformVideoViewCreationParams(playerId=" + this.playerId + ")";
    }
}
