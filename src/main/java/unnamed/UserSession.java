/*
 * Session entry point for client event logging: it binds the logger thread and the helper service,
 * queues events to content providers, cuts log slices for sending, and rolls them back on failure.
 * All provider work goes through one single-thread executor, so events, slice creation and
 * rollbacks run one at a time in submission order. Each operation is gated on granted permissions
 * and on the global logging flag from the keys helper. Size counters for sent and not-sent logs
 * are kept in that helper while fallbackLogger is set.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import ru.yandex.common.session.LogSliceDeliveryStatusInfo;
import ru.yandex.common.session.LogsHelperService;
import ru.yandex.common.session.service.SliceLogInfo;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.ClientEvent;
import ru.yandex.se.log.SliceRollbackItemEvent$Builder;
import ru.yandex.se.log.TechEventSeverity;

public final class UserSession {
    private SessionLoggerThread loggerThread;
    /**
     * Single worker shared by putEvent, prepareSliceLogs and rollbackSliceLogs. Its ordering lets
     * a task queued after a slice task see that task's results.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set in the constructor, and size bookkeeping here and in CommitLogsTask runs only while it
     * is non-null.
     */
    NoOpLogger fallbackLogger;
    private final AtomicInteger counter;

    /**
     * Package-visible way to build a session, used by UserSessionHolder; the byte argument is
     * ignored.
     */
    UserSession(byte ignored) {
        this();
    }

    private UserSession() {
        if (this.fallbackLogger == null) {
            this.fallbackLogger = new NoOpLogger();
        }
        this.counter = new AtomicInteger(0);
    }

    /**
     * Throws when the context or its application context is null. The keys helper is initialised
     * on every call. The logger thread is created, registered and started, and the service is sent
     * its init action, only on the first call per session.
     */
    public final void bindSessionLogger(Context context) {
        YLogger.info("[YLogger: UserSession]", "UserSession.bindSessionLoggerService");
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("Context or Context.getApplicationContext == null!!!");
        }
        KeysDbHelper.init(context.getApplicationContext());
        if (LogStorageConfig.instance == null) {
            LogStorageConfig.instance = new LogStorageConfig(context);
        }
        // Guarded so that a second bind neither starts a second thread nor resends the init
        // action.
        if (this.loggerThread == null) {
            this.loggerThread = new SessionLoggerThread(context);
            KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            if (keysDbHelper != null) {
                SessionLoggerThread thread = this.loggerThread;
                // Registration is skipped when the keys helper is unavailable, but the thread
                // still starts.
                keysDbHelper.listeners.add(thread);
            }
            this.loggerThread.start();
            Intent intent = new Intent(context, LogsHelperService.class);
            intent.setAction("ru.yandex.common.session.INIT_LOGGER_ACTION");
            context.startService(intent);
        }
    }

    /**
     * Returns at once, and the event is handled later on the executor. A null event, missing
     * permissions, a missing keys helper or disabled logging drops it.
     */
    public final <T extends ClientEvent> void putEvent(final Context context, final T event) {
        Runnable runnable = new Runnable() {
            @Override
            final public void run() {
                // Check event, permissions and enabled status
                if (event != null) {
                    boolean hasPermissions = PermissionChecker.hasAllPermissions(context);
                    KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
                    if (hasPermissions && keysDbHelper != null && keysDbHelper.isGlobalLogsEnabled()) {
                        YLogger.info("[YLogger: MobileLogsTools]", "MobileLogsTools.putActionToContentProvider");

                        ClientEventPayload payload = new ClientEventPayload<>(event);

                        // Get process name
                        String processName = null;
                        // The process name stays null when the context or its application info is
                        // missing, and it is passed to the mediator as is.
                        if (context != null && context.getApplicationInfo() != null) {
                            processName = context.getApplicationInfo().processName;
                        }

                        YLogger.info("[YLogger: MobileLogsTools]", "processName: " + processName);
                        AllProvidersMediator.iterateOnProviders(context, payload, processName);
                    }
                }
            }
        };
        this.executor.execute(runnable);
    }

    /**
     * Builds a slice of pending logs through the providers and waits up to 2 seconds for it.
     * Returns null when offline, when the task returns null, or when waiting fails or times out.
     * In the failure case, a rollback is queued if the task had recorded a complete slice.
     */
    public final SliceLogInfo prepareSliceLogs(final Context context, final Uri uri) {
        SliceLogInfo info = null;

        // Check connectivity first
        boolean isOnline = LogsRequestBuilder.isOnline(context);
        if (!isOnline) {
            YLogger.error("[YLogger: UserSession]", "slice: No connection - not sending logs");
        } else {
            // Outer copy of the slice, filled inside the task, so the failure path can still see
            // what was created after get gives up.
            final SliceLogInfo sliceInfo = new SliceLogInfo();
            try {
                info = this.executor.submit(new Callable<SliceLogInfo>() {
                    @Override
                    final public SliceLogInfo call() {
                        // Check permissions and enabled status
                        boolean hasPermissions = PermissionChecker.hasAllPermissions(context);
                        // Missing permissions are logged here and still end the task with a null
                        // result below.
                        if (!hasPermissions) {
                            YLogger.error("PERMISSION", "Permissions not granted!!");
                        }
                        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
                        SliceLogInfo result = null;
                        if (hasPermissions && keysDbHelper != null && keysDbHelper.isGlobalLogsEnabled()) {
                            // Create slice from content providers
                            TransformFactory factory = TransformFactoryHolder.factory;
                            int transformType = keysDbHelper.getTransformType();
                            // Built from the same stored type and factory that ActionsHelper uses
                            // when reading a slice back for rollback.
                            ByteTransform transform = factory.forType(transformType).createTransform();
                            CreateSliceOperation operation = new CreateSliceOperation(uri, transform);
                            // A null result skips every delivery and size step below and is
                            // returned as is.
                            result = AllProvidersMediator.iterateOnProviders(context, operation, null);
                            if (result != null) {
                                // Save slice info
                                if (result.data != null) {
                                    sliceInfo.sliceId = result.sliceId;
                                    // Copied byte for byte, so the failure path holds its own
                                    // array.
                                    sliceInfo.data = new byte[result.data.length];
                                    System.arraycopy(result.data, 0, sliceInfo.data, 0, result.data.length);
                                    if (result.contentUri != null) {
                                        sliceInfo.contentUri = Uri.parse((result.contentUri).toString());
                                    }

                                    // The copy stays empty when the result has no data, which
                                    // later rules out a rollback.
                                    sliceInfo.transactionId = result.transactionId;
                                }
                                // Read delivery check window
                                KeysDbHelper keysDBHelper = KeysDbHelper.getInstance();
                                // Both times stay 0 when the keys helper is missing, which selects
                                // the immediate-report branch.
                                long startTime = 0L;
                                long endTime = 0L;
                                if (keysDBHelper == null) {
                                    YLogger.warn("[YLogger: UserSession]", "startServiceForDelayedDeliveryCheck: KeysDBHelper.getInstance() returned null");
                                } else {
                                    startTime = keysDBHelper.getDeliveryCheckMinTime();
                                    endTime = keysDBHelper.getDeliveryCheckMaxTime();
                                }

                                // Check if timeWindow is set and should handle check later
                                if (startTime == 0L && endTime == 0L) {
                                    // Send delivery result immediately
                                    LogSliceDeliveryStatusInfo deliveredInfo = new LogSliceDeliveryStatusInfo(DeliveryStatus.DELIVERED, result);
                                    // The slice is reported DELIVERED at once only when both
                                    // window ends are 0. A window with start 0 and end 5 schedules
                                    // a check instead.
                                    Intent intent = new Intent(context, LogsHelperService.class);
                                    intent.setAction("ru.yandex.common.session.DELIVERY_CHECK_RESULT_ACTION");
                                    intent.putExtra("delivery_info", deliveredInfo);
                                    context.startService(intent);
                                } else {
                                    // Schedule delivery check
                                    LogSliceDeliveryStatusInfo pendingInfo = new LogSliceDeliveryStatusInfo(DeliveryStatus.NOT_DELIVERED, result);
                                    UserSession session = UserSessionHolder.instance;
                                    // Goes through the holder's shared session, and nothing is
                                    // scheduled when no PendingIntent comes back.
                                    PendingIntent intent = session.createDeliveryCheckPendingIntent(context, pendingInfo);
                                    if (intent != null) {
                                        Intent scheduleIntent = new Intent(context, LogsHelperService.class);
                                        scheduleIntent.setAction("ru.yandex.common.session.SCHEDULE_DELIVERY_CHECK_ACTION");
                                        scheduleIntent.putExtra("pending_intent", intent);
                                        // The service receives the window bounds as extras next to
                                        // the PendingIntent.
                                        scheduleIntent.putExtra("check_delivery_window_start", startTime);
                                        scheduleIntent.putExtra("check_delivery_window_end", endTime);
                                        context.startService(scheduleIntent);
                                    }
                                }

                                // Update data size
                                NoOpLogger tracker = UserSession.this.fallbackLogger;
                                if (tracker != null) {
                                    KeysDbHelper dbHelper = KeysDbHelper.getInstance();
                                    if (dbHelper == null) {
                                        YLogger.warn("[YLogger: LogsSizeTracker]", "onSliceLogs: KeysDBHelper.getInstance() returned null");
                                    } else {
                                        // Update logs size
                                        long newLogsSize = dbHelper.getNotSentLogsSize() - result.getSize();
                                        // Clamped at zero: with 200 bytes not sent and a 300-byte
                                        // slice, the counter becomes 0 instead of -100.
                                        newLogsSize = Math.max(newLogsSize, 0L);
                                        dbHelper.setNotSentLogsSize(newLogsSize);
                                        // Update delivery-confirmed logs size
                                        long deliveryConfirmedSize = dbHelper.getSentLogsSize() + result.getSize();
                                        // The sent counter grows by the same amount, so 1000 plus
                                        // a 300-byte slice becomes 1300.
                                        dbHelper.setSentLogsSize(deliveryConfirmedSize);
                                        YLogger.info("[YLogger: LogsSizeTracker]", "new accumulated size of logs: " + dbHelper.getNotSentLogsSize() + " bytes");
                                    }
                                }
                            }
                        }

                        return result;
                    }
                }).get(2, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                Exception e1 = e;
                YLogger.error("[YLogger: UserSession]", e1);
                YLogger.reportTechEvent(TechEventSeverity.ERROR, "[YLogger: UserSession]", e1.getMessage());
                // Decided on the executor, so a still running slice task finishes first.
                this.executor.execute(new Runnable() {
                    @Override
                    final public void run() {
                        boolean shouldRollback = false;
                        // A rollback needs the full copy: non-empty data, a slice id, a non-zero
                        // transaction id and a content URI. A task that stopped earlier or
                        // returned no data therefore triggers none.
                        if ((sliceInfo.data != null && sliceInfo.data.length != 0 && sliceInfo.sliceId != null)
                                && sliceInfo.transactionId != 0L && sliceInfo.contentUri != null) {
                            shouldRollback = true;
                        }

                        if (shouldRollback) {
                            // rollbackSliceLogs queues yet another task, so the undo itself runs
                            // after this one.
                            UserSession.this.rollbackSliceLogs(context, sliceInfo);
                        }
                    }
                });

                // The caller gets null even if the task later completes.
                info = null;
            }
        }
        return info;
    }

    /**
     * Builds the service intent that later checks whether a slice was delivered. The data URI
     * carries the slice id, the status info is marshalled into a byte-array extra, and the request
     * code comes from the slice id. Different slices therefore yield distinct PendingIntents.
     */
    private PendingIntent createDeliveryCheckPendingIntent(Context context, LogSliceDeliveryStatusInfo statusInfo) {
        YLogger.info("[YLogger: UserSession]", "UserSession.createDeliveryCheckPendingIntent");
        Intent intent = new Intent(context, LogsHelperService.class);
        intent.setAction("ru.yandex.common.session.CHECK_DELIVERY_ACTION");
        String sliceId = statusInfo.getLogSlice().sliceId.toString();
        Uri uri = Uri.parse("content://ru.yandex.common.session/mob_logs/" + sliceId);
        // Normalize the scheme to lower case
        String scheme = uri.getScheme();
        // Lowers the scheme only when it has upper-case letters, rebuilding the URI with the new
        // scheme and otherwise keeping it.
        if (scheme != null) {
            String lowerScheme = scheme.toLowerCase(Locale.ROOT);
            if (!scheme.equals(lowerScheme)) {
                uri = uri.buildUpon().scheme(lowerScheme).build();
            }
        }
        YLogger.info("[YLogger: UserSession]", "uri: " + uri.toString());
        intent.setData(uri);
        // The status object is written as raw bytes, and the parcel is recycled once those bytes
        // are taken.
        Parcel parcel = Parcel.obtain();
        statusInfo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent.putExtra("slice_log_info", parcel.marshall());
        parcel.recycle();
        // Only an id of exactly three colon-separated parts sets the request code, taken from the
        // middle part: "a:42:b" gives 42, while "a:42" leaves 0. A non-numeric middle part throws
        // NumberFormatException, which inside prepareSliceLogs' task makes get fail.
        String[] parts = sliceId.split(":");
        long requestCode = 0L;
        if (parts.length == 3) {
            requestCode = Long.parseLong(parts[1]);
            YLogger.info("[YLogger: UserSession]", "requestCode: " + requestCode);
        }
        // The long is narrowed to int, keeping only its low 32 bits, and flags 0 create or reuse
        // the matching PendingIntent.
        PendingIntent service = PendingIntent.getService(context, (int) requestCode, intent, 0);
        YLogger.info("[YLogger: UserSession]", "PendingIntent: " + service);
        return service;
    }

    /**
     * Queues the undo of a sent slice. It reports one rollback event per action sequence id in the
     * slice, asks the providers to roll the slice back, and then moves its size from the sent
     * counter back to the not-sent counter. Nothing happens without the keys helper, permissions,
     * global logging or a non-null info.
     */
    public final void rollbackSliceLogs(final Context context, final SliceLogInfo info) {
        this.executor.execute(new Runnable() {
            @Override
            final public void run() {
                // Check permissions and enabled
                boolean hasPermissions = PermissionChecker.hasAllPermissions(context);
                KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
                if (keysDbHelper == null) {
                    YLogger.warn("[YLogger: UserSession]", "rollback: KeysDBHelper.getInstance() returned null");
                } else if (hasPermissions && keysDbHelper.isGlobalLogsEnabled() && info != null) {
                    // Gather affected actions
                    CharSequence sliceId = info.sliceId;
                    ArrayList sequenceIds = new ArrayList();

                    try {
                        // Only IllegalArgumentException, as from bad Base64 in the payload, is
                        // caught. The list then stays empty and no rollback events are sent, but
                        // the provider rollback below still runs.
                        sequenceIds = ActionsHelper.getActionsSequenceIds(info);
                    } catch (IllegalArgumentException e) {
                        YLogger.warn("[YLogger: UserSession]", "logRollbackEvent: could not get sequence ids for rollback");
                    }
                    // Report affected actions
                    if (sequenceIds.size() > 0) {
                        Iterator iterator = sequenceIds.iterator();
                        while (iterator.hasNext()) {
                            Long seqId = (Long)iterator.next();
                            // Each event names the slice and one sequence id, with the current
                            // time context and a source built from the user id, package name and
                            // library version.
                            SliceRollbackItemEvent$Builder builder = new SliceRollbackItemEvent$Builder()
                                    .timeContext(TimeContextProvider.createTimeContext())
                                    .source(new ApplicationSource(
                                            UserIdProvider.provideUserId(),
                                            new Application(
                                                    context.getPackageName(),
                                                    LibVersionProvider.getLibVersion(context),
                                                    ApplicationType.APPLICATION
                                            )))
                                    .actionSequenceId(seqId)
                                    .sliceId(sliceId.toString());
                            EventsQueue reporter = EventReporter.instance;
                            reporter.enqueueBuilder(builder);
                        }
                    }
                    // Rollback slice
                    if (info != null && info.sliceId != null) {
                        // Skipped, with a warning, when the slice has no id.
                        RollbackPayload payload = new RollbackPayload<>(info);
                        AllProvidersMediator.iterateOnProviders(context, payload, null);
                    } else {
                        YLogger.warn("[YLogger: MobileLogsTools]", "handleRollback: slice is null!");
                    }
                    // Update logs size
                    if (UserSession.this.fallbackLogger != null) {
                        KeysDbHelper dbHelper = KeysDbHelper.getInstance();
                        if (dbHelper == null) {
                            YLogger.warn("[YLogger: LogsSizeTracker]", "onLogsRollback: KeysDBHelper.getInstance() returned null");
                        } else {
                            // Reverses the bookkeeping in prepareSliceLogs: with 1300 sent, 0 not
                            // sent and a 300-byte slice, the counters become 1000 and 300. Neither
                            // counter is clamped here.
                            long deliveryConfirmedSize = dbHelper.getSentLogsSize();
                            deliveryConfirmedSize -= info.getSize();
                            dbHelper.setSentLogsSize(deliveryConfirmedSize);
                            long newLogsSize = dbHelper.getNotSentLogsSize();
                            newLogsSize += info.getSize();
                            dbHelper.setNotSentLogsSize(newLogsSize);
                        }
                    }
                }
            }
        });
    }

    /**
     * Always the holder's single eagerly created session.
     */
    public static UserSession getInstance() {
        return UserSessionHolder.instance;
    }

    /**
     * Stores the uuid, and resetIds is also called when a device id is already stored, so it runs
     * only once both values exist.
     */
    public static void setUuid(String uuid) {
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger: UserSession]", "setUUID: KeysDBHelper.getInstance() returned null");
        } else {
            keysDbHelper.putValue("uuid", uuid);
            if (keysDbHelper.getString("device_id", null) != null) {
                keysDbHelper.resetIds();
            }
        }
    }

    public static void setSearchToken(String token) {
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger: UserSession]", "setSearchToken: KeysDBHelper.getInstance() returned null");
        } else {
            keysDbHelper.putValue("search_token", token);
        }
    }

    /**
     * Mirror of setUuid: resetIds runs when a uuid is already stored.
     */
    public static void setDeviceId(String deviceId) {
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger: UserSession]", "setDeviceId: KeysDBHelper.getInstance() returned null");
        } else {
            keysDbHelper.putValue("device_id", deviceId);
            if (keysDbHelper.getString("uuid", null) != null) {
                keysDbHelper.resetIds();
            }
        }
    }

    /**
     * Stored as the string "true" or "false" under collect_data.
     */
    public static void setCollectAnonymousStats(boolean collect) {
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger: UserSession]", "setCollectAnonymousStats: KeysDBHelper.getInstance() returned null");
        } else {
            keysDbHelper.putValue("collect_data", String.valueOf(collect));
        }
    }

    /**
     * Reports false when the keys helper is missing.
     */
    public static boolean areAnonymousStatsCollected() {
        KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
        boolean collected = false;
        if (keysDbHelper == null) {
            YLogger.warn("[YLogger: UserSession]", "areAnonimousStatsCollected: KeysDBHelper.getInstance() returned null");
        } else {
            collected = keysDbHelper.isCollectData();
        }
        return collected;
    }

    public static String getSessionId() {
        return PlatformKeyHelper.decidePlatformId2Key();
    }


}
