/*
 * Shows or removes an ongoing notification bar and runs only as a started service. Every static
 * entry point funnels through maybeStartService, which can throttle, stop the service when
 * notifications are disabled, defer until ClidManager is ready, or leave the bar to the package
 * ClidManager reports as the highest version. Each onStart reconciles stored preferences and fixes
 * a mode: 1 to show, 0 to cancel. It then queues a NotificationUpdateTask on the serial executor,
 * which builds or cancels the notification and calls stopSelf. The static nextUpdateTime is shared
 * by all callers in the process.
 */
package ru.yandex.searchlib.notification;

import ru.yandex.searchlib.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ru.yandex.common.clid.ClidService;
import ru.yandex.searchlib.LibraryConfiguration$ClidIntentParameters;
import ru.yandex.searchlib.PreferencesManager;

import unnamed.SearchApplication;
import unnamed.ClidManager;

public class NotificationService extends Service {

    /**
     * Passed to the click handler so the content intent carries the "clid_type" extra.
     */
    static final LibraryConfiguration$ClidIntentParameters clidParameters = new ClidTypeParameters();

    /**
     * Null until onCreate; showNotification dereferences it, so the bar can only be built after
     * onCreate.
     */
    SearchApplication searchLib = null;

	private final NotificationBar bar;
	private final NotificationPreferencesWrapper preferences;
	/**
	 * Starts at 0, so the first throttled call always passes. It is advanced by every call that
	 * passes the gate, throttled or not.
	 */
	private static long nextUpdateTime;
	/**
	 * 15 minutes, which is 900000 ms.
	 */
	public static final long updateInterval = TimeUnit.MINUTES.toMillis(15);

    public NotificationService() {
		super();
		bar = new NotificationBar(this);
		preferences = NotificationPreferencesWrapper.getInstance();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only.
		return null;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        searchLib = SearchApplication.fromContext(this);
    }

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		StringBuilder sb = new StringBuilder();
		sb.append(getPackageName()).append(" NotificationService:OnStart Intent: ").append(intent);
		if (intent != null) {
			sb.append(getPackageName()).append(" NotificationService:OnStart Intent: ").append(intent.toString());
		}

        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        // Null means no explicit value is stored. Only a stored false is propagated, as a disable;
        // a stored true is ignored.
        Boolean newPref = preferencesManager.getNotificationEnabled();
        if ((newPref != null) && !newPref.booleanValue()) {
            NotificationPreferencesWrapper.disableNotification();
        }

        // Cleared right away so the stored value is applied once, not on every start.
        preferencesManager.clearNotificationEnabled();

        sb = new StringBuilder();
		sb.append(SearchApplication.getAppContext().getPackageName()).
				append(" process ").append(ClidManager.getInstance().getClid(
                ClidManager.processName.split(":")[0], ClidManager.clidType)
        );
		// The extra defaults to true, so plain starts run checkFirstTime. requestSettingsUpdate
		// and startForPackage pass false to skip it, and a null intent skips it too.
		if (intent != null && intent.getBooleanExtra("update_preferences", true)) {
			NotificationPreferencesWrapper.checkFirstTime();
		}

		// 1 shows the notification, 0 cancels it
		final int mode = !NotificationPreferencesWrapper.isNotificationEnabled() ? 0 : 1;

