// Stand-in for Play services' generated SafeParcelable creator (kind 3, the only one used: CapturedIntent).
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class CapturedIntentCreator implements Parcelable.Creator<CapturedIntent> {
    public CapturedIntentCreator(int kind) {
    }

    // A header's length follows it unless its high half is not 0xFFFF, then the high half is the length.
    private static int length(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public CapturedIntent createFromParcel(Parcel parcel) {
        int end = length(parcel, parcel.readInt());
        end += parcel.dataPosition();
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = length(parcel, header);
            int next = parcel.dataPosition() + size;
            if ((header & 0xFFFF) == 1 && size > 0) intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.setDataPosition(next);
        }
        return new CapturedIntent(intent);
    }

    @Override
    public CapturedIntent[] newArray(int size) {
        return new CapturedIntent[size];
    }
}
