/*
 * Wraps one Intent so it can cross a Parcel. writeToParcel writes the intent as field 1 inside a
 * header that finishHeader closes, and CREATOR rebuilds it.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class CapturedIntent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CapturedIntent> CREATOR = new CapturedIntentCreator(3);
    public final Intent intent;

    public CapturedIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int x = SafeParcelWriter.beginHeader(20293, parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, flags, false);
        SafeParcelWriter.finishHeader(x, parcel);
    }
}
