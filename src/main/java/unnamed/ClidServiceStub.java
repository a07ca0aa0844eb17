/*
 * Service-side Binder base: subclasses implement getClids, and onTransact unpacks calls sent by
 * ClidServiceProxy and writes the list back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import ru.yandex.common.clid.ClidItem;

public abstract class ClidServiceStub extends Binder implements IClidService {
    public ClidServiceStub() {
        this.attachInterface(this, "ru.yandex.common.clid.IClidService");
    }

    /**
     * Gives null for a null binder, the local object itself when the service is in this process,
     * and otherwise a ClidServiceProxy that marshals the calls.
     */
    public static IClidService asInterface(IBinder service) {
        IInterface iface;
        return service==null?null:((iface = service.queryLocalInterface("ru.yandex.common.clid.IClidService"))!=null && iface instanceof IClidService)?(IClidService)iface:new ClidServiceProxy(service);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case Binder.INTERFACE_TRANSACTION: {
                reply.writeString("ru.yandex.common.clid.IClidService");
                break;
            }
            case IBinder.FIRST_CALL_TRANSACTION: {
                // Checks that the token written by the proxy matches this interface before calling
                // getClids; the reply layout (a no-exception marker, then the typed list) mirrors
                // what the proxy reads.
                data.enforceInterface("ru.yandex.common.clid.IClidService");
                List<ClidItem> clids = this.getClids();
                reply.writeNoException();
                reply.writeTypedList(clids);
                break;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }

        return true;
    }
}
