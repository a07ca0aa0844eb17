/*
 * Keeps push settings in step with the server: a global ban flag plus per-team subscription
 * statuses, all held in PushStatusStore. scheduleSync posts PushSyncTask to the main looper after
 * 5 s. That task queues calls in pendingTasks under lock and runs SubscriptionQueueWorker on the
 * executor, which calls fetchBanStatus, updateBanStatus or subscribeTeam off the main thread.
 * Those methods return false to ask for a backed-off retry and post follow-up runnables back to
 * the main handler. delayMillis holds the current backoff.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

final class PushSubscriptionManager implements PushSubscriptionApi {
    private final Context context;

    private final CallFactory client;

    private final PreferencesProvider settings;

    final PushStatusStore prefs;

    final ExecutorService executor;

    /**
     * Handler on the main looper; retryRunnable and the follow-up runnables posted by the network
     * methods run there.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks in scheduleSync and setEnabled can cancel
     * earlier posts of it.
     */
    final Runnable retryRunnable = PushSyncTask.create(this);

    /**
     * Retry backoff in ms: it starts at 5000, SubscriptionQueueWorker doubles it after a failed
     * pass up to 120000, and scheduleSync resets it.
     */
    AtomicLong delayMillis = new AtomicLong(5000L);

    /**
     * Work queue: PushSyncTask appends to it and SubscriptionQueueWorker removes from the front;
     * both do so only while holding lock.
     */
    final LinkedList<Callable<Boolean>> pendingTasks = new LinkedList<>();

    /**
     * Guards pendingTasks and worker together, so queue contents and worker ownership change
     * atomically.
     */
    final Object lock = new Object();

    /**
     * Worker currently draining pendingTasks, or null when none is running; set and cleared only
     * under lock.
     */
    SubscriptionQueueWorker worker = null;

    /**
     * Read by PushSyncTask on each run; when false, the task does nothing.
     */
    boolean enabled = true;

    public PushSubscriptionManager(final Context context, final CallFactory client, final PreferencesProvider settings, final PushStatusStore prefs, final ExecutorService executor) {
        this.prefs = prefs;
        this.context = context;
        this.client = client;
        this.settings = settings;
        this.executor = executor;
    }

    @Override
    public final void scheduleSync() {
        // reset sync delay
        delayMillis.set(5000L);
        // Removing first leaves at most one pending post, so repeated calls restart the 5 s wait
        // instead of stacking syncs.
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 5000L);
    }

    @Override
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            scheduleSync();
        } else {
            // cancel sync
            handler.removeCallbacks(retryRunnable);
        }
    }

    /**
     * Runs on the worker thread. It asks the server for the ban flag and, on a 200 result, stores
     * the inverted value as both the server and client status so they match. Any non-200 result,
     * null response or IOException returns false, which makes the worker back off.
     */
    final Boolean fetchBanStatus() {
        final PushBanFetchRequest request = new PushBanFetchRequest(settings);
        final RequestCall<BanStatusResult> call = client.createCall(request);
        try {
            final BanStatusResult response = call.execute();
            if (response != null && response.statusCode == 200) {
                // client stores status that is opposite to server's one
                final int status = response.banned ? 0 : 1;
                prefs.setServerPushNotificationStatus(status);
                prefs.setClientPushNotificationStatus(status);
                // Posting a new scheduleSync lets the next pass, with statuses now equal, move on
                // to team subscriptions.
                handler.post(ScheduleImmediateRetry.create(this));
                return true;
            }
        } catch (IOException e) {
            // retry later
        }
        return false;
    }

    /**
     * Sends the client's status to the server: 0 means banned, 1 means not banned, and any other
     * value falls back to banned. When the server accepts, the store's server copy is set to the
     * client value, so the next PushSyncTask pass sees the two as equal.
     */
    final Boolean updateBanStatus() {
        final int clientStatus = prefs.getClientPushNotificationStatus();
        boolean banned = true;
        switch (clientStatus) {
            case 0:
                banned = true;
                break;
            case 1:
                banned = false;
                break;
            default:
                break;
        }
        final PushBanSetRequest request = new PushBanSetRequest(settings, banned);
        final RequestCall<BanSetResult> call = client.createCall(request);
        try {
            final BanSetResult response = call.execute();
            if (response != null && response.accepted) {
                prefs.setServerPushNotificationStatus(clientStatus);
                // Schedules another sync so the following pass can continue with team
                // subscriptions.
                handler.post(ScheduleDelayedRetry.create(this));
                return true;
            }
            new StringBuilder("Could not set the info about ban, the remained server status (is_banned) is ").append(!banned);
        } catch (IOException e) {
            // retry later
        }
        return false;
    }

    /**
     * statusCode 10 selects the subscribe topic and any other value the unsubscribe topic, and
     * that topic becomes the request path. Returns true on success and also on a 4xx rejection, so
     * a rejected team causes no backoff; any other failure returns false.
     */
    final Boolean subscribeTeam(final int statusCode, final String teamId) {
        final SubscribeRequestFactory request;
        {
            final SubscribeParams p = new SubscribeParams(settings, statusCode == 10);
            p.teamId = teamId;
            request = new SubscribeRequestFactory(p.settings, p.topic, p.teamId, p.matchId);
        }
        final RequestCall<SubscribeResponse> call = client.createCall(request);
        try {
            final SubscribeResponse response = call.execute();
            final boolean broken;
            if (response != null && response.ok) {
                // Records the applied status as the server's copy for this team.
                prefs.setServerChampionshipStatus(teamId, statusCode);
                return true;
            }
            if (response != null) {
                int code = response.code;
                // For example, 404 counts as a rejection, while 500 or a null response is left to
                // retry.
                broken = 400 <= code && code < 500;
            } else {
                broken = false;
            }

            if (broken) {
                new StringBuilder("Rejected push subscription update for team [").append(teamId).append("]");
                // The reset of the team's status runs on the main handler through
                // NotifyRejectedRunnable.
                handler.post(NotifyRejectedRunnable.create(this, teamId));
                return true;
            }
        } catch (IOException e) {
            // retry later
        }
        return false;
    }
}
