/*
 * Runs an Android IntentService that carries out a logging library's background work. Each intent
 * action selects one branch of onHandleIntent, which runs on the service's single worker thread,
 * so actions are handled one at a time. Alarm-driven actions upload the accumulated log slices
 * over HTTP, check delivery with a follow-up GET, and then commit or roll back the slice. Each
 * stage hands its outcome to the next by starting this same service with a new action and extras,
 * so that result is processed after the current intent finishes. Device, app-version and
 * user-birth events are queued at most once per configured period, and heartbeat and autosend
 * alarms are scheduled through AlarmManager, with shared settings and counters kept in the
 * KeysDbHelper singleton.
 */
package ru.yandex.common.session;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.common.session.service.SliceLogInfo;
import ru.yandex.se.log.AndroidDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.AppBindEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ClientServerTimeSyncEvent$Builder;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.HeartbeatEvent$Builder;
import ru.yandex.se.log.LoggerLibVersionEvent$Builder;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UserBirthEvent$Builder;
import ru.yandex.se.log.Version;

import unnamed.DeliveryStatus;
import unnamed.UserSession;
import unnamed.CommitLogsTask;
import unnamed.UserSessionHolder;
import unnamed.AllProvidersMediator;
import unnamed.DeleteLogsWithStateOperation;
import unnamed.EventReporter;
import unnamed.KeysDbHelper;
import unnamed.YLogger;
import unnamed.LogsRequestBuilder;
import unnamed.FormPart;
import unnamed.PermissionChecker;
import unnamed.PlatformKeyHelper;
import unnamed.TimeContextProvider;
import unnamed.VerifierUriBuilder;
import unnamed.UserIdProvider;
import unnamed.LibVersionProvider;

/**
 * IntentService subclass: every public entry point is an intent action string, and the private
 * helpers below are only reached from onHandleIntent on the worker thread.
 */
public class LogsHelperService extends IntentService {

    public LogsHelperService(){
        // The name passed to IntentService becomes the name of the worker thread that runs
        // onHandleIntent.
        super("LogsHelperService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // An intent without an action matches no branch below, so it is dropped before any
        // database setup happens.
        if ((intent == null) || (intent.getAction() == null)) {
            return;
        }

        // set applicationContext
        KeysDbHelper.init(getApplicationContext());

        final KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger:LogsHelperService]", "onHandleIntent: KeysDBHelper.getInstance() returned null");
            return;
        }

