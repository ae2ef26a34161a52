/*
 * Sends HTTP requests and returns the response body as a UTF-8 string. post and send write the
 * parameters as a form-encoded body, while fetch appends them to the URL as a query string. All
 * three go through request, which opens the connection, applies the timeouts, writes any body,
 * reads the whole response and always disconnects. getToken separately reads the logged-in user's
 * client token and falls back to an empty string.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.MyApplication;
import cn.ralledor.sxphone.user.bean.VipUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP 请求: post 表单提交, fetch GET(参数拼到地址后), 均返回响应正文。
 */
public class TokenUtil {
	/**
	 * Milliseconds, applied separately to the connect timeout and the read timeout, so one request
	 * can take up to about 40 seconds in total.
	 */
	private static final int TIMEOUT = 20000;

	public static String post(String url, List<NameValuePair> params) throws Exception {
		return request(url, "POST", params);
	}

	/**
	 * Same as post.
	 */
	public static String send(String url, List<NameValuePair> params) throws Exception {
		return post(url, params);
	}

	/**
	 * Uses "&" when the URL already has a query. For example, "a?x=1" with k=v becomes
	 * "a?x=1&k=v". An empty or null list leaves the URL unchanged.
	 */
	public static String fetch(String url, List<NameValuePair> params) throws Exception {
		String query = encode(params);
		if (query.length() > 0)
			url += (url.contains("?") ? "&" : "?") + query;
		// A null params argument tells request not to write a request body.
		return request(url, "GET", null);
	}

	/** 当前登录用户的令牌, 未登录时为空串 */
	public static String getToken() {
		try {
			// Any exception along this chain, such as no stored user, is caught below and gives
			// the empty string.
			String token = MyApplication.loadLocalUser().a(VipUser.class).getClienttoken();
			return token == null ? "" : token;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Joins the pairs as name=value with "&" between them, in list order. Duplicate names are
	 * kept. A null list gives "".
	 */
	static String encode(List<NameValuePair> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (sb.length() > 0)
					sb.append('&');
				// URLEncoder form-encodes each part, so a space becomes "+". A null value is sent
				// as an empty value, e.g. "k=".
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Callers reach this through post, send or fetch. A non-null params is sent as the body
	 * whatever the method is.
	 */
	private static String request(String url, String method, List<NameValuePair> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			// An empty but non-null list still turns on output and sends a zero-length form body.
			if (params != null) {
				byte[] body = encode(params).getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// For status 400 and above, the error body is read instead, so the caller gets the
			// server's error text rather than an IOException. The status code itself is not
			// returned.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			// getErrorStream can be null when the error response has no body.
			if (in == null)
				return "";
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;)
				buf.write(b, 0, n);
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return buf.toString("UTF-8");
		} finally {
			// Runs on every path, including the early empty return and any exception.
			conn.disconnect();
		}
	}
}
