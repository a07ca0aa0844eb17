package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import ru.yandex.common.clid.ClidItem;

public interface ClidService2 extends IInterface {

    List<ClidItem> getClids() throws RemoteException;

}
