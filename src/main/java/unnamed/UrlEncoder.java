/*
 * URL-encodes text as windows-1251 bytes, falls back to UTF-8 and then to the raw text if a
 * charset is unsupported, and turns null into an empty string.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class UrlEncoder
{
	public static String encode(final String inputStr)
	{
		String resultStr;
		if (inputStr == null)
		{
			resultStr = "";
		}
		else
		{
			try
			{
				// For example, "a b&c" becomes "a+b%26c".
				resultStr = java.net.URLEncoder.encode(inputStr, "cp1251");
			}
			catch (UnsupportedEncodingException e1)
			{
				try
				{
					resultStr = java.net.URLEncoder.encode(inputStr, "utf-8");
				}
				catch (UnsupportedEncodingException e)
				{
					resultStr = inputStr;
				}
			}
		}
		return resultStr;
	}
}
