/*
 * User API built on BaseWeiboApi. A static table maps small integer ids to endpoint URLs. showUser
 * builds a parameter set holding "uid" and sends it as a GET to the id-0 entry through
 * requestWithToken, which adds the access token.
 */
package cn.ralledor.sxphone.weibo;

import android.util.SparseArray;

import com.sina.weibo.sdk.c.g;
import com.sina.weibo.sdk.c.h;

public class WeiboUserApi extends BaseWeiboApi {
	/**
	 * Filled once in the static block below. get on an id with no entry returns null, which
	 * requestWithToken rejects as an empty URL.
	 */
	private static final SparseArray<String> URLS = new SparseArray<>();

	static {
		URLS.put(0,
				"https://api.weibo.com/2/users/show.json");
		URLS.put(1,
				"https://api.weibo.com/2/users/domain_show.json");
		URLS.put(2,
				"https://api.weibo.com/2/users/counts.json");
	}

	public WeiboUserApi(com.sina.weibo.sdk.a.a_2 auth) {
		super(auth);
	}

	public void showUser(long uid, g listener) {
		h params = new h();
		params.a("uid", uid);
		requestWithToken(URLS.get(0), params, "GET",
				listener);
	}
}
