/*
 * Wraps Apache HttpClient for the app's GET and POST calls and maps failures onto three exception
 * types. getHTTPtoStream returns the open response body, while getHTTPtoString and postHTTP read
 * the body into a string through convertStreamToString. Each call builds a new DefaultHttpClient.
 * A status other than 200 logs the body before the call fails or returns null.
 */
package com.telmefen.android.data;

import android.util.Log;

import com.telmefen.android.data.exceptions.ConnectionException;
import com.telmefen.android.data.exceptions.MemoryException;
import com.telmefen.android.data.exceptions.ServerException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetter {

	public static String convertStreamToString(InputStream is) throws MemoryException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		boolean patladi = false;
		try {
			String line = null;
			try {
				// Each line read is followed by \n, so CRLF endings become \n and a non-empty body
				// always ends in \n. For example, "a\r\nb" becomes "a\nb\n".
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
				patladi = true;
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A read failure surfaces as MemoryException only after the stream is closed; a failed
		// close is printed and otherwise ignored.
		if (patladi)
			throw new MemoryException();
		else
			return sb.toString();
	}

	public static final InputStream getHTTPtoStream(String URL) throws ServerException, MemoryException, ConnectionException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(URL);
		InputStream stream = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpget);
			// On a non-200 status the body is drained into memory for the log. A failure while
			// reading it is ignored, so the ServerException still follows.
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				try {
					httpResponse.getEntity().writeTo(ostream);
				} catch (IOException e) {
				}
				Log.e("HTTP CLIENT", ostream.toString());
				throw new ServerException();
			}
			try {
				// The caller owns the returned stream and must close it; HaberManager does so with
				// try-with-resources.
				stream = httpResponse.getEntity().getContent();
			} catch (IllegalStateException e) {
				throw new MemoryException();
			} catch (IOException e) {
				throw new MemoryException();
			}

		} catch (ServerException se) {
			throw new ServerException();
		} catch (ClientProtocolException clientProtocolException) {
			throw new ServerException();
		} catch (IOException ioException) {
			ioException.printStackTrace();
			throw new ConnectionException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new MemoryException();
		}
		return stream;
	}

	public static final String getHTTPtoString(String URL) throws ServerException, MemoryException, ConnectionException {
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpget = new HttpGet(URL);
		String result = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpget);

			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				try {
					httpResponse.getEntity().writeTo(ostream);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("HTTP CLIENT", ostream.toString());
				throw new ServerException();
			}
			try {
				InputStream is = httpResponse.getEntity().getContent();
				result = convertStreamToString(is);
				is.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				throw new MemoryException();
			} catch (IOException e) {
				e.printStackTrace();
				throw new MemoryException();
			}
		} catch (ClientProtocolException clientProtocolException) {
			clientProtocolException.printStackTrace();
			throw new ServerException();
		} catch (IOException ioException) {
			ioException.printStackTrace();
			throw new ConnectionException();
		}
		return result;
	}

	/**
	 * Returns null rather than throwing on a non-200 status or a failed body read. Errors from
	 * building the form entity or executing the request propagate as they are.
	 */
	public static final String postHTTP(String URL, List<NameValuePair> nameValuePairs) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(URL);

		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		String result = null;

		HttpResponse httpResponse = httpClient.execute(httpPost);

		if (httpResponse.getStatusLine().getStatusCode() != 200) {
			ByteArrayOutputStream ostream = new ByteArrayOutputStream();
			try {
				httpResponse.getEntity().writeTo(ostream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("HTTP CLIENT", ostream.toString());
		} else {
			try {
				InputStream is = httpResponse.getEntity().getContent();
				result = convertStreamToString(is);
				is.close();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
