// Stand-in for a media library's CueEncoder: the cues and their duration marshalled into a Parcel's bytes.
package unnamed;

import android.os.Parcel;
import java.util.List;

public final class Codec {
    public static byte[] encode(List<?> payload, TimeBase base) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeList(payload);
            parcel.writeLong(base.durationUs);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
