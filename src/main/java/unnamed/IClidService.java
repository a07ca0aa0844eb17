/*
 * Binder interface of a remote service whose only call returns its list of ClidItem entries.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import ru.yandex.common.clid.ClidItem;

public interface IClidService extends IInterface {

    List<ClidItem> getClids() throws RemoteException;

}
