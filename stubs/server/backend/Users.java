/*
 * In-memory user accounts for this backend. routes() registers handlers by path, and they share
 * maps of users, SMS codes, dynamic codes, reset tokens, login error counts and image captchas.
 * The public hook methods read those maps or add an already active user while holding the server's
 * lock. Password recovery runs in three calls: one sends an SMS code, the next checks it and
 * returns a one-time token, and modifypassword takes that token in user.id. After three wrong
 * passwords, login also needs an image captcha. Login and registration passwords arrive
 * RSA-encrypted under the key pair made in the constructor.
 */
package backend;

import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/** 用户：RSA 公钥、注册激活、短信码、登录、改密/找回密码、资料、绑定手机，以及常用乘车人 */
public class Users {

	/** 服务端保存的用户 */
	public static class User {
		public String id, username, password, phonenum, email = "", sex = "0", usernickname = "", cardtype = "1",
				realname = "", idnum = "", clienttoken = "", openid;
		public boolean active;
		/** 已领过绑定手机活动的券 */
		public boolean bindCoupon;
		/** 常用乘车人 id -> 字段 */
		public final Map<String, Map<String, Object>> riders = new LinkedHashMap<>();
	}

	final BackendServer server;
	final KeyPair keys;
	final SecureRandom random = new SecureRandom();
	final Map<String, User> byId = new LinkedHashMap<>();
	/** 最近发到各手机号的验证码 */
	final Map<String, String> smsCodes = new HashMap<>();
	/** 动态密码：用户名 -> 码 */
	final Map<String, String> dynamicCodes = new HashMap<>();
	/** 找回密码的凭证：凭证 -> 用户名 */
	final Map<String, String> resetTokens = new HashMap<>();
	int nextId = 1000, nextRider = 1;
	/** 连续输错密码的次数：用户名 -> 次数；满 3 次后登录要带图片验证码 */
	final Map<String, Integer> loginErrors = new HashMap<>();
	/** 图片验证码：uuid -> 码 */
	final Map<String, String> captchas = new HashMap<>();
	/** 注册送券活动是否开放（测试钩子，默认开放） */
	public volatile boolean registerCampaign = true;
	/** 绑定手机送券活动是否开放（测试钩子，默认关闭） */
	public volatile boolean bindCampaign;

	Users(BackendServer server) throws Exception {
		this.server = server;
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		keys = g.generateKeyPair();
	}

	// ---------------------------------------------------------------- 测试钩子

	/** 按用户名或手机号找用户 */
	public User user(String name) {
		synchronized (server) {
			for (User u : byId.values())
				if (name.equals(u.username) || name.equals(u.phonenum))
					return u;
			return null;
		}
	}

	public User userById(String id) {
		synchronized (server) {
			return byId.get(id);
		}
	}

	/** 最近发到该手机号的短信验证码 */
	public String smsCode(String phone) {
		synchronized (server) {
			return smsCodes.get(phone);
		}
	}

	/** 发给该用户名的动态密码 */
	public String dynamicCode(String username) {
		synchronized (server) {
			return dynamicCodes.get(username);
		}
	}

	/** 最近给该 uuid 的图片验证码 */
	public String captcha(String uuid) {
		synchronized (server) {
			return captchas.get(uuid);
		}
	}

	/** 直接建一个已激活用户，回用户 id */
	public String addUser(String phone, String password) {
		synchronized (server) {
			User u = newUser(phone, password);
			u.active = true;
			return u.id;
		}
	}

	// ---------------------------------------------------------------- 公共

	private User newUser(String username, String password) {
		User u = new User();
		u.id = String.valueOf(nextId++);
		u.username = username;
		u.phonenum = username;
		u.password = password;
		byId.put(u.id, u);
		return u;
	}

	private String code() {
		return String.format("%06d", random.nextInt(1000000));
	}