        // The serial executor runs tasks one at a time in submission order, off the main thread.
        // Show and cancel work from back-to-back starts therefore never overlaps.
        AsyncTask.SERIAL_EXECUTOR.execute(new NotificationUpdateTask(this, mode, intent, startId));
	}

	/**
	 * Builds the bar as RemoteViews: it resets every informer to hidden, counts the available
	 * ones, and shows the extra container only when at least one is available. Each available
	 * informer then gets the count.
	 */
	static void showNotification(NotificationService service) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext());
		// NotificationCompat.Builder setters return the same builder, so iconBuilder and builder
		// are one object.
		NotificationCompat.Builder iconBuilder = builder.setSmallIcon(R.drawable.searchlib_notification_icon);
		iconBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		iconBuilder.setWhen(System.currentTimeMillis()).setOngoing(true);

		NotificationManager notificationManager = (NotificationManager) service.getSystemService(
                Context.NOTIFICATION_SERVICE
        );

		final Context ctx = service.getApplicationContext();
		RemoteViews view = new RemoteViews(ctx.getPackageName(), R.layout.yandex_bar);
		// The container starts hidden and is re-shown below only if an informer qualifies.
		view.setViewVisibility(R.id.yandex_bar_additional, View.GONE);

        // All three informer areas are reset first so views from the previous build are not left
        // showing.
        TrafficInformerData.hideViews(view);
        RatesInformerDataFlavor.initViews(view);
        WeatherInformerData.hideViews(view);

		InformerDataProvider informerDataProvider = new InformerDataProvider();
		ArrayList<BaseInformerData> candidates = new ArrayList<>();
		// The flavor may hold null informers; both loops skip them.
		candidates.add(informerDataProvider.flavor.trafficData);
		candidates.add(informerDataProvider.flavor.weatherData);
		candidates.add(informerDataProvider.flavor.ratesData);

		// Example: traffic unavailable, weather and rates available gives availableCount 2, a
		// visible container, and updateViews(ctx, view, 2) for each of the two.
		int availableCount = 0;
		for (BaseInformerData candidate : candidates) {
			if (candidate != null && candidate.isAvailable()) {
				availableCount++;
			}
		}
		view.setViewVisibility(R.id.yandex_bar_additional, availableCount <= 0 ? View.GONE : View.VISIBLE);

		for (BaseInformerData candidate : candidates) {
			if (candidate != null && candidate.isAvailable()) {
				candidate.updateViews(ctx, view, availableCount);
			}
		}

		builder.setContent(view);
        // The lock setting replaces the priority set above, so the final value is either high or
        // low.
        if (NotificationPreferencesWrapper.isLockNotificationEnabled()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
        }
		// The configured click handler builds the PendingIntent. shouldAskForTurnOff decides
		// whether the click opens settings.
		builder.setContentIntent(
                service.searchLib.configuration.notificationBarClickHandler.createPendingIntent(
                        service.searchLib,
                        NotificationPreferencesWrapper.shouldAskForTurnOff(),
                        clidParameters
                ));

		Notification notification = builder.build();

		// FLAG_NO_CLEAR, together with setOngoing, keeps the bar from being swiped or cleared by
		// the user.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// This id must match the one in cancelNotification, or the bar could not be removed.
		notificationManager.notify(19810816, notification);
	}

    @Override
    public void onDestroy() {
        StringBuilder sb = new StringBuilder();
        sb.append(getPackageName()).append(" ONDESTROY");
        super.onDestroy();
    }

    public static void cancelNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(19810816);
	}

    /**
     * Unthrottled refresh after a settings change. "update_preferences" false skips checkFirstTime
     * in onStart.
     */
    public static void requestSettingsUpdate(Context context) {
        Intent updateSettings = new Intent(context, NotificationService.class);
        updateSettings.putExtra("settingsChanged", true);
        updateSettings.putExtra("update_preferences", false);
        NotificationPreferencesWrapper.getInstance();
        maybeStartService(updateSettings, context, false);
    }

    /**
     * Targets the NotificationService class inside another package through an explicit component.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets it reach a package that is in the stopped state. A null
     * package does nothing. The gate checks still use this app's own package name.
     */
    public static void startForPackage(String packageName) {
        if (packageName != null) {
            Intent service = new Intent()
                    .setComponent(new ComponentName(packageName,
                            NotificationService.class.getCanonicalName()))
                    .setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            service.putExtra("settingsChanged", true);
            service.putExtra("update_preferences", false);
            Context appContext = SearchApplication.getAppContext();
            NotificationPreferencesWrapper.getInstance();
            maybeStartService(service, appContext, false);
        }
    }

    /**
     * The notification is cancelled first so none is left behind once the service stops.
     */
    private static void stopNotificationService(Context context) {
        cancelNotification(context);
        context.stopService(new Intent(context, NotificationService.class));
    }

    /**
     * The only throttled entry point: repeated calls within 15 minutes of the last gated call
     * return without doing anything.
     */
    public static void startForCurrentApp() {
        Intent intent = new Intent(SearchApplication.getAppContext(), NotificationService.class);
        Context appContext = SearchApplication.getAppContext();
        NotificationPreferencesWrapper.getInstance();
        maybeStartService(intent, appContext, true);
    }

	/**
	 * Trace: a throttled call at t with nextUpdateTime 0 proceeds and sets t+900000. Another
	 * throttled call at t+60000 returns early. An unthrottled call at t+60000 proceeds and moves
	 * the window to t+960000.
	 */
	static void maybeStartService(Intent intent, Context context, boolean respectUpdateInterval) {
        ClidManager clidManager = ClidManager.getInstance();
        String packageName = context.getPackageName();

        StringBuilder sb = new StringBuilder();
		sb.append(packageName).append("MAYBE START SERVICE");
		long now = System.currentTimeMillis();
		if (respectUpdateInterval && now < nextUpdateTime) {
            sb = new StringBuilder();
			sb.append(packageName).append("MAYBE START SERVICE: UPDATE_TIME hasn't passed yet");
			return;
		}
		// Set before the outcome is known, so calls that end in a stop or a deferral also start a
		// new window.
		nextUpdateTime = now + updateInterval;

        // With notifications disabled the bar is cancelled and the service stopped, whatever the
        // intent asked for.
        if (!NotificationPreferencesWrapper.isNotificationEnabled()) {
            sb = new StringBuilder();
            sb.append(packageName).append("MAYBE START SERVICE: EXIT 2");
            stopNotificationService(context);
        } else if (clidManager.isReady()) {
            sb = new StringBuilder();
            sb.append(packageName).append("MAYBE START SERVICE: CLID MANAGER IS READY");
            NotificationPreferencesWrapper.checkFirstTime();

            // When the flavor flag is on, only the package ClidManager reports as highest version
            // keeps a running service; every other package stops its own. When the flag is off,
            // the service always starts.
            if (NotificationServiceFlavor.isEnabled(context)
                    && !packageName.equals(clidManager.getMaxVersionPackage())) {
                sb = new StringBuilder();
                sb.append(packageName).append("MAYBE START SERVICE: EXIT 1");
                stopNotificationService(context);
            } else {
                sb = new StringBuilder();
                sb.append(packageName).append("MAYBE START SERVICE: START SERVICE");
                context.startService(intent);
            }
        } else {
            sb = new StringBuilder();
            sb.append(packageName).append("MAYBE START SERVICE: CLID MANAGER IS NOT READY");

            // Each not-ready call adds another listener; each removes itself after its first tick
            // and retries through this method.
            ClidManager.getInstance().addTickListener(new NotificationService$ClidManagerReadyStateListener(intent));
            ClidService.requestUpdate();
        }
	}

	/**
	 * Tags click intents with this library's clid type.
	 */
	static final class ClidTypeParameters implements LibraryConfiguration$ClidIntentParameters {

		@Override
		public final void applyTo(Intent intent)
		{
			intent.putExtra("clid_type", ClidManager.clidType);
		}
	}

    /**
     * Carries the mode fixed in onStart, so a later preference change affects only later starts.
     */
    static class NotificationUpdateTask implements Runnable {

        final NotificationService service;
        final int mode;
        final Intent intent;
        final int startId;

        NotificationUpdateTask(NotificationService service, int mode, Intent intent, int startId)
        {
            this.service = service;
            this.mode = mode;
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public void run()
        {
            if(this.mode == 1)
            {
                // The ".NOTIFICATION_UPDATE" broadcast is sent before the bar is rebuilt.
                service.sendBroadcast(new Intent(service.getApplicationContext().getPackageName() + ".NOTIFICATION_UPDATE"));
                NotificationService.showNotification(service);
            } else
            {
                NotificationService.cancelNotification(service.getApplicationContext());
            }

            // stopSelf with a startId stops the service only if no newer start has arrived. A
            // later start therefore keeps it alive until its own task runs.
            service.stopSelf(this.startId);
        }
    }
}
