/*
 * Counts named events in memory and uploads them, together with every string value in the
 * "stat_collector" preferences, as query parameters of one HTTP GET. The single instance loads
 * saved counters when created. Creation and every later getInstance call run the due check, which
 * may start a background upload thread. Counters are persisted only through saveCounters.
 */
package ru.yandex.searchlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;

import unnamed.HostSetting;
import unnamed.SearchApplication;

public class StatCollector {
	/**
	 * Built on the first getInstance call; the Context passed to later calls is not used.
	 */
	private static StatCollector instance = null;

	PreferencesManager pm;
	Hashtable<String, Long> counters;
	Context context;
	/**
	 * True while an upload thread is pending; getAndSet(true) lets only one caller start a thread
	 * until the finally block clears it.
	 */
	AtomicBoolean uploading = new AtomicBoolean(false);

	private StatCollector(Context appContext) {
		counters = new Hashtable<String, Long>();
    	context = appContext;
    	pm = PreferencesManager.getInstance(context);
    	// Any failure while loading is swallowed, and the empty table created above stays in use.
    	try  {
    		counters = pm.loadStats();
    	} catch(Throwable e) {}

    	try {
    		uploadDataIfDue();
    	} catch (Throwable e) {};
	}

	private void uploadDataIfDue() {
		if (counters.size() > 0) {
			Date lastUploaded = pm.getStatUploadDate();
			// 3600000 ms is one hour, so a date saved 30 minutes ago gives 1800000 and is not due.
			// The flag is tested last, so it is set only when the time check passes.
			if ((lastUploaded == null || (new Date().getTime() - lastUploaded.getTime()) > 3600000L) && !uploading.getAndSet(true))
			{
				new Thread(new Runnable() {

					public void run() {
						try {
							// The counters table is read after this 10-second wait, so increments
							// made meanwhile are still sent.
							Thread.sleep(10000);

							// Every pair is appended as "key=value&", so the finished query always
							// ends with an ampersand.
							StringBuilder sb = new StringBuilder(Config.METRIC_URL);
					        sb.append("clid=" + SearchApplication.getClid() + "&");
					        if (Utils.getUuid(context) != null)
					            sb.append("uuid=" + Utils.getUuid(context) + "&");

					        //добавляем сохранённые значения статистики (в т.ч. статус запуска заставки)
					        StringBuilder sb_splash_screen_status = new StringBuilder();
					        SharedPreferences settings = SearchApplication.getAppContext().getSharedPreferences("stat_collector", Context.MODE_PRIVATE);
					        Map<String, ?> keys = settings.getAll();
					        for (String key: keys.keySet())
					            sb_splash_screen_status.append(String.format("%s=%s&", key, settings.getString(key, "")));
					        sb.append(sb_splash_screen_status.toString());

					        //добавляем счетчики и их значения
					        for (Map.Entry<String, Long> entry : counters.entrySet()) {
					        	sb.append(entry.getKey());
					        	sb.append("=");
					        	sb.append(entry.getValue());
					        	sb.append("&");
							}

					        String url = HostSetting.rewrite(sb.toString());
					        HttpUriRequest request = new HttpGet(url);
					        AbstractHttpClient client = Utils.createHttpClient();

				            try {
				                HttpResponse response = client.execute(request);
				                // Only a 404 status clears and saves the counters and stores the
				                // current time through setStatUploadDate; any other status leaves
				                // both unchanged, so the next due check tries again.
				                if (response.getStatusLine().getStatusCode() == 404) {
					                counters = new Hashtable<String, Long>();
					                saveCounters();
				                	pm.setStatUploadDate(new Date().getTime());
				                }
				            } catch (IOException e) {};
						}
						catch(Throwable e) {}
						finally {
							// Runs on every exit, including an interrupted sleep or a thrown
							// error, so a later call can start a new upload.
							uploading.set(false);
						}
					}
				}).start();
			}
		}

	}

	public static StatCollector getInstance(Context appContext) {
		if (instance == null) {
			instance = new StatCollector(appContext);
		} else {
			instance.uploadDataIfDue();
		}
		return instance;
	}

	/**
	 * Unseen keys start at 1; the change lives only in memory until saveCounters is called.
	 */
	public final void incrementCounter(String key) {
		Long value = counters.get(key);
		if (value == null)
			value = 1l;
		else
			value = value + 1;

		counters.put(key, value);
	}

	public final void saveCounters() {
		pm.saveStats(counters);
	}

	public static void setSplashScreenStatus(int status) {
		SharedPreferences settings = SearchApplication.getAppContext().getSharedPreferences("stat_collector", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
    	// Must stay a string, because the upload reads every key in this preferences file with
    	// getString.
    	editor.putString("splash_screen_status", Integer.toString(status));
    	editor.commit();
	}

	public static int getSplashScreenStatus() {
        try {
            SharedPreferences settings = SearchApplication.getAppContext().getSharedPreferences("stat_collector", Context.MODE_PRIVATE);
            // Returns -1 when no status was stored or the stored text is not a number.
            return Integer.parseInt(settings.getString("splash_screen_status", Integer.toString(-1)));
        }
        catch(NumberFormatException e) {
            return -1;
        }
	}
}
