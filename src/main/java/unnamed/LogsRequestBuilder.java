/*
 * Builds a multipart form body from the log parts that LogsHelperService supplies, and reports
 * whether the device has a connected network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import ru.yandex.common.session.LogsHelperService;
import ru.yandex.common.session.service.SliceLogInfo;

public final class LogsRequestBuilder
{
	/**
	 * Builds a multipart body with one form-data part for each log part.
	 */
	public static RequestBody buildMultipart(final Context context, final SliceLogInfo sliceLogInfo)
	{
		final MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (final FormPart part : LogsHelperService.getLogsNameValuePairs(context, sliceLogInfo))
		{
			// Each part is sent with its name and no file name; PartBody writes its bytes and
			// gives no content type, because FormPart leaves contentType null.
			builder.addFormDataPart(part.name, null, new PartBody(part));
		}
		return builder.build();
	}

	public static boolean isOnline(final Context context)
	{
		boolean result = false;
		// Returns false for a null context, when network permission is missing, or when there is
		// no active network.
		if (context != null && PermissionChecker.hasNetworkPermission(context) == true)
		{
			final ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null)
			{
				result = info.isConnected();
			}
		}
		return result;
	}
}
