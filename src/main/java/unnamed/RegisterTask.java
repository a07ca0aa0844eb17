/*
 * Startup push registration, throttled to once per day by a stored timestamp. It checks that the
 * device can receive pushes and prepares the push client. It re-sends the token when forced or
 * when the last change was not within the past ten minutes, starts registration when no token
 * exists, installs PushNotificationFactory and watches for the registration id. Every exit path
 * reaches the finally block that counts down PushSetup.initLatch, releasing the tag tasks waiting
 * in awaitInit.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class RegisterTask implements Runnable {
    final Context context;

    final AppComponent store;

    public RegisterTask(final Context context, final AppComponent store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public final void run() {
        try {
            if (!PushSetup.isPushAvailable(context)) {
                return;
            }
            final AppPreferences settings = store.getAppPreferences();
            final long currentTime = System.currentTimeMillis();
            // abs makes a stored time in the future count too. A last run 25 h ago gives a diff of
            // at least one day, so the time is updated and registration goes ahead, while 3 h ago
            // returns at once.
            final long diff = Math.abs(currentTime - settings.getTimeout());
            boolean interval;
            if (diff >= TimeUnit.DAYS.toMillis(1)) {
                interval = false;
            } else {
                interval = true;
            }
            if (!interval) {
                // The timestamp is stored before anything is attempted, so the next attempt waits
                // a day even if this one fails.
                settings.setTimeout(currentTime);
            }
            if (interval) {
                return;
            }
            final Context appContext = context.getApplicationContext();
            final PushClient pushClient = PushClient.getInstance(appContext);
            try {
                pushClient.registrar.prepare(appContext);
                PushHandlerRegistry.register(appContext, new DefaultPushHandler());
                // Skips the re-send when the application context is an Activity whose intent
                // carries PUSH_RECEIVE_EVENT.
                if (!(appContext instanceof Activity) || !((Activity) appContext).getIntent().hasExtra("PUSH_RECEIVE_EVENT")) {
                    final String registrationId = RegistrationStore.getRegistrationId(pushClient.context);
                    if (registrationId != null && !registrationId.equals("")) {
                        // The force flag is read and then cleared, so a forced re-send happens
                        // only once.
                        final boolean isForceRegister = appContext.getSharedPreferences("com.pushwoosh.pushnotifications", Context.MODE_PRIVATE).getBoolean("pw_forceregister", false);
                        PushRegistrationPrefs.setForceRegister(appContext, false);
                        boolean mustSend = true;
                        if (isForceRegister) {
                            pushClient.registerToken(registrationId);
                        } else {
                            final Calendar now = Calendar.getInstance();
                            final Calendar tenMinutesAgo = Calendar.getInstance();
                            tenMinutesAgo.add(Calendar.MINUTE, -10);
                            final Calendar lastChange = Calendar.getInstance();
                            lastChange.setTime(new Date(appContext.getSharedPreferences("com.pushwoosh.pushnotifications", Context.MODE_PRIVATE).getLong("last_registration_change", 0L)));
                            // A change recorded five minutes ago lies between ten minutes ago and
                            // now, so nothing is sent; one from an hour ago, or a stored 0, is
                            // re-sent.
                            if (tenMinutesAgo.before(lastChange) && lastChange.before(now)) {
                                mustSend = false;
                            }
                            if (mustSend) {
                                pushClient.registerToken(registrationId);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
            String pushToken = RegistrationStore.getRegistrationId(pushClient.context);
            // An empty token starts a new registration; otherwise the existing token is reported
            // as registered.
            if (pushToken.equals("")) {
                try {
                    pushClient.registrar.register(pushClient.context);
                } catch (Exception e) {
                    PushLog.exception(e);
                }
            } else {
                RegistrationNotifier.onRegistered(pushClient.context, pushToken);
            }
            // Later notifications are built by this factory, so they carry the push id into their
            // dismiss and delivery handling.
            pushClient.notificationFactory = new PushNotificationFactory();
            new RegistrationIdWatcher(appContext).watchRegistrationId();
        } finally {
            PushSetup.initLatch.countDown();
        }
    }
}
