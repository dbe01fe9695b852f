// Stand-in for the receiver of the AIDL callback: an int and an optional Bundle.
package unnamed;

import android.os.Bundle;

public interface ServiceDelegate {
    void deliver(int code, Bundle extras);
}
