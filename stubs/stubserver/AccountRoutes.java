/*
 * Stand-in for the account endpoints of the app's server (ACC_* in com.yw155.jianli.common.Api):
 * SMS verification codes, sign up, sign in, password reset and "my publications". Instead of
 * sending an SMS the code is written to the server log and kept, so a test can read it with
 * codeOf(phone). Accounts of the seed's "account" section can sign in at once.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The stand-in's endpoints of this area (see StubServer). */
public class AccountRoutes {

	/** "my publications" is not paged by the app, which always asks for the first page */
	private static final int PUBLISH_PAGE_SIZE = 20;

	/** One signed-up user. Its name is the "username" the app sends with its session key. */
	private static class Account {
		long userId;
		String phone;
		String password;
		String name;
	}

	private final StubServer server;
	private final Map<String, Account> accountsByPhone = new HashMap<String, Account>();
	/** session key -> user name */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** phone -> the last verification code "sent" to it */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private long lastUserId;

	AccountRoutes(StubServer server) {
		this.server = server;
		JsonObject seed = server.section("account");
		if (seed.has("users")) {
			for (JsonElement e : seed.getAsJsonArray("users")) {
				JsonObject u = e.getAsJsonObject();
				Account a = new Account();
				a.userId = u.get("userId").getAsLong();
				a.phone = u.get("phone").getAsString();
				a.password = u.get("password").getAsString();
				a.name = u.has("name") ? u.get("name").getAsString() : a.phone;
				accountsByPhone.put(a.phone, a);
				lastUserId = Math.max(lastUserId, a.userId);
			}
		}
		if (seed.has("publications")) {
			for (JsonElement e : seed.getAsJsonArray("publications")) {
				JsonObject p = e.getAsJsonObject();
				server.publish(p.get("username").getAsString(), p.get("pubType").getAsString(),
						p.get("title").getAsString());
			}
		}

		server.route("/api/acc/phone_code", req -> sendCode(req.param("phone")));
		server.route("/api/acc/sign_up", req -> signUp(req.param("phone"), req.param("code"), req.param("password")));
		server.route("/api/acc/sign_in", req -> signIn(req.param("phone"), req.param("password")));
		server.route("/api/acc/is_exists", req -> exists(req.param("phone")) ? StubServer.ok() : StubServer.fail("该手机号码尚未注册"));
		server.route("/api/acc/check_reset_code", req -> {
			// the code stays usable: the reset that follows sends it again
			return codeMatches(req.param("phone"), req.param("code"))
					? StubServer.ok() : StubServer.fail("验证码不正确");
		});
		server.route("/api/acc/reset_pwd", req -> resetPassword(req.param("phone"), req.param("code"), req.param("password"),
				req.param("repassword")));
		server.route("/api/acc/my_publish", req -> {
			String username = req.param("username");
			if (!isSignedIn(req.param("session_key"), username))
				return StubServer.fail("请先登录");
			return server.page(server.publicationsOf(username), req.page(), PUBLISH_PAGE_SIZE);
		});
	}

	/** The last verification code sent to the phone, or null when none is pending. */
	public synchronized String codeOf(String phone) {
		return codes.get(phone);
	}

	/** true when the session key belongs to the signed-up user of that name */
	synchronized boolean isSignedIn(String sessionKey, String username) {
		return sessionKey != null && username != null && username.equals(sessions.get(sessionKey));
	}

	private synchronized boolean exists(String phone) {
		return phone != null && accountsByPhone.containsKey(phone);
	}

	private synchronized boolean codeMatches(String phone, String code) {
		return phone != null && code != null && code.trim().equals(codes.get(phone));
	}

	private synchronized JsonObject sendCode(String phone) {
		if (phone == null)
			return StubServer.fail("请输入手机号码");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		server.log("SMS to " + phone + ": verification code " + code);
		return StubServer.ok();
	}

	private synchronized JsonObject signUp(String phone, String code, String password) {
		if (phone == null || password == null)
			return StubServer.fail("请输入手机号码和密码");
		if (!codeMatches(phone, code))
			return StubServer.fail("验证码不正确");
		if (exists(phone))
			return StubServer.fail("该手机号码已注册");
		Account a = new Account();
		a.userId = ++lastUserId;
		a.phone = phone;
		a.password = password;
		a.name = phone;
		accountsByPhone.put(phone, a);
		codes.remove(phone);
		// sign up answers the user nested as user.user
		JsonObject nest = new JsonObject();
		nest.add("user", userJson(a, newSession(a)));
		JsonObject o = StubServer.ok();
		o.add("user", nest);
		return o;
	}

	private synchronized JsonObject signIn(String phone, String password) {
		Account a = phone == null ? null : accountsByPhone.get(phone);
		if (a == null || !a.password.equals(password))
			return StubServer.fail("手机号码或密码不正确");
		JsonObject o = StubServer.ok();
		o.add("user", userJson(a, newSession(a)));
		return o;
	}

	private synchronized JsonObject resetPassword(String phone, String code, String password, String repassword) {
		if (!exists(phone))
			return StubServer.fail("该手机号码尚未注册");
		if (!codeMatches(phone, code))
			return StubServer.fail("验证码不正确");
		if (password == null || !password.equals(repassword))
			return StubServer.fail("两次输入的密码不一致");
		accountsByPhone.get(phone).password = password;
		codes.remove(phone);
		return StubServer.ok();
	}

	private String newSession(Account a) {
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, a.name);
		return key;
	}

	/** The user under the JSON keys of the app's UserInfo. */
	private JsonObject userJson(Account a, String sessionKey) {
		JsonObject u = new JsonObject();
		u.addProperty("id", a.userId);
		u.addProperty("username", a.name);
		u.addProperty("session_key", sessionKey);
		u.addProperty("is_active", true);
		return u;
	}
}
