/*
 * Drives the account and profile screens end to end under Robolectric. Every test starts the app,
 * opens the profile tab, then types into fields and clicks views through the small helpers at the
 * bottom. Replies come from the local server, so waitFor polls until a toast, a view or the
 * server's state changes, and server.accounts or CoreRoutes show what the server stored. holding
 * delays one route's replies by wrapping its handler. Tests use it to turn or destroy a screen
 * while a request is in flight.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.house.MyPublishActivity;
import com.yw155.jianli.app.activity.profile.AddressListActivity;
import com.yw155.jianli.app.activity.profile.ContactActivity;
import com.yw155.jianli.app.activity.profile.CreateAddressActivity;
import com.yw155.jianli.app.activity.profile.FeedbackActivity;
import com.yw155.jianli.app.activity.shopping.CreateOrderActivity;
import com.yw155.jianli.app.activity.shopping.HistoryOrderActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.app.activity.user.RegisterActivity;
import com.yw155.jianli.app.activity.user.RetrievePwdActivity;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.domain.shopping.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import stubserver.CoreRoutes;
import stubserver.StubServer;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/** Jobs A1-A7 (account and profile), each from the app's start through the profile tab. */
public class AccountJobsTest extends AppTestBase {

	/** Seeded accounts (seed.json "account"). */
	private static final String PHONE = "13800138000", PWD = "123456", PHONE2 = "13900139000";

