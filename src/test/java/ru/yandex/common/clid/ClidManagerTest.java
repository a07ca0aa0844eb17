/*
 * Tests ClidManager's choice of clids and bar owner. After an update request and an idle main
 * looper, the manager is ready, holds the app's own clid and names the app as the newest package.
 * The app's ClidService serves those clids over a binder, and the test calls it through a proxy so
 * the items pass through Parcels. A second package registered with its own answering service then
 * takes over as newest and supplies the clid. Once that service is removed, ownership returns to
 * the app.
 */
package ru.yandex.common.clid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import ru.yandex.searchlib.SearchlibTestApp;
import unnamed.ClidManager;
import unnamed.ClidServiceStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = SearchlibTestApp.class)
public class ClidManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        SearchlibTestApp.newProcess();
    }

    @Test
    public void ownClidsComeFromTheManifestAndANewerAppTakesTheBar() throws Exception {
        ClidManager manager = ClidManager.getInstance();
        // The update completes only after the main looper is idled, so the assertions below must
        // follow idleMainLooper.
        ClidService.requestUpdate();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isReady());
        assertEquals("2000001", manager.getClid(app.getPackageName(), ClidManager.CLID_1));
        assertEquals(app.getPackageName(), manager.getMaxVersionPackage());
        assertTrue(manager.isReadyForSplash());

        // the service hands the same clids to other apps, across processes (the binder's parcels)
        IBinder binder = Robolectric.buildService(ClidService.class).create().get().onBind(new Intent(ClidService.ACTION));
        // A plain Binder has no local interface, so asInterface builds a proxy. onTransact
        // forwards every call to the service's real binder, and the clid list is marshalled
        // through Parcels both ways.
        List<ClidItem> served = ClidServiceStub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        }).getClids();
        assertEquals(5, served.size());
        // The last served item must carry the same clid that the manager holds for that type in
        // the app's own package.
        assertEquals(manager.getClid(app.getPackageName(), served.get(4).type), served.get(4).clid);

        // another app with a newer library answers through its own service and owns the bar
        ComponentName other = new ComponentName("com.example.other", ClidService.class.getName());
        // The ServiceInfo and the intent filter for ClidService.ACTION make the package manager
        // list the other package. Binding to that component is then answered by the stub below.
        ServiceInfo info = new ServiceInfo();
        info.packageName = other.getPackageName();
        info.name = other.getClassName();
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other, new IntentFilter(ClidService.ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(other, new ClidServiceStub() {
            @Override
            public List<ClidItem> getClids() {
                return Collections.singletonList(new ClidItem(ClidManager.CLID_1, other.getPackageName(), 1000, "3000001"));
            }
        });
        ClidService.requestUpdate();
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.other", manager.getMaxVersionPackage());
        assertEquals("3000001", manager.getClidInfo(null, ClidManager.CLID_1).clid);
        // While another package owns the bar, this app is not ready for the splash screen.
        assertFalse(manager.isReadyForSplash());

        // uninstalled, it owns nothing
        shadowOf(app.getPackageManager()).removeService(other);
        ClidService.requestUpdate();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getPackageName(), manager.getMaxVersionPackage());
    }
}