	private String sendSms(String phone) {
		if (!phone.matches("1\\d{10}"))
			throw new Fail("phonenum", "手机号码格式不正确");
		String c = code();
		smsCodes.put(phone, c);
		return c;
	}

	private void checkSms(String phone, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone)))
			throw new Fail("verifycode", "验证码错误");
	}

	/** App 用 RSA/ECB/PKCS1Padding 加密后 Base64（登录时再 URL 编码一次）的密码 */
	String decrypt(String s) {
		try {
			if (s.contains("%"))
				s = BackendServer.dec(s);
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			return new String(c.doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail("user.password", "密码解密失败");
		}
	}

	private User find(String name) {
		User u = user(name);
		if (u == null)
			throw new Fail("user.username", "用户不存在");
		return u;
	}

	User byIdOrFail(String id) {
		User u = byId.get(id);
		if (u == null)
			throw new Fail("userid", "用户不存在");
		return u;
	}

	/** 注册/激活的回复 */
	private static Map<String, Object> brief(User u) {
		return m("", u.id, "userid", u.id, "username", u.username, "email", u.email, "phonenum", u.phonenum);
	}

	/** 登录的回复（"" 键带用户 id，App 按 "" 读 id/性别/证件号） */
	private Map<String, Object> login(User u) {
		u.clienttoken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		return m("", u.id, "userid", u.id, "username", u.username, "email", u.email, "phonenum", u.phonenum, "sex",
				u.sex, "usernickname", u.usernickname, "cardtype", u.cardtype, "realname", u.realname, "idnum", u.idnum,
				"clienttoken", u.clienttoken);
	}

	private Object checkLogin(User u) {
		if (!u.active)
			return m("error", BackendServer.err("user.username", "用户没有激活"), "user", m("", u.id, "username", u.username));
		return login(u);
	}

	private static void checkPassword(String p) {
		if (p.length() < 6 || p.length() > 20)
			throw new Fail("user.password", "密码长度应为6~20个字符");
	}

	void routes(Map<String, Route> r) {
		RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
		r.put("user/getRSAData", q -> m("module", pub.getModulus().toString(16), "empoent",
				pub.getPublicExponent().toString(16)));
		r.put("user/sendverifycodetophone", q -> {
			sendSms(q.need("手机号", "phonenum"));
			return ok("验证码已发送");
		});
		r.put("user/register", this::register);
		r.put("user/activephoneuser", q -> {
			User u = q.p("userid").isEmpty() ? find(q.need("用户名", "username")) : byIdOrFail(q.p("userid"));
			checkSms(u.phonenum, q.p("verifycode"));
			smsCodes.remove(u.phonenum);
			u.active = true;
			// 回 JihuoResult：注册活动开放时进激活成功页并得券
			Map<String, Object> out = ok("激活成功");
			out.putAll(m("isopen", registerCampaign, "lottery", registerCampaign, "gotcoupon", registerCampaign));
			return out;
		});
		// 图片验证码：每次请求换一个码，按 uuid 记下
		r.put("imagevalidate/createValidateImageToAndroid", q -> {
			String c = code().substring(2);
			captchas.put(q.p("uuid"), c);
			return new BackendServer.Raw("image/png", BackendServer.png(c.hashCode()));
		});
		// 连续输错 3 次密码后回 loginerrorcount，之后须带对 user.verifycode（按 user.uuid 取图片验证码）
		r.put("user/login", q -> {
			User u = find(q.need("用户名", "user.username"));
			int errors = loginErrors.getOrDefault(u.username, 0);
			if (errors >= 3) {
				String c = captchas.remove(q.p("user.uuid"));
				if (c == null || !c.equalsIgnoreCase(q.p("user.verifycode")))
					throw new Fail("loginerrorcount", "图片验证码错误");
			}
			if (!decrypt(q.need("密码", "user.password")).equals(u.password)) {
				loginErrors.put(u.username, ++errors);
				throw new Fail(errors >= 3 ? "loginerrorcount" : "user.password", "用户名或密码错误");
			}
			loginErrors.remove(u.username);
			return checkLogin(u);
		});
		r.put("user/senddynamicpassword", q -> {
			User u = find(q.need("用户名", "username"));
			String c = code();
			dynamicCodes.put(u.username, c);
			return ok("动态密码已发送至" + u.phonenum);
		});
		r.put("user/dynamiclogin", q -> {
			User u = find(q.need("用户名", "user.username"));
			String c = dynamicCodes.get(u.username);
			if (c == null || !c.equals(decrypt(q.need("动态密码", "user.dynamiccode"))))
				throw new Fail("user.dynamiccode", "动态密码错误");
			dynamicCodes.remove(u.username);
			return checkLogin(u);
		});
		// 找回密码第一步：向用户手机发校验码
		r.put("user/sendcheckcodebyusername/0", q -> {
			User u = find(q.need("用户名", "username"));
			sendSms(u.phonenum);
			return m("", u.id, "userid", u.id, "active", u.active, "phoneNum", u.phonenum);
		});
		// 第二步：核对校验码，发一次性凭证（"" 键）
		r.put("user/checkusername_phone/0", q -> {
			User u = find(q.need("用户名", "username"));
			checkSms(u.phonenum, q.p("checkcode"));
			smsCodes.remove(u.phonenum);
			String t = code() + u.id;
			resetTokens.put(t, u.username);
			return m("success", "true", "message", "校验成功", "", t);
		});
		// 第三步：凭证放在 user.id
		r.put("user/modifypassword", q -> {
			User u = find(q.need("用户名", "user.username"));
			if (!u.username.equals(resetTokens.get(q.p("user.id"))))
				throw new Fail("user.id", "校验码已失效，请重新获取");
			String p = q.need("新密码", "user.newpassword");
			if (!p.equals(q.p("user.confirmpassword")))
				throw new Fail("user.confirmpassword", "两次密码输入不一致");
			checkPassword(p);
			resetTokens.remove(q.p("user.id"));
			u.password = p;
			return ok("密码修改成功");
		});
		r.put("user/updatepassword", q -> {
			User u = byIdOrFail(q.p("user.id"));
			if (!q.p("user.password").equals(u.password))
				throw new Fail("user.password", "原密码错误");
			String p = q.need("新密码", "user.newpassword");
			if (!p.equals(q.p("user.confirmpassword")))
				throw new Fail("user.confirmpassword", "两次密码输入不一致");
			checkPassword(p);
			u.password = p;
			return ok("密码修改成功");
		});
		// 参数名为 "" 的两个值依次是证件号和性别
		r.put("user/updateuser", q -> {
			User u = byIdOrFail(q.p("user.id"));
			List<String> blank = q.all("");
			u.realname = q.p("user.realname");
			u.idnum = q.p("user.idnum").isEmpty() && blank.size() > 0 ? blank.get(0) : q.p("user.idnum");
			String sex = q.p("user.sex").isEmpty() && blank.size() > 1 ? blank.get(1) : q.p("user.sex");
			if (!sex.isEmpty())
				u.sex = sex;
			u.usernickname = q.p("user.usernickname");
			return ok("个人信息修改成功");
		});
		r.put("user/checkphoneverifycode", q -> {
			User u = byIdOrFail(q.need("用户", "userid"));
			String phone = q.need("手机号", "phonenum");
			checkSms(phone, q.p("verifycode"));
			User other = user(phone);
			if (other != null && other != u)
				throw new Fail("phonenum", "该手机号已被绑定");
			smsCodes.remove(phone);
			u.phonenum = phone;
			// 活动开放时参加抽奖，每个用户首次绑定得券
			boolean coupon = bindCampaign && !u.bindCoupon;
			u.bindCoupon |= coupon;
			Map<String, Object> out = ok("手机绑定成功");
			out.putAll(m("isopen", bindCampaign, "lottery", bindCampaign, "gotcoupon", coupon));
			return out;
		});
		r.put("user/qqAndroidLogin", q -> thirdParty(q, "qq_"));
		r.put("user/sinaAndroidLogin", q -> thirdParty(q, "sina_"));
		r.put("passenger/getPiList/0", q -> {
			User u = byIdOrFail(q.need("用户", "userid"));
			int size = Math.max(1, q.num(100, "size")), from = (Math.max(1, q.num(1, "page")) - 1) * size;
			List<Object> l = new ArrayList<>(u.riders.values());
			return m("oftenUses", l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())), "pagecount",
					(l.size() + size - 1) / size, "success", true, "message", "");
		});
		r.put("passenger/addPi_android/0", q -> saveRider(q, null));
		r.put("passenger/updatePi", q -> saveRider(q, q.need("乘车人", "id")));
		r.put("passenger/deletePi/0", q -> {
			User u = byIdOrFail(q.need("用户", "userid"));
			if (u.riders.remove(q.need("乘车人", "id")) == null)
				throw new Fail("id", "乘车人不存在");
			return ok("删除成功");
		});
	}

	private Object register(Req q) {
		String name = q.need("用户名", "user.username");
		if (!name.matches("1\\d{10}"))
			throw new Fail("user.username", "请用手机号码注册");
		if (user(name) != null)
			throw new Fail("user.username", "该用户名已被注册");
		String p = decrypt(q.need("密码", "user.password"));
		if (!p.equals(decrypt(q.need("确认密码", "user.confirmpassword"))))
			throw new Fail("user.confirmpassword", "两次密码输入不一致");
		checkPassword(p);
		String active = q.p("user.activecheck");
		if (!active.isEmpty()) {
			checkSms(name, active);
			smsCodes.remove(name);
		}
		User u = newUser(name, p);
		u.active = !active.isEmpty();
		if (!"default".equals(q.p("user.realname")))
			u.realname = q.p("user.realname");
		return brief(u);
	}

	private Object thirdParty(Req q, String prefix) {
		String openid = q.need("openid", "openid");
		User u = null;
		for (User x : byId.values())
			if ((prefix + openid).equals(x.openid))
				u = x;
		if (u == null) {
			u = newUser(prefix + openid, null);
			u.openid = prefix + openid;
			u.phonenum = "";
			u.active = true;
		}
		u.usernickname = q.p("nickname");
		if (!q.p("", "sex").isEmpty())
			u.sex = q.p("", "sex");
		return login(u);
	}

	/** 添加（id 为 null）或修改常用乘车人 */
	private Object saveRider(Req q, String id) {
		User u = byIdOrFail(q.need("用户", "userid"));
		String name = q.need("姓名", "name"), card = q.need("证件号码", "cardid");
		for (Map<String, Object> o : u.riders.values())
			if (card.equalsIgnoreCase((String) o.get("cardid")) && !o.get("id").equals(id))
				throw new Fail("cardid", "该证件号码的乘车人已存在");
		if (id != null && !u.riders.containsKey(id))
			throw new Fail("id", "乘车人不存在");
		if (id == null)
			id = String.valueOf(nextRider++);
		String pc = q.p("premiumcount");
		Map<String, Object> o = m("id", id, "name", name, "cardid", card, "cardtype", or(q.p("cardtype"), "1"),
				"mobile", q.p("mobile"), "email", q.p("email"), "premiumcount",
				or(pc, "0"), "premiumstate", or(q.p("premiumstate"), or(pc, "0")), "tickettype",
				or(q.p("tickettype"), "1"), "flag", q.p("flag"), "vipid", u.id);
		u.riders.put(id, o);
		Map<String, Object> out = new LinkedHashMap<>(o);
		out.putAll(ok("保存成功"));
		return out;
	}

	static String or(String v, String def) {
		return v.isEmpty() ? def : v;
	}
}
