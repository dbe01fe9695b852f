/*
 * Receives Binder transactions for ServiceInterface. Code 1 carries an int and an optional Bundle
 * and is handed to the delegate. The descriptor query returns the interface name, and any other
 * code goes to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceStub extends Binder implements ServiceInterface {
    public static final int VERSION;
    public final ServiceDelegate delegate;

    static {
        VERSION = 0;
    }

    public ServiceStub(ServiceDelegate delegate) {
        super();
        this.delegate = delegate;
        attachInterface(this, ServiceInterface.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = ServiceInterface.DESCRIPTOR;
        // Only codes in the user range 1 to 0xFFFFFF are checked against the interface token; the
        // descriptor query falls outside it and is answered without a check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // interface descriptor query
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int readInt = data.readInt();
        // readTypedObject can return null for an absent Bundle, and the reads must follow the
        // caller's write order: int first, then the Bundle.
        Bundle bundle = data.readTypedObject(Bundle.CREATOR);
        this.delegate.deliver(readInt, bundle);
        return true;
    }
}
