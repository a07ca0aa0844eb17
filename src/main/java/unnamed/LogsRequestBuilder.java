package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.yandex.common.session.LogsHelperService;
import ru.yandex.common.session.service.SliceLogInfo2;

/**
 * Builds the multipart upload body for session logs and checks whether the device is online.
 */
public final class LogsRequestBuilder
{
	/**
	 * Builds a multipart body with one form-data part for each log part.
	 */
	public static cev buildMultipart(final Context context, final SliceLogInfo2 sliceLogInfo)
	{
		final cep builder = new cep();
		// The body type must be a multipart type, otherwise the part list below is rejected.
		final ceo type = cep.e;
		if (type == null)
		{
			throw new NullPointerException("type == null");
		}
		if (!type.a.equals("multipart"))
		{
			throw new IllegalArgumentException("multipart != " + type);
		}
		builder.g = type;

		// Each form part becomes a Content-Disposition header and a body at the same index, so the
		// two lists must stay in step.
		for (final FormPart part : LogsHelperService.getLogsNameValuePairs(context, sliceLogInfo))
		{
			final String name = part.name;
			final PartBody body = new PartBody(part);
			if (name == null)
			{
				throw new NullPointerException("name == null");
			}
			// The name is passed to cep.a, which writes it into the header value.
			final StringBuilder disposition = new StringBuilder("form-data; name=");
			cep.a(disposition, name);
			final cej headers = cej.a("Content-Disposition", disposition.toString());
			// The part headers may not carry Content-Type or Content-Length, because the multipart
			// body sets those itself.
			if (headers.a("Content-Type") != null)
			{
				throw new IllegalArgumentException("Unexpected header: Content-Type");
			}
			if (headers.a("Content-Length") != null)
			{
				throw new IllegalArgumentException("Unexpected header: Content-Length");
			}
			builder.h.add(headers);
			builder.i.add(body);
		}
		// An empty part list is refused rather than sent as an empty multipart body.
		if (builder.h.isEmpty())
		{
			throw new IllegalStateException("Multipart body must have at least one part.");
		}
		final ceq requestBody = new ceq(builder.g, builder.f, builder.h, builder.i);
		return requestBody;
	}

	/**
	 * Returns false for a null context, without the network-state permission, or with no active
	 * network.
	 */
	public static boolean isOnline(final Context context)
	{
		boolean result = false;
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