        // Autosend scheduling is not done inline. It is queued as a separate SCHEDULE_AUTOSEND
        // intent, which runs after this one, and the periodic events are logged right away.
        if ("ru.yandex.common.session.INIT_LOGGER_ACTION".equals(intent.getAction())) {
            // at first autosend by alarms
            Context context = getApplicationContext();
            Intent scheduleAutosenIntent = new Intent(context, LogsHelperService.class);
            scheduleAutosenIntent.setAction("ru.yandex.common.session.SCHEDULE_AUTOSEND");
            context.startService(scheduleAutosenIntent);

            logPeriodicEvents();

        } else if ("ru.yandex.common.session.CHECK_DELIVERY_ACTION".equals(intent.getAction())) {

            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.CHECK_LOGS_DELIVER_ACTION!");

            // The slice info arrives as raw Parcel bytes rather than a Parcelable extra, so it is
            // rebuilt by hand here.
            byte[] extraBuffer = intent.getByteArrayExtra("slice_log_info");
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(extraBuffer, 0, extraBuffer.length);
            // unmarshall leaves the read position at the end of the data, so it must be rewound to
            // 0 or createFromParcel would read nothing useful.
            parcel.setDataPosition(0);
            final LogSliceDeliveryStatusInfo logInfo = LogSliceDeliveryStatusInfo.CREATOR.createFromParcel(parcel);
            // The Parcel goes back to the pool only after the object has been fully read out of
            // it.
            parcel.recycle();

            YLogger.debug("[YLogger:LogsHelperService]", "logslice to check deliver: [" + logInfo.getLogSlice().sliceId + "]");

            YLogger.debug("[YLogger:LogsVerifierService]", "LogsVerifierService.checkLogItemDeliver");
            YLogger.debug("[YLogger:LogsVerifierService]", "log slice:[" + logInfo.getLogSlice().sliceId + "]");
            YLogger.debug("[YLogger:LogsVerifierService]", "is delivered: " + logInfo.isDelivered());

            // check if not delivered -> check if delivered
            if (!logInfo.isDelivered()) {
                YLogger.debug("[YLogger:LogsVerifierService]", "submitting to check delivery!");
                YLogger.debug("[YLogger:LogsVerifierService]", "LogsDeleiveryTimer.run!!!!");
                // delivery verification
                URI checkUri = VerifierUriBuilder.buildVerifyUri(logInfo);
                try {
                    // this call blocks caller thread, call from background thread
                    String status;
                    // When no verification URI can be built, the slice is marked NOT_DELIVERED
                    // without any network call, and the result intent below still goes out.
                    if ((checkUri != null)) {
                        String checkUrl = checkUri.toString();
                        // A fresh client is built for each check, with 10 second connect and read
                        // timeouts, so a stalled server blocks this worker thread for at most
                        // about that long per phase.
                        OkHttpClient httpClient = new OkHttpClient();
                        httpClient.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
                        httpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);
                        String response = httpClient.newCall(new Request.Builder().url(checkUrl)
                                .method("GET", (RequestBody) null).header("Connection", "Close")
                                .header("Content-Length", "0").build()).execute().body().string();
                        // A body that contains "ERROR: 404" is turned into an IOException, so it
                        // reaches the outer catch and marks the slice NOT_DELIVERED, just like a
                        // network failure.
                        if (response.contains("ERROR: 404")){
                            throw new IOException(response);
                        }
                        YLogger.debug("[YLogger:LogsVerifierService]", "----------------------------------------");
                        YLogger.debug("[YLogger:LogsVerifierService]", response);
                        try {
                            JSONObject json = new JSONObject(response);
                            int version;
                            // A response without "version" is treated as version 1. For example,
                            // {"status":"EXISTS"} sets version 1 and DELIVERED.
                            if (json.has("version")) {
                                int versionExists = json.getInt("version");
                                version = versionExists;
                            } else {
                                version = 1;
                            }
                            logInfo.setResponseVersion(version);
                            status = "Unknown";
                            if (json.has("status")) {
                                status = json.getString("status");
                            }
                            // Only the exact strings NOT_EXISTS and EXISTS change the status. Any
                            // other value, including the "Unknown" default, leaves the slice's
                            // existing delivery status as it was.
                            if ("NOT_EXISTS".equals(status)) {
                                logInfo.setDeliveryStatusInfo(DeliveryStatus.NOT_DELIVERED);
                            } else if ("EXISTS".equals(status)) {
                                logInfo.setDeliveryStatusInfo(DeliveryStatus.DELIVERED);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON counts as not delivered. It is not
                            // retried here.
                            logInfo.setDeliveryStatusInfo(DeliveryStatus.NOT_DELIVERED);
                            YLogger.error("[YLogger: LogVerifierParser]", "", e);
                        }
                    } else {
                        logInfo.setDeliveryStatusInfo(DeliveryStatus.NOT_DELIVERED);
                    }
                } catch (IOException | SecurityException e) {
                    // Network failures and the 404 case above end up here. Either way the result
                    // intent below is still sent, so the slice is always settled as delivered or
                    // rolled back.
                    logInfo.setDeliveryStatusInfo(DeliveryStatus.NOT_DELIVERED);
                    YLogger.error("[YLogger:LogsVerifierService]", e);
                }

                // schedule result
                Intent resultIntent = new Intent(this, LogsHelperService.class);
                resultIntent.setAction("ru.yandex.common.session.DELIVERY_CHECK_RESULT_ACTION");
                // The updated info travels as a Parcelable extra. The DELIVERY_CHECK_RESULT_ACTION
                // branch reads it back after this intent finishes.
                resultIntent.putExtra("delivery_info", logInfo);

                startService(resultIntent);
            }
        } else if ("ru.yandex.common.session.SCHEDULE_DELIVERY_CHECK_ACTION".equals(intent.getAction())) {

            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.SCHEDULE_DELIVERY_CHECK_ACTION!");

            // The caller supplies the PendingIntent that the alarm will fire. When the window
            // extras are missing, the stored minimum and maximum check delays are used, both as
            // offsets in milliseconds from now.
            PendingIntent pendingIntent = intent.getParcelableExtra("pending_intent");
            long windowStart = intent.getLongExtra("check_delivery_window_start",
                    keysDbHelper.getDeliveryCheckMinTime());
            YLogger.debug("[YLogger:LogsHelperService]", "windowStart: " + windowStart);
            long windowEnd = intent.getLongExtra("check_delivery_window_end",
                    keysDbHelper.getDeliveryCheckMaxTime());
            YLogger.debug("[YLogger:LogsHelperService]", "windowEnd: " + windowEnd);
            // Example: start 60000 and end 180000 give a mean of 120000. The pre-KitKat exact
            // alarm fires 2 minutes from now, while setWindow uses start 60000 with a 120000 ms
            // window length.
            long windowMean = (windowStart + windowEnd)/2;
            YLogger.debug("[YLogger:LogsHelperService]", "windowMean: " + windowMean);
            YLogger.debug("[YLogger:LogsHelperService]", "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // ELAPSED_REALTIME counts from boot and does not wake the device. The alarm goes
                // off at the next wakeup after the time passes.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + windowMean, pendingIntent);
            } else {
                alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + windowStart, windowEnd - windowStart, pendingIntent);
            }

        } else if ("ru.yandex.common.session.LOG_AUTOSEND_ACTION".equals(intent.getAction())) {
            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.LOG_AUTOSEND_ACTION!");
            // When data collection is off, stored logs are deleted across all providers first. The
            // upload attempt still runs afterwards in the same call, on whatever prepareSliceLogs
            // then finds.
            final boolean autosendAllowed = keysDbHelper.isCollectData();
            if (!autosendAllowed) {
                AllProvidersMediator.iterateOnProviders(getApplicationContext(), new DeleteLogsWithStateOperation(), null);
            }
            logPeriodicEvents();
            // periodic autosend by alarm
            autosendAccumulatedLogs(getApplicationContext());

            // autosend just triggered, reschedule next autosend!
            scheduleLogsAutosendByAlarm(this.getApplicationContext());

        } else if ("ru.yandex.common.session.HANDLE_AUTOSEND_RESULT_ACTION".equals(intent.getAction())) {

            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.HANDLE_AUTOSEND_RESULT_ACTION!");

            // The status extra is set by autosendAccumulatedLogs. A missing or unrecognized value
            // changes neither the stored status nor the fail counter.
            final String status = intent.getExtras() != null ? intent.getExtras().getString("status") : null;

            if ("success".equals(status)) {
                keysDbHelper.setLastLogsAutosentStatus(true);
                // clear autosend fails counter
                keysDbHelper.putValue("autosend_fails_counter", "0");
            } else if ("fail".equals(status)) {
                keysDbHelper.setLastLogsAutosentStatus(false);
                keysDbHelper.incrementAutosendFailsCounter();
            }

        } else if ("ru.yandex.common.session.DELIVERY_CHECK_RESULT_ACTION".equals(intent.getAction())) {
            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.DELIVERY_CHECK_RESULT_ACTION!");
            final LogSliceDeliveryStatusInfo logInfo = intent.getParcelableExtra("delivery_info");
            YLogger.debug("[YLogger:LogsHelperService]", "UserSession.logStatusChanged!: sliceId = "
                    + logInfo.getLogSlice().sliceId + "]; status=[" + logInfo.getDeliveryStatus().name() + "]");

            // Delivered slices are committed on the session's executor, so this handler returns
            // before the commit finishes. Undelivered slices are rolled back synchronously on this
            // thread.
            if (logInfo.isDelivered()) {
                // if DELIVERED -> commit logs
                UserSession userSession = UserSessionHolder.instance;
                Context context = getApplicationContext();
                SliceLogInfo logSlice = logInfo.getLogSlice();
                userSession.executor.execute(new CommitLogsTask(userSession, context, logSlice));

                YLogger.debug("[YLogger:LogsHelperService]", "UserSession.logStatusChanged!: removed slice with id = "
                        + logInfo.getLogSlice().sliceId + "]; status=[" + logInfo.getDeliveryStatus().name() + "]");
            } else {
                // if NOT_DELIVERED -> rollback logs
                UserSessionHolder.instance.rollbackSliceLogs(getApplicationContext(), logInfo.getLogSlice());

                YLogger.debug("[YLogger:LogsHelperService]", "UserSession.logStatusChanged!: not delivered slice with id = "
                        + logInfo.getLogSlice().sliceId + "]; status=[" + logInfo.getDeliveryStatus().name() + "]");
            }

            // Periodic events are re-evaluated after every delivery result. They are rate-limited
            // inside logPeriodicEvents, so this rarely logs anything.
            logPeriodicEvents();
        } else if ("ru.yandex.common.session.HEARTBEAT_ACTION".equals(intent.getAction())) {
            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.HEARTBEAT_ACTION!");
            // The heartbeat is only queued with EventReporter here. It is uploaded with the other
            // events by the autosend path.
            HeartbeatEvent$Builder heartbeat = new HeartbeatEvent$Builder()
                    .timeContext(TimeContextProvider.createTimeContext())
                    .source(new ApplicationSource(UserIdProvider.provideUserId(),
                            new Application(getPackageName(),
                                    LibVersionProvider.getLibVersion(this),
                                    ApplicationType.APPLICATION)));
            EventReporter.instance.enqueueBuilder(heartbeat);
        } else if ("ru.yandex.common.session.SCHEDULE_AUTOSEND".equals(intent.getAction())) {
            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.SCHEDULE_AUTOSEND!");

            // schedule logs autosend
            scheduleLogsAutosendByAlarm(this.getApplicationContext());
        } else if ("ru.yandex.common.session.SCHEDULE_NO_WAKEUP_AUTOSEND".equals(intent.getAction())) {
            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.SCHEDULE_NO_WAKEUP_AUTOSEND!");

            // reschedule logs autosend without wakeup
            Context context = getApplicationContext();
            // Request code 1003 gives a PendingIntent separate from the wakeup one (1002), even
            // though both carry the same LOG_AUTOSEND_ACTION. Cancelling here only affects the
            // 1003 registration.
            PendingIntent logsAutoSendPendingIntent = getLogsAutosendPendingIntent(context, false);
            if (logsAutoSendPendingIntent == null) {
                YLogger.warn("[YLogger:LogsHelperService]", "logsAutoSendPendingIntent == null!");
                return;
            } else {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
                alarmManager.cancel(logsAutoSendPendingIntent);
                // Inexact repeating alarm on ELAPSED_REALTIME: it first fires about one hour from
                // now and then hourly, and it does not wake a sleeping device.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                        AlarmManager.INTERVAL_HOUR, logsAutoSendPendingIntent);
            }
        } else if ("ru.yandex.common.session.SCHEDULE_HEARTBEAT".equals(intent.getAction())) {

            YLogger.debug("[YLogger:LogsHelperService]", "LogsHelperService.SCHEDULE_HEARTBEAT!");

            Context context = getApplicationContext();
            KeysDbHelper helper = KeysDbHelper.getInstance();
            if (helper == null) {
                YLogger.warn("[YLogger:LogsHelperService]", "scheduleHeartbeatLogging: KeysDBHelper.getInstance() returned null");
                return;
            }
            // The scheduled flag is stored as a string. A missing value counts as false, so the
            // first call schedules the heartbeat, and nothing in this class clears the flag
            // afterwards.
            final String isHeartbeatScheduledStr = helper.getString("is_heartbeat_scheduled", null);
            final boolean isHeartbeatAlreadyScheduled = isHeartbeatScheduledStr != null ? Boolean.parseBoolean(isHeartbeatScheduledStr) : false;
            if (!isHeartbeatAlreadyScheduled) {
                Intent heartbeatIntent = new Intent(context, LogsHelperService.class);
                heartbeatIntent.setAction("ru.yandex.common.session.HEARTBEAT_ACTION");
                // Request code 1001 keeps the heartbeat PendingIntent apart from the autosend ones
                // (1002 and 1003), so none of these alarms replaces another.
                PendingIntent heartbeatPendingIntent = PendingIntent.getService(getApplicationContext(),
                        1001, heartbeatIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
                if (heartbeatPendingIntent != null) {
                    alarmManager.cancel(heartbeatPendingIntent);
                }
                // The first heartbeat fires one stored interval after now, then repeats inexactly
                // at that same interval.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + helper.getHeartbeatInterval(),
                        helper.getHeartbeatInterval(), heartbeatPendingIntent);
                // heartbeat ON
                helper.setHeartbeatScheduled(true);
            }
        }
    }

    /**
     * Uploads one prepared log slice and reports the outcome by starting
     * HANDLE_AUTOSEND_RESULT_ACTION. When there is no network or no slice, it records the failure
     * directly instead. A slice with null data returns silently and changes no status.
     */
    private void autosendAccumulatedLogs(Context context) {
        final boolean networkAvailable = LogsRequestBuilder.isOnline(this);
        KeysDbHelper helper = KeysDbHelper.getInstance();
        if (helper == null) {
            YLogger.warn("[YLogger:LogsHelperService]", "autosendAccumulatedLogs: KeysDBHelper.getInstance() returned null");
            return;
        }
        SliceLogInfo sliceLogInfo;
        // Short-circuit order matters: prepareSliceLogs is called only when the device is online,
        // so no slice is prepared for a send that cannot happen.
        if (!networkAvailable
                || (sliceLogInfo = UserSessionHolder.instance.prepareSliceLogs(context, Uri.parse(helper.getLogsUrl()))) == null) {
            helper.setLastLogsAutosentStatus(false);
            helper.incrementAutosendFailsCounter();
            return;
        }
        YLogger.debug("[YLogger:LogsHelperService]", "sliceId: " + sliceLogInfo.sliceId);
        if (sliceLogInfo == null || sliceLogInfo.data == null) {
            YLogger.debug("[YLogger:NetworkUtils]", "Logs were not send because of empty logs!!!");
            return;
        }
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(10000, TimeUnit.MILLISECONDS);
        // The result intent is created before the try block, so the HTTP status path and the
        // exception path both fill in the same "status" extra.
        Intent resultIntent = new Intent(this, LogsHelperService.class);
        resultIntent.setAction("ru.yandex.common.session.HANDLE_AUTOSEND_RESULT_ACTION");
        try {
            KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            if (keysDbHelper == null) {
                YLogger.warn("[YLogger:NetworkUtils]", "KeysDBHelper returned null!");
                return;
            }
            // The request body is the multipart form built from the slice. The POST asks the
            // server to close the connection afterwards, and execute blocks this thread.
            RequestBody requestBody = LogsRequestBuilder.buildMultipart(this, sliceLogInfo);
            Response response = httpClient.newCall(new Request.Builder().url(keysDbHelper.getLogsUrl())
                    .header("Connection", "Close").method("POST", requestBody).build()).execute();
            // The body is read before the status code is checked. A non-JSON body only logs a
            // JSONException and does not change the success or fail outcome.
            String responseBody = response.body().string();
            try {
                JSONObject json = new JSONObject(responseBody);
                // When the server reports its time, a sync event pairs the device's wall-clock
                // time with the server time. Both use the device's current time zone ID.
                if (json.has("serverTime")) {
                    long serverTime = json.getLong("serverTime");
                    long currentTimeMillis = System.currentTimeMillis();
                    TimeZone timeZone = new TimeZone(Calendar.getInstance().getTimeZone().getID());
                    ClientServerTimeSyncEvent$Builder timeSync = new ClientServerTimeSyncEvent$Builder()
                            .timeContext(new TimeContext(new Timestamp(currentTimeMillis), timeZone))
                            .source(new ApplicationSource(UserIdProvider.provideUserId(),
                                    new Application(getPackageName(),
                                            LibVersionProvider.getLibVersion(this),
                                            ApplicationType.APPLICATION)))
                            .serverTimeContext(new TimeContext(new Timestamp(serverTime), timeZone));
                    EventReporter.instance.enqueueBuilder(timeSync);
                }
            } catch (JSONException e) {
                YLogger.error("[YLogger:NetworkUtils]", e);
            }
            int code = response.code();
            YLogger.debug("[YLogger:NetworkUtils]", "Send log with sliceId:" + sliceLogInfo.sliceId + " with length  "
                    + sliceLogInfo.data.length + " to http://logs.example/search/logverifier");
            // Only 2xx codes count as success. For example, 204 / 100 = 2 gives "success", while
            // 304 gives 3 and 500 gives 5, both "fail".
            switch (code / 100) {
                case 2:
                    resultIntent.putExtra("status", "success");
                    break;
                default:
                    resultIntent.putExtra("status", "fail");
                    break;
            }
        } catch (IOException | SecurityException e) {
            YLogger.error("[YLogger:NetworkUtils]", "", e);
            // Besides the local log, the send failure is recorded as an ERROR tech event carrying
            // the exception message.
            YLogger.reportTechEvent(TechEventSeverity.ERROR, "[YLogger:NetworkUtils],sendSingleLogsSlice",
                    "failed to send slice: " + e.getMessage());
            resultIntent.putExtra("status", "fail");
        }
        // Reached after both the response path and the exception path. It is skipped only by the
        // early returns above.
        startService(resultIntent);
    }

    /**
     * Queues app-bind, device-info, library-version and user-birth events at most once per
     * configured period, then asks for heartbeat scheduling. It does nothing at all unless global
     * logging is enabled and every required permission is granted.
     */
    private void logPeriodicEvents() {
        final KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger:LogsHelperService]", "logPeriodicEvents: KeysDBHelper.getInstance() returned null");
            return;
        }
        final boolean loggingEnabled = keysDbHelper.isGlobalLogsEnabled();
        final boolean hasPermissions = PermissionChecker.hasAllPermissions(getApplicationContext());

        if (loggingEnabled && hasPermissions) {
            Context context = getApplicationContext();

            // app version and device info logging here
            long cts = SystemClock.elapsedRealtime();
            KeysDbHelper helper = KeysDbHelper.getInstance();
            if (helper == null) {
                YLogger.warn("[YLogger:LogsHelperService]", "logUndeadEventsIfNeeded: KeysDBHelper.getInstance() returned null");
            } else {
                final String lastUndedEventsTsStr = helper.getString("last_undead_events_logged_ts", null);
                long lastUndedEventsTs = lastUndedEventsTsStr == null ? 0L : Long.parseLong(lastUndedEventsTsStr);
                // The events run when the clock went backwards (for example after a reboot, where
                // the stored 5,000,000 is above a new cts of 2,000,000) or when more than the
                // period has passed. The default period is one day (86,400,000 ms).
                if (cts < lastUndedEventsTs || cts - lastUndedEventsTs > getUndeadSendPeriod(helper)) {
                    // log bindings
                    final String packageName = getPackageName();

                    int currentAppVersion = 0;
                    PackageManager packageManager = null;
                    try {
                        packageManager = getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        // versionCode is compared as a string with the stored "app_version". An
                        // app-bind event is queued only on first run or when the code changes, and
                        // the new code is stored.
                        currentAppVersion = packageInfo.versionCode;
                        KeysDbHelper keysDbHelper1 = KeysDbHelper.getInstance();
                        if (keysDbHelper1 == null) {
                            YLogger.warn("[YLogger:LogsHelperService]", "logAppVersion: KeysDBHelper.getInstance() returned null");
                        } else {
                            final String oldAppVersion = keysDbHelper1.getAppVersion();
                            final String currentAppVersionStr = String.valueOf(currentAppVersion);
                            if (!currentAppVersionStr.equals(oldAppVersion)) {
                                final String prevVersion = keysDbHelper1.getAppVersion();
                                if (prevVersion.equals("unknown") ||
                                        !prevVersion.equals(currentAppVersionStr)) {
                                    keysDbHelper1.putValue("app_version", currentAppVersionStr);
                                }

                                // log app bind event
                                Application application = new Application(packageName,
                                        LibVersionProvider.getLibVersion(getApplicationContext()),
                                        ApplicationType.APPLICATION);
                                AppBindEvent$Builder appBind = new AppBindEvent$Builder()
                                        .timeContext(TimeContextProvider.createTimeContext())
                                        .source(new ApplicationSource(UserIdProvider.provideUserId(),
                                                application))
                                        .info(application);
                                EventReporter.instance.enqueueBuilder(appBind);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        // If the package lookup fails, the version stays 0, no app-bind event is
                        // logged, and the device-info events below still run.
                        YLogger.error("[YLogger:LogsHelperService]", ex);
                    }

                    // log android device info event
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    int apiLevel = Build.VERSION.SDK_INT;

                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics defaultDisplayMetrics = new DisplayMetrics();
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    int screenWidth = 0;
                    int screenHeight = 0;
                    int rotation = 0;
                    int dpi = 0;

                    // Before API 17 there is no getRealMetrics, so the raw size is read through
                    // reflection of Display's getRawWidth and getRawHeight. If reflection fails,
                    // width and height stay 0 while dpi is still filled in.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        rotation = windowManager.getDefaultDisplay().getRotation();
                        try {
                            Method getRealHeightMethod = Display.class.getMethod("getRawHeight");
                            Method getRealWidthMethod = Display.class.getMethod("getRawWidth");
                            screenWidth = (Integer) getRealWidthMethod.invoke(defaultDisplay);
                            screenHeight = (Integer) getRealHeightMethod.invoke(defaultDisplay);
                        } catch (NoSuchMethodException e2) {
                            YLogger.error("[YLogger:LogsHelperService]", e2);
                        } catch (IllegalAccessException e2) {
                            YLogger.error("[YLogger:LogsHelperService]", e2);
                        } catch (InvocationTargetException e2) {
                            YLogger.error("[YLogger:LogsHelperService]", e2);
                        }
                        defaultDisplay.getMetrics(defaultDisplayMetrics);
                        dpi = defaultDisplayMetrics.densityDpi;
                    } else {
                        // getRealMetrics reports the full physical display size in the current
                        // orientation, including areas used by system bars.
                        defaultDisplay.getRealMetrics(defaultDisplayMetrics);
                        screenHeight = defaultDisplayMetrics.heightPixels;
                        screenWidth = defaultDisplayMetrics.widthPixels;
                        rotation = windowManager.getDefaultDisplay().getRotation();
                        dpi = defaultDisplayMetrics.densityDpi;
                    }

                    // At 90 or 270 degrees the sides are swapped, so the values follow the
                    // display's unrotated orientation. For example, 1920x1080 reported while
                    // rotated 90 is sent as width 1080 and height 1920.
                    if ((rotation == Surface.ROTATION_90) ||
                            (rotation == Surface.ROTATION_270)) {
                        int tmp = screenHeight;
                        screenHeight = screenWidth;
                        screenWidth = tmp;
                    }

                    AndroidDeviceInfoSyncEvent$Builder androidDeviseInfo = new AndroidDeviceInfoSyncEvent$Builder()
                            .apiLevel(apiLevel)
                            .dpi(dpi)
                            .manufacturer(manufacturer)
                            .screenWidth(screenWidth)
                            .screenHeight(screenHeight)
                            .model(model)
                            .platform(Platform.ANDROID)
                            .timeContext(TimeContextProvider.createTimeContext())
                            .source(new DeviceSource(UserIdProvider.provideUserId(), Platform.ANDROID));
                    EventReporter.instance.enqueueBuilder(androidDeviseInfo);

                    // libVersion
                    LoggerLibVersionEvent$Builder libVersion = new LoggerLibVersionEvent$Builder()
                            .timeContext(TimeContextProvider.createTimeContext())
                            .source(new DeviceSource(UserIdProvider.provideUserId(), Platform.ANDROID))
                            .libVersion(new Version(1, 5, 7, -1, null));
                    EventReporter.instance.enqueueBuilder(libVersion);

                    // log user birth ts
                    KeysDbHelper keysDbHelper1 = KeysDbHelper.getInstance();
                    if (keysDbHelper1 == null) {
                        YLogger.warn("[YLogger:LogsHelperService]", "logUserBirthIfNeeded: KeysDBHelper.getInstance() returned null");
                    } else {
                        // A stored value of -1 means no birth timestamp yet. It is set once from
                        // the wall clock and then kept, and the birth event is queued on every
                        // qualifying run with the stored value.
                        if (keysDbHelper1.getUserBirthTs() == -1L) {
                            final long userBirthTs = System.currentTimeMillis();
                            if (keysDbHelper1.getUserBirthTs() == -1L) {
                                keysDbHelper1.putValue("user_birth_ts", String.valueOf(userBirthTs));
                            }
                        }

                        UserBirthEvent$Builder eventBuilder = new UserBirthEvent$Builder()
                                .timeContext(TimeContextProvider.createTimeContext())
                                .source(new DeviceSource(UserIdProvider.provideUserId(), Platform.ANDROID))
                                .birthTimestamp(new Timestamp(keysDbHelper1.getUserBirthTs()));
                        EventReporter.instance.enqueueBuilder(eventBuilder);
                    }
                    // The timestamp is written only after all events are queued, so the next run
                    // is rate-limited from this run's start time.
                    helper.putValue("last_undead_events_logged_ts", String.valueOf(cts));
                }
            }

            // schedule heartbeat
            Context ctx = getApplicationContext();
            Intent heartBeatIntent      = new Intent(ctx, LogsHelperService.class);
            heartBeatIntent.setAction("ru.yandex.common.session.SCHEDULE_HEARTBEAT");
            ctx.startService(heartBeatIntent);
        }
    }

    /**
     * Cancels any pending wakeup autosend alarm (request code 1002) and sets a single one-shot
     * alarm one stored interval from now. From KitKat on, delivery may slip within a 900000 ms (15
     * minute) window.
     */
    private static void scheduleLogsAutosendByAlarm(Context context) {
        PendingIntent logsAutoSendPendingIntent = getLogsAutosendPendingIntent(context, true);
        if (logsAutoSendPendingIntent == null) {
            YLogger.warn("[YLogger:LogsHelperService]", "logsAutoSendPendingIntent == null!");
            return;
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Cancelling before setting means at most one wakeup autosend alarm is pending at a
            // time. Note that it is cancelled even when the helper lookup below fails and nothing
            // new is set.
            alarmManager.cancel(logsAutoSendPendingIntent);
            final KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            if (keysDbHelper == null) {
                YLogger.warn("[YLogger:LogsHelperService]", "scheduleLogsAutosendByAlarm: KeysDBHelper.getInstance() returned null");
                return;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    long cts = SystemClock.elapsedRealtime();
                    // ELAPSED_REALTIME_WAKEUP wakes the device, unlike the hourly no-wakeup
                    // variant in onHandleIntent.
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, cts + keysDbHelper.getLogsAutosendInterval(), logsAutoSendPendingIntent);
                } else {
                    long cts = SystemClock.elapsedRealtime();
                    alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, cts + keysDbHelper.getLogsAutosendInterval(),
                            900000L, logsAutoSendPendingIntent);
                }
            }
        }
    }

    /**
     * Builds the PendingIntent that fires LOG_AUTOSEND_ACTION. The request code (1002 for wakeup,
     * 1003 otherwise) keeps the two variants apart, and FLAG_UPDATE_CURRENT reuses a matching
     * existing PendingIntent instead of creating a second one.
     */
    private static PendingIntent getLogsAutosendPendingIntent(Context context, boolean wakeup) {
        Intent logPeriodicSendIntent = new Intent(context, LogsHelperService.class);
        logPeriodicSendIntent.setAction("ru.yandex.common.session.LOG_AUTOSEND_ACTION");
        int requestCode = wakeup ? 1002 : 1003;
        return PendingIntent.getService(context, requestCode, logPeriodicSendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds the multipart form fields for one slice: identifiers, CRC, gzipped data, stored
     * platform and user keys, package name and sender URI. It returns null when the slice or its
     * ID is null, and records a compression ratio in the database as a side effect.
     */
    public static Set<FormPart> getLogsNameValuePairs(Context context, SliceLogInfo sliceLogInfo) {
        Set<FormPart> result = null;
        if (sliceLogInfo != null && sliceLogInfo.sliceId != null) {
            result = new HashSet<FormPart>();

            // log slice uuid
            result.add(new FormPart("log_slice_id", null,
                    sliceLogInfo.sliceId.toString().getBytes(Charset.forName("UTF-8"))));

            // log slice crc
            result.add(new FormPart("log_crc", null,
                    String.valueOf(sliceLogInfo.crc).getBytes(Charset.forName("UTF-8"))));

            // set compressed logs gzipped in body
            final byte[] gzipped = sliceLogInfo.data;
            result.add(new FormPart("logs", "gzip",
                    gzipped));

            long rawSize = gzipped.length;

            // update compress ratio (last raw logs size / gzipped size)
            KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            if (keysDbHelper == null) {
                YLogger.warn("[YLogger:LogsHelperService]", "getLogsNameValuePairs: KeysDBHelper.getInstance() returned null");
                // Without the helper, the result holds only the ID, CRC and logs parts, and the
                // ratio and key fields are left out.
                return result;
            }
            final String lastRawSizeStr = keysDbHelper.getString("last_logs_raw_size", null);
            long lastRawSize = lastRawSizeStr == null ? 1L : Long.parseLong(lastRawSizeStr);
            // Ratio is the stored raw size divided by the gzipped length, rounded down. For
            // example, a stored 5000 with 1000 gzipped bytes gives 5. A missing value reads as 1,
            // which stores a ratio of 1.
            long minRatio = (lastRawSize != 1) ? (long)Math.floor((double) lastRawSize / rawSize) : 1;
            keysDbHelper.putValue("last_logs_compress_ratio", String.valueOf(minRatio));

            // set platform id in body
            final String platformId = keysDbHelper.getString("platform_id", null);
            result.add(new FormPart("pid", null,
                    platformId.getBytes(Charset.forName("UTF-8"))));

            // set logs slice version in body
            final String logsSliceVersion = String.valueOf(keysDbHelper.getLogsSliceVersion());
            result.add(new FormPart("logs_slice_version", null,
                    logsSliceVersion.getBytes(Charset.forName("UTF-8"))));

            // set search token in body
            final String sToken = keysDbHelper.getString("search_token", null);
            // The search token, uuid and device ID are added only when stored. pid2 and
            // app_platform are added on every call.
            if (sToken != null) {
                result.add(new FormPart("search_token", null,
                        sToken.getBytes(Charset.forName("UTF-8"))));
            }

            // set uuid if exists in body
            final String uuid = keysDbHelper.getString("uuid", null);
            if (uuid != null) {
                result.add(new FormPart("uuid", null,
                        uuid.getBytes(Charset.forName("UTF-8"))));
            }

            final String deviceId = keysDbHelper.getString("device_id", null);
            if (deviceId != null) {
                result.add(new FormPart("did", null,
                        deviceId.getBytes(Charset.forName("UTF-8"))));
            }

            result.add(new FormPart("pid2", null,
                    PlatformKeyHelper.decidePlatformId2Key().getBytes(Charset.forName("UTF-8"))));

            final String appId = context.getPackageName();
            if (appId != null) {
                result.add(new FormPart("app_id", null,
                        appId.getBytes(Charset.forName("UTF-8"))));
            }

            result.add(new FormPart("app_platform", null,
                    "android".getBytes(Charset.forName("UTF-8"))));

            final Uri senderUri = sliceLogInfo.contentUri;
            if (senderUri != null) {
                result.add(new FormPart("sender_uri", null,
                        senderUri.toString().getBytes(Charset.forName("UTF-8"))));
            }
            // log request params
            for (FormPart pair : result) {
                // The log data and the search token are logged only by byte length. Other values
                // are decoded with the platform default charset and logged in full.
                if ("logs".equalsIgnoreCase(pair.name)) {
                    YLogger.warn("[YLogger:LogsHelperService]", "key:" + pair.name + ", size:" + pair.body.length);
                } else if ("search_token".equalsIgnoreCase(pair.name)) {
                    // the token value is not written to the log
                    YLogger.warn("[YLogger:LogsHelperService]", "key:" + pair.name + ", size:" + pair.body.length);
                } else {
                    YLogger.warn("[YLogger:LogsHelperService]", "key:" + pair.name + ", value:" + new String(pair.body));
                }
            }
        }
        return result;
    }

    /**
     * The period is stored as a decimal string of milliseconds. When unset, it defaults to
     * AlarmManager.INTERVAL_DAY (86,400,000 ms).
     */
    private static long getUndeadSendPeriod(KeysDbHelper helper) {
        final String undeadEventsSendPeriod = helper.getString("undead_send_period", null);
        return undeadEventsSendPeriod == null ? AlarmManager.INTERVAL_DAY : Long.parseLong(undeadEventsSendPeriod);
    }

}