	/**
	 * Covers the whole login path: the logged-out label, a screen turn while waiting, phone checks
	 * done on the device, a wrong password that keeps the screen open, then a success that updates
	 * the tab and the saved user id.
	 */
	@Test
	public void logInFromProfileTab() throws Exception {
		MainActivity main = startApp();
		Fragment profile = profileTab(main);
		assertEquals(str(R.string.profile_not_login), text(profile.getView(), R.id.tv_user_name));
		click(profile.getView(), R.id.btn_login);
		LoginActivity login = next(main, LoginActivity.class);

		// the screen turns while a login waits for its reply: it comes back with its progress dialog
		holding("/api/acc/sign_in", new CountDownLatch(1), () -> {
			// A separate LoginActivity is built, so the held request cannot touch the login screen
			// used below. The latch is released when holding returns.
			ActivityController<LoginActivity> turned = Robolectric.buildActivity(LoginActivity.class).setup();
			type(turned.get(), R.id.et_username, PHONE);
			type(turned.get(), R.id.et_pwd, "wrong");
			click(turned.get(), R.id.btn_login);
			// Lets the click's work start, so the request is in flight and its dialog is up before
			// the recreate.
			idleFor(100);
			turned.recreate();
			// The recreated instance must show the dialog again because the reply is still held.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			return null;
		});

		// With both fields empty, the username hint toast appears at once, before any request is
		// sent.
		click(login, R.id.btn_login);
		assertEquals(str(R.string.login_username_hint), toast());
		assertBadPhoneFocused(login, R.id.btn_login);
		type(login, R.id.et_username, PHONE);
		type(login, R.id.et_pwd, "wrong");
		click(login, R.id.btn_login);
		waitFor(() -> "手机号码或密码不正确".equals(toast())); // the stand-in's own text
		// A failed login must leave the screen open for another try.
		assertFalse(login.isFinishing());

		type(login, R.id.et_pwd, PWD);
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(str(R.string.login_success), toast());
		backTo(main);
		assertEquals(PHONE, text(profile.getView(), R.id.tv_user_name));
		assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.btn_logout).getVisibility());
		assertEquals(View.GONE, profile.getView().findViewById(R.id.btn_login).getVisibility());
		// The seeded account's id, 1, must be saved under cur_usr_id in the Config preferences.
		// The default of -1 would mean nothing was saved.
		assertEquals(1L, main.getSharedPreferences("Config", 0).getLong("cur_usr_id", -1));
	}

	/**
	 * Asks for a verify code, sees the button lock and count down, fails with a wrong code, then
	 * registers and returns logged in.
	 */
	@Test
	public void registerWithTheCodeTheServerSent() throws Exception {
		String phone = "13711112222";
		MainActivity main = startApp();
		Fragment profile = profileTab(main);
		click(profile.getView(), R.id.btn_register);
		RegisterActivity reg = next(main, RegisterActivity.class);
		assertBadPhoneFocused(reg, R.id.btn_register);
		type(reg, R.id.et_username, phone);
		TextView getCode = (TextView) reg.findViewById(R.id.txt_get_verify_code);
		getCode.performClick();
		assertFalse(getCode.isEnabled()); // blocked at once, before the request returns
		waitFor(() -> str(R.string.request_verify_code_success).equals(toast()));
		// The label must show a countdown between 50 and 59 seconds, which proves the timer
		// started.
		waitFor(() -> isCountdown(getCode.getText().toString()));
		// Reads the code the server issued for this phone, so the test needs no fixed value.
		String code = server.accounts.codeOf(phone);
		assertNotNull(code);

		type(reg, R.id.et_pwd, "pw1234");
		// Appending a digit gives a code that cannot match. The server's own message must come
		// back wrapped in reg_failed.
		type(reg, R.id.et_verify_code, code + "0");
		click(reg, R.id.btn_register);
		waitFor(() -> str(R.string.reg_failed, "验证码不正确").equals(toast()));

		type(reg, R.id.et_verify_code, code);
		click(reg, R.id.btn_register);
		waitFor(reg::isFinishing);
		assertEquals(str(R.string.reg_success), toast());
		// Robolectric leaves a finished activity undestroyed, so it is destroyed by hand before
		// returning to main.
		destroy(reg);
		backTo(main);
		assertEquals(phone, text(profile.getView(), R.id.tv_user_name));
	}

	/**
	 * Walks the three panels of password recovery, then logs in with the new password. It also
	 * checks that leaving the screen mid-lookup starts no timer.
	 */
	@Test
	public void retrievePasswordInThreeSteps() throws Exception {
		MainActivity main = startApp();
		click(profileTab(main).getView(), R.id.btn_login);
		LoginActivity login = next(main, LoginActivity.class);
		click(login, R.id.txt_forget_pwd);
		RetrievePwdActivity retrieve = next(login, RetrievePwdActivity.class);

		// (a) the phone must be of the right form and registered before a code is sent
		type(retrieve, R.id.et_username, "12345");
		// Focus is moved away first, so the assertion below shows that the error moved focus back
		// to the phone field.
		retrieve.findViewById(R.id.et_verify_code).requestFocus();
		click(retrieve, R.id.txt_get_verify_code);
		assertEquals(str(R.string.phone_number_invalidate), toast());
		assertTrue(retrieve.findViewById(R.id.et_username).isFocused());
		type(retrieve, R.id.et_username, "13600000000");
		click(retrieve, R.id.txt_get_verify_code);
		waitFor(() -> str(R.string.retrieve_phone_not_exists).equals(toast()));
		// A number that is not registered must get no code at all.
		assertNull(server.accounts.codeOf("13600000000"));
		type(retrieve, R.id.et_username, PHONE2);
		click(retrieve, R.id.txt_get_verify_code);
		waitFor(() -> str(R.string.request_verify_code_success).equals(toast()));
		waitFor(() -> !retrieve.findViewById(R.id.txt_get_verify_code).isEnabled());

		// (b) the code is checked, and the password panel takes the code panel's place
		type(retrieve, R.id.et_verify_code, server.accounts.codeOf(PHONE2));
		click(retrieve, R.id.btn_check_verify_code);
		waitFor(() -> retrieve.findViewById(R.id.lyt_input_pwd).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, retrieve.findViewById(R.id.lyt_req_code).getVisibility());

		// (c) the new password twice
		type(retrieve, R.id.et_pwd, "new123");
		type(retrieve, R.id.et_pwd_confirm, "new124");
		click(retrieve, R.id.btn_reset_pwd);
		// The mismatch is caught on the device, so the toast is there at once without waitFor.
		assertEquals(str(R.string.retrieve_pwd_not_same), toast());
		type(retrieve, R.id.et_pwd_confirm, "new123");
		click(retrieve, R.id.btn_reset_pwd);
		waitFor(retrieve::isFinishing);
		assertEquals(str(R.string.retrieve_pwd_success), toast());
		destroy(retrieve);

		// back on the login screen, the new password logs in
		type(login, R.id.et_username, PHONE2);
		type(login, R.id.et_pwd, "new123");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(str(R.string.login_success), toast());

		// leaving the screen while the phone is looked up leaves no countdown ticking behind it
		CountDownLatch lookup = new CountDownLatch(1);
		// The lookup reply is held so the screen can be destroyed first. Releasing it then lets
		// the app go on to request a code for a screen that no longer exists.
		holding("/api/acc/is_exists", lookup, () -> {
			ActivityController<RetrievePwdActivity> left = Robolectric.buildActivity(RetrievePwdActivity.class).setup();
			type(left.get(), R.id.et_username, PHONE);
			// The code from before the click is kept, so a change to it shows that the request
			// after the lookup reached the server.
			String code = server.accounts.codeOf(PHONE);
			// Timer threads that already exist are allowed by the check below; new ones are not.
			Set<Thread> timers = timerThreads();
			click(left.get(), R.id.txt_get_verify_code);
			left.pause().stop().destroy();
			lookup.countDown();
			waitFor(() -> !Objects.equals(code, server.accounts.codeOf(PHONE))); // the lookup went on to ask for a code
			// Every timer thread alive now existed before the click, so the destroyed screen
			// started none.
			assertTrue(timers.containsAll(timerThreads()));
			return null;
		});
	}

	/**
	 * Checks where each profile entry leads when logged out and when logged in, what the share
	 * intent carries, and that logout clears the tab and the saved id.
	 */
	@Test
	public void profileTabEntriesShareAndLogout() throws Exception {
		MainActivity main = startApp();
		View profile = profileTab(main).getView();
		// logged out: the two entries that need an account open the login screen instead
		click(profile, R.id.lyt_history_order);
		next(main, LoginActivity.class);
		click(profile, R.id.lyt_publish);
		next(main, LoginActivity.class);
		click(profile, R.id.lyt_address);
		next(main, AddressListActivity.class);
		click(profile, R.id.lyt_feedback);
		next(main, FeedbackActivity.class);
		click(profile, R.id.lyt_contact);
		next(main, ContactActivity.class);
		click(profile, R.id.lyt_share);
		// Sharing goes through a chooser wrapping an ACTION_SEND intent, whose text is the share
		// message with the app name filled in.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(str(R.string.profile_share_content, str(R.string.app_name)),
				send.getStringExtra(Intent.EXTRA_TEXT));

		// logged in (as LoginActivity does it): the name, and the entries open their screens
		logIn(PHONE, PWD);
		// Resuming main lets the tab read the new login state.
		backTo(main);
		assertEquals(PHONE, text(profile, R.id.tv_user_name));
		click(profile, R.id.lyt_history_order);
		next(main, HistoryOrderActivity.class);
		click(profile, R.id.lyt_publish);
		next(main, MyPublishActivity.class);

		// Logout resets the tab at once, without waitFor, and removes the saved id instead of
		// resetting it to a value.
		click(profile, R.id.btn_logout);
		assertEquals(str(R.string.profile_not_login), text(profile, R.id.tv_user_name));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.btn_logout).getVisibility());
		assertFalse(main.getSharedPreferences("Config", 0).contains("cur_usr_id"));
		click(profile, R.id.lyt_publish);
		next(main, LoginActivity.class);
	}

	/**
	 * Adds two addresses, deletes one from its context menu, then picks the other for an order
	 * opened from the cart.
	 */
	@Test
	public void addressesAddedListedDeletedAndPickedForAnOrder() throws Exception {
		MainActivity main = startApp();
		click(profileTab(main).getView(), R.id.lyt_address);
		// turned checks that the list, once recreated, still shows a single copy of its content.
		AddressListActivity list = turned(main, AddressListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_list);
		// Only the first address also tries an empty street, to check the required-field toast.
		addAddress(list, "李四", "13811112222", "中山路1号", true);
		addAddress(list, "王五", "13833334444", "解放大道2号", false);
		waitFor(() -> rows.getCount() == 2);
		assertEquals("李四", rowText(rows, 0, R.id.tv_consignee));
		// The shown address is the fixed province-and-city string followed by the street.
		assertEquals(str(R.string.addr_province_city) + "中山路1号", rowText(rows, 0, R.id.tv_addr));
		assertEquals("13833334444", rowText(rows, 1, R.id.tv_tel));

		// long-press the first row, then "delete" in its context menu
		assertTrue(rows.showContextMenuForChild(rows.getChildAt(0)));
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.addr_list_del), menu.getListView().getAdapter().getItem(0).toString());
		// Item 0 is delete. The row goes only after the deletion finishes, hence the waitFor
		// below.
		shadowOf(menu).clickOnItem(0);
		waitFor(() -> rows.getCount() == 1);
		assertEquals("王五", rowText(rows, 0, R.id.tv_consignee));

		// an order: cart tab -> create order -> the address list in selection mode -> the order form
		Goods goods = new Goods();
		// The goods item is put in the cart straight through the controller from the app's object
		// graph, skipping the shopping screens.
		goods.setId(9001);
		goods.setShopId(1);
		goods.setName("测试商品");
		goods.setShopName("测试店");
		goods.setPrice(3f);
		App.getApplication().getObjectGraph().get(ShoppingController.class).goodsInCartAdd(goods, 1);
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(MainActivity.TabType.CART.getTabIndex()).performClick();
		waitFor(() -> ((ListView) main.findViewById(R.id.lv_cart)).getCount() == 1);
		// Creating an order opens the address list in selection mode first, titled with
		// receive_addr.
		shadowOf(main).clickMenuItem(R.id.menu_create_order);
		CreateOrderActivity order = next(main, CreateOrderActivity.class);
		assertEquals(str(R.string.receive_addr), order.getSupportActionBar().getTitle().toString());
		ListView picks = (ListView) order.findViewById(R.id.lv_list);
		waitFor(() -> picks.getCount() == 1);
		// Picking the remaining address fills the order form's receiver and address.
		picks.performItemClick(picks.getChildAt(0), 0, picks.getItemIdAtPosition(0));
		assertEquals("王五", text(order.getWindow().getDecorView(), R.id.tv_consignee));
		assertEquals(str(R.string.addr_province_city) + "解放大道2号",
				text(order.getWindow().getDecorView(), R.id.tv_addr));
	}

	/**
	 * Feedback needs content; with the contact left blank, it must still reach the server with
	 * name and content and no phone value.
	 */
	@Test
	public void feedbackWithoutContactIsStoredByTheServer() throws Exception {
		MainActivity main = startApp();
		click(profileTab(main).getView(), R.id.lyt_feedback);
		FeedbackActivity feedback = next(main, FeedbackActivity.class);
		type(feedback, R.id.et_name, "张三");
		click(feedback, R.id.btn_feedback);
		// The name alone is refused, with the content hint.
		assertEquals(str(R.string.feedback_content_hint), toast());

		type(feedback, R.id.et_content, "配送很快，希望多些蔬菜");
		click(feedback, R.id.btn_feedback); // the optional contact left blank
		waitFor(feedback::isFinishing);
		assertEquals(str(R.string.feedback_feedback_succ), toast());
		List<JsonObject> stored = CoreRoutes.feedbacks(server);
		assertEquals(1, stored.size());
		assertEquals("张三", stored.get(0).get("name").getAsString());
		assertEquals("配送很快，希望多些蔬菜", stored.get(0).get("content").getAsString());
		// Accepts either a missing phone key or an explicit JSON null.
		assertTrue(stored.get(0).get("phone") == null || stored.get(0).get("phone").isJsonNull());
	}

	/**
	 * Contact details and branch list come from the server's config. A branch added there appears
	 * after a pull to refresh.
	 */
	@Test
	public void contactUsShowsConfigAndBranchesAndRefreshes() throws Exception {
		MainActivity main = startApp();
		click(profileTab(main).getView(), R.id.lyt_contact);
		ContactActivity contact = turned(main, ContactActivity.class);
		ListView branches = (ListView) contact.findViewById(R.id.lv_list);
		// Waits until both the list and the service lines are filled, since either may still be
		// empty when the screen first draws.
		waitFor(() -> branches.getCount() == 3
				&& text(contact.getWindow().getDecorView(), R.id.tv_service_qq).length() > 0);
		assertEquals(str(R.string.service_qq, "800012345"), text(contact.getWindow().getDecorView(), R.id.tv_service_qq));
		// The telephone format takes two arguments, here both the same configured number.
		assertEquals(str(R.string.service_tel, "027-85551234", "027-85551234"),
				text(contact.getWindow().getDecorView(), R.id.tv_service_tel));
		assertEquals("江汉区解放大道100号（江汉店）", branches.getItemAtPosition(0));
		assertEquals("洪山区珞喻路66号（洪山店）", branches.getItemAtPosition(2));

		// a branch opens on the server; pulling the list down shows it
		server.section("core").getAsJsonArray("serviceAddress").add(new JsonPrimitive("青山区和平大道8号（青山店）"));
		// The server's core section was changed in place, so the pull must fetch again rather than
		// reuse the first load.
		pull((PullToRefreshLayout) contact.findViewById(R.id.ptr_layout), branches);
		waitFor(() -> branches.getCount() == 4);
		assertEquals("青山区和平大道8号（青山店）", branches.getItemAtPosition(3));
	}

	// ---- helpers ----

	/** Taps the profile tab of the main screen and returns its fragment. */
	private static Fragment profileTab(MainActivity main) {
		// Idling the main looper lets the tab switch commit its fragment before the fragment is
		// looked up by the tab's enum name.
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(MainActivity.TabType.PROFILE.getTabIndex()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TabType.PROFILE.name());
		assertNotNull(f);
		return f;
	}

	/** Adds an address on CreateAddressActivity opened from the list's "add" item. */
	private static void addAddress(AddressListActivity list, String consignee, String tel, String street,
			boolean tryEmptyStreet) throws Exception {
		// Opens the create screen from the list's menu; next returns the activity that the list
		// started.
		shadowOf(list).clickMenuItem(R.id.menu_create);
		CreateAddressActivity create = next(list, CreateAddressActivity.class);
		type(create, R.id.et_consignee, consignee);
		type(create, R.id.et_tel, tel);
		if (tryEmptyStreet) {
			click(create, R.id.btn_create);
			assertEquals(str(R.string.addr_address_hint), toast());
		}
		type(create, R.id.et_addr, street);
		click(create, R.id.btn_create);
		waitFor(create::isFinishing);
		assertEquals(str(R.string.addr_add_succ), toast());
		// Resuming the list lets it pick up the address just created.
		backTo(list);
	}

	/** A phone number of the wrong form is refused, and the phone field takes the focus. */
	private static void assertBadPhoneFocused(Activity a, int submit) {
		// Focus is put on the password first, so isFocused below proves the refusal moved it back.
		type(a, R.id.et_username, "12345");
		a.findViewById(R.id.et_pwd).requestFocus();
		click(a, submit);
		assertEquals(str(R.string.phone_number_invalidate), toast());
		assertTrue(a.findViewById(R.id.et_username).isFocused());
	}

	/** The activity comes to the front again (the screen above it closed). */
	private static void backTo(Activity a) {
		// A pause and resume pair runs the same lifecycle callbacks the activity gets when a
		// screen above it closes.
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity `from` started, re-created once (the screen turned): it shows one copy of its content. */
	private static <T extends Activity> T turned(Activity from, Class<T> type) {
		// Builds the activity from the intent that from actually started, so it gets the app's own
		// extras.
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
		c.recreate();
		idleFor(100);
		// Exactly one child under content shows that the recreate did not add a second copy of the
		// layout.
		assertEquals(1, ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildCount());
		return c.get();
	}

	/** Runs the steps while the stand-in holds each reply on the path until `reply` counts down. */
	private static void holding(String path, CountDownLatch reply, Callable<?> steps) throws Exception {
		// The route map is read by reflection to keep the original handler. That handler is then
		// wrapped, so each request blocks on the latch before it is served as usual.
		Map<String, StubServer.Route> routes = ReflectionHelpers.getField(server, "routes");
		StubServer.Route route = routes.get(path);
		server.route(path, req -> {
			// Blocks the request until the latch counts down, even if the client has already given
			// up.
			reply.await();
			return route.handle(req);
		});
		try {
			steps.call();
		} finally {
			// Releasing before restoring the route frees any request still waiting, even when
			// steps throw, and later requests get the plain route.
			reply.countDown();
			server.route(path, route);
		}
	}

	/** Countdown timer threads still running. */
	private static Set<Thread> timerThreads() {
		// Only threads named reg_verify_code_timer are counted.
		Set<Thread> l = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("reg_verify_code_timer"))
				l.add(t);
		return l;
	}

	/** Destroys a finished activity as Android would (it stops its countdown timer there). */
	private static void destroy(Activity a) {
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
	}

	private static boolean isCountdown(String label) {
		// Matches few_seconds_retry for any s from 50 through 59; a label for 60 or for 49 would
		// not match.
		for (int s = 50; s < 60; s++)
			if (str(R.string.few_seconds_retry, s).equals(label))
				return true;
		return false;
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds the row view fresh from the adapter, so it works even for rows not laid out on
		// screen.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	private static String str(int id, Object... args) {
		return app().getString(id, args);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// view has one.
		assertTrue(a.findViewById(id).performClick());
	}

	private static void click(View root, int id) {
		assertTrue(root.findViewById(id).performClick());
	}
}
