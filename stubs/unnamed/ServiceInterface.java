// Stand-in for a one-method callback AIDL interface. The descriptor is this interface's name.
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = "unnamed.ServiceInterface";
}
