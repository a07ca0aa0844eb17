/*
 * Client-side proxy that calls the remote getClids over a Binder and reads the returned ClidItem
 * list from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import ru.yandex.common.clid.ClidItem;

final class ClidServiceProxy implements IClidService {

    private IBinder binder;

    ClidServiceProxy(IBinder binder) {
        this.binder = binder;
    }
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override public final List<ClidItem> getClids() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.yandex.common.clid.IClidService");
            this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // This rethrows an exception reported by the service side, so the list is read only
            // from a successful reply; both parcels go back to the pool either way.
            reply.readException();
            return reply.createTypedArrayList(ClidItem.CREATOR);
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }
}
