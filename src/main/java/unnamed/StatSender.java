/*
 * Builds a counter URL from fixed fields, the app version, a timestamp in seconds and caller
 * parameters, then sends it asynchronously through RequestTask. It also gathers device details
 * into a ClientInfo. appVersion is shared static state read by both methods and stays empty until
 * set.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.squareup.okhttp.OkHttpClient;

public final class StatSender {

  static String TAG = "RedirSender";
  static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

  public static String appVersion = "";

  public static void send(String expId, String uuid, String screen, String path, Param... params) {
    StringBuilder sb = new StringBuilder();
    sb.append("http://clicks.example/counter/dtype=stred/pid=1/cid=72950/platform=android/");
    appendParam(sb, "version", appVersion);
    appendParam(sb, "path", path);
    // Integer division drops milliseconds: 1234567 ms gives ts=1234.
    long ts = System.currentTimeMillis() / 1000;
    appendParam(sb, "ts", String.valueOf(ts));
    appendParam(sb, "screen", screen);
    appendParam(sb, "uuid", uuid);
    appendParam(sb, "exp", expId);
    appendParam(sb, "os_version", Build.VERSION.RELEASE);
    for(Param p : params) {
      appendParam(sb, p.key, p.value);
    }
    sb.append("*");
    String url = HostSetting.rewrite(sb.toString());
    // Uses the parallel executor, so sends do not queue behind other AsyncTasks on the default
    // serial executor.
    new RequestTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static ClientInfo collectInfo(Context ctx) {
    ClientInfo ci = new ClientInfo();
    ci.networkState = String.valueOf(NetworkTypeDetector.detectNetworkType(ctx));
    ci.deviceIdentity = ExperimentUuid.getUuid();
    ci.hardwareInfo = Prefs.getHardwareInfo(ctx);
    ci.appVersion = appVersion;
    ci.osVersion = Build.VERSION.RELEASE;
    return ci;
  }

  private static void appendParam(StringBuilder sb, String key, String value) {
    // Values are appended without escaping, and a null value becomes the text null.
    sb.append(key).append("=").append(value).append("/");
  }

}
