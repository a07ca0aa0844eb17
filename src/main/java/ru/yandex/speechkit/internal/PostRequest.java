/*
 * Performs a blocking HTTP POST in its constructor and stores the outcome for getResultText and
 * wasRequestSuccessful. The request string is sent as a URL-encoded form field named "request".
 * The target URI is split by a regex into scheme, host, optional port and path. A 200 response
 * stores the body text. Any other status stores the status line, and an exception stores the
 * parsed request parts plus the exception text. Both of those failure cases clear the success
 * flag, and the client is closed in every case.
 */
package ru.yandex.speechkit.internal;

import android.net.http.AndroidHttpClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

class PostRequest {

	private String resultText;
	private boolean wasSuccessful;

    public PostRequest(String request, String postURI) {
        wasSuccessful = true;
		AndroidHttpClient client = null;
		String reqLog = "";
		resultText = "";

		try {
			Pattern pattern = Pattern.compile("(?:(\\w+)://)([^/:]+)(?::(\\d+))?(.*)");
			Matcher matcher = pattern.matcher(postURI);
			// If nothing matches, the group calls throw IllegalStateException, which the catch
			// turns into a failed result.
			matcher.find();
			String scheme = matcher.group(1);
			String host = matcher.group(2);
			String portStr = matcher.group(3);
			// -1 tells HttpHost to use the default port of the scheme.
			Integer port = (portStr == null) ? -1 : Integer.valueOf(portStr);
			// From here postURI holds only the path and query, because the host is passed
			// separately to execute.
			postURI = matcher.group(4);

			// reqLog is used only in the error text built in the catch block.
			reqLog += "scheme = " + scheme + "\n";
			reqLog += "host = " + host + "\n";
			reqLog += "port = " + port + "\n";
			reqLog += "postURI = " + postURI + "\n";

			client = AndroidHttpClient.newInstance(System.getProperty("http.agent"));
			HttpPost httpPost = new HttpPost(postURI);
			httpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
			httpPost.setHeader("Accept", "text/plain");

			List<NameValuePair> nameValuePairs =
					new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("request", request));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			HttpResponse response =
					client.execute(new HttpHost(host, port, scheme), httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream body = response.getEntity().getContent();
				// The "\A" delimiter makes next() return the whole stream as one token; an empty
				// body throws NoSuchElementException, which is reported as a failure.
				resultText = new Scanner(body).useDelimiter("\\A").next();
			} else {
				// For example "HTTP/1.1 404 Not Found"; the body is not read.
				resultText = response.getStatusLine().toString();
                wasSuccessful = false;
			}
		} catch (Exception e) {
			resultText = reqLog + "\nError: " + e.toString();
            wasSuccessful = false;
		} finally {
			if (client != null) {
				// Runs after success and failure alike, so the client is released on every path.
				client.close();
			}
		}
	}

	public String getResultText() {
		return resultText;
	}

    public boolean wasRequestSuccessful() { return wasSuccessful; }
}
