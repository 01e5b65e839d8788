package cn.m15.app.sanbailiang.api;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.errors.MessageException;
import cn.m15.app.sanbailiang.errors.ResultException;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the server apis: POST <base><apiName>, the session in the header X-Session. The base is
 * the system property tsb.server, by default the server on this machine.
 */
public class HttpApi {
	private static HttpClient httpClient;

	public static String getBaseUrl() {
		return System.getProperty("tsb.server", "http://127.0.0.1:8765/");
	}

	/**
	 * A url on the code's *.example hosts becomes the same path on the server; any other url (or
	 * null) is returned as given.
	 */
	public static String toServerUrl(String url) {
		return url == null ? null : url.replaceFirst("^http://[^/]*\\.example/+", getBaseUrl());
	}

	/**
	 * One client for the whole process, shared by the api threads.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
		}
		return httpClient;
	}

	/**
	 * The body is sent as JSON in UTF-8. flag marks the login call, whose session slot holds a
	 * timestamp; it is sent the same way.
	 */
	public static HttpResponse postRequest(Context context, String apiName, JSONObject body, String session, boolean flag)
			throws IOException, ResultException {
		return post(apiName, new StringEntity(body.toString(), ContentType.create("application/json", "UTF-8")), session);
	}

	/**
	 * multipart/form-data: the params as the text part "json", and the file as the part named
	 * file.first (none when the file is missing).
	 */
	public static HttpResponse postMultipart(Context context, String apiName, JSONObject params, Pair file, String session)
			throws IOException, ResultException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.addTextBody("json", params.toString(), ContentType.create("text/plain", "UTF-8"));
		if (file != null && file.second != null) {
			File f = (File) file.second;
			builder.addBinaryBody((String) file.first, f, ContentType.create("image/jpeg"), f.getName());
		}
		return post(apiName, builder.build(), session);
	}

	/**
	 * The reply is read whole, so the connection is free again. Any 5xx reply is a server error: a
	 * ResultException, which the screens show as 服务器错误 (BaseActivity).
	 */
	private static HttpResponse post(String apiName, HttpEntity entity, String session) throws IOException, ResultException {
		HttpPost request = new HttpPost(getBaseUrl() + apiName);
		request.setHeader("X-Session", session == null ? "" : session);
		request.setEntity(entity);
		HttpResponse response = getHttpClient().execute(request);
		if (response.getEntity() != null) {
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
		}
		if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_INTERNAL_SERVER_ERROR) {
			throw new ResultException();
		}
		return response;
	}

	public static ErrorCodeException toCodeError(int code) {
		ErrorCodeException e = new ErrorCodeException();
		e.setErrorCode(code);
		return e;
	}

	public static MessageException toMessageError(String statusLine) {
		MessageException e = new MessageException();
		e.setMessage(statusLine);
		return e;
	}

	/**
	 * Posts body; returns the reply when its return is 0, otherwise puts the error into result and
	 * returns null.
	 */
	public static JSONObject postForReply(Context context, String endpoint, JSONObject body, String session, ApiData result) {
		try {
			HttpResponse response = postRequest(context, endpoint, body, session, false);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				result.setE(toMessageError(response.getStatusLine().toString()));
				return null;
			}
			JSONObject reply = new JSONObject(EntityUtils.toString(response.getEntity()));
			int code = reply.optInt("return");
			if (code == 0) {
				return reply;
			}
			result.setE(toCodeError(code));
		} catch (ResultException e) {
			result.setE(e);
		} catch (IOException e) {
			result.setE(e);
		} catch (JSONException e) {
			result.setE(e);
		}
		return null;
	}
}
