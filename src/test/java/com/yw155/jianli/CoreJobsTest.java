/*
 * End-to-end tests of the app's core flows against the StubServer. They cover the splash screen's
 * version label, login restore and update check; the update dialog and the download service with
 * its notifications; and the main screen's four tabs, cart bubble and back-to-exit. They also
 * cover home banners and grid slots, the full-screen photo pager, and the request layer's error
 * handling and uploads. CoreRoutes.setOfferedVersion decides which version the server offers.
 * Private helpers read the "Config" preferences, find the visible tab fragment, wait for the
 * splash to end in a dialog or the main screen, and run VersionDownloadService to its final
 * notification.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.WebViewActivity;
import com.yw155.jianli.app.activity.dining.DiningHomeActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingListActivity;
import com.yw155.jianli.app.activity.house.HouseActivity;
import com.yw155.jianli.app.activity.recruit.RecruitListActivity;
import com.yw155.jianli.app.activity.recruit.RecruitZhaoPinDetailActivity;
import com.yw155.jianli.app.activity.shopping.QiangGouActivity;
import com.yw155.jianli.app.activity.shopping.ShopListActivity;
import com.yw155.jianli.app.fragment.HomeFragment;
import com.yw155.jianli.app.fragment.profile.ContactFragment;
import com.yw155.jianli.app.fragment.profile.ProfileFragment;
import com.yw155.jianli.app.fragment.shopping.CartFragment;
import com.yw155.jianli.app.service.VersionDownloadService;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.biz.HttpRequestResult;
import com.yw155.jianli.biz.VersionUpdater;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.common.Api;
import com.yw155.jianli.common.HttpMethod;
import com.yw155.jianli.database.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.CoreRoutes;
import stubserver.StubServer;

public class CoreJobsTest extends AppTestBase {

	/**
	 * Tab labels in TabWidget order; index i matches fragments[i] in the tab test and "CART" is
	 * index 1.
	 */
	private static final String[] TABS = {"首页", "购物车", "联系我们", "我的"};
	/**
	 * Home grid labels in adapter order. The first three open ShopListActivity with these as
	 * titles and categories "1" to "3".
	 */
	private static final String[] SLOTS = {"进口食品", "化妆品", "服饰", "限时抢购", "美食", "房屋租售", "家政服务", "招聘求职"};

	// C1: version shown, login restored, update checked (Wi-Fi), main screen after a second
	@Test
	public void c1StartRestoresLoginChecksAndOpensMain() throws Exception {
		// With version 1 offered, the splash must end by finishing and opening the main screen
		// rather than a dialog, as awaitFinish and next below require.
		CoreRoutes.setOfferedVersion(server, 1);
		// an earlier run of the app logged in (as LoginActivity does) and left its user stored
		new AppAccountManager(app()).login(new AccountProcesser().login("13800138000", "123456").getUser());
		setWifi(true);
		Activity splash = launch();
		assertEquals("V 1.0", text(splash.findViewById(R.id.tv_version)));
		awaitFinish(splash);
		// The key is written only after a check that reached the server; the branches test asserts
		// its absence without Wi-Fi and after a failed check.
		assertTrue(config().contains("LAST_CHECK_UPDATE_TIME"));
		// Read after the splash finished, from the object graph's manager, which must have loaded
		// the stored login.
		UserInfo restored = App.getApplication().getObjectGraph().get(AppAccountManager.class).getCurrentUser();
		assertEquals("13800138000", restored.getName());
		MainActivity main = next(splash, MainActivity.class);

		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		List<String> tabLabels = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++)
			tabLabels.add(text(tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tv_tab_name)));
		List<String> slotLabels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			slotLabels.add(text(grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_slot_name)));
		// Printed for the test log only; the asserts below check the same labels.
		System.out.println("Main screen: " + main.getSupportActionBar().getTitle() + "\n  tabs: " + tabLabels
				+ "\n  home grid: " + slotLabels);
		assertArrayEquals(TABS, tabLabels.toArray());
		assertArrayEquals(SLOTS, slotLabels.toArray());
	}

	// C1 branches: no Wi-Fi skips the check; a failed check still opens the main screen; at most one check in 10 min
	@Test
	public void splashChecksOnlyOnWifiAtMostEveryTenMinutes() throws Exception {
		// Version 2 is offered, so any check that reaches the server shows the dialog; the first
		// launch, without Wi-Fi, must still open the main screen.
		CoreRoutes.setOfferedVersion(server, 2);
		setWifi(false);
		Activity splash = launch();
		// 900 ms is short of the splash's one-second delay, so nothing may have started yet.
		idleFor(900);
		assertNull("main screen before a second", shadowOf(splash).peekNextStartedActivity());
		// splashOutcome idles until the main screen opens; null means no dialog appeared without
		// Wi-Fi.
		assertNull(splashOutcome(splash));
		assertFalse(config().contains("LAST_CHECK_UPDATE_TIME"));

		setWifi(true);
		// With the server stopped the check fails: the splash must still open the main screen,
		// show the error toast and record no check time.
		server.stop();
		try {
			assertNull(splashOutcome(launch()));
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("检查更新出现异常"));
			assertFalse(config().contains("LAST_CHECK_UPDATE_TIME"));
		} finally {
			// Runs even when an assert fails, so later steps and tests get a server again;
			// stopServer will stop this new instance.
			server = StubServer.startDefault();
		}

		// "No" on the dialog opens the main screen; the next start within 10 minutes asks nothing
		splash = launch();
		// Declining must finish the splash into the main screen, checked by the next
		// splashOutcome, and start no download service.
		splashOutcome(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(splashOutcome(splash));
		assertNull(shadowOf(application()).getNextStartedService());
		// The declined check stored its time, so a start right after it skips the server and opens
		// the main screen.
		assertNull(splashOutcome(launch()));
		long checked = config().getLong("LAST_CHECK_UPDATE_TIME", 0);
		// Moving the stored time back by 10 min + 1 ms (600001 ms) puts the last check just past
		// ten minutes ago, so the next launch checks again and shows the dialog.
		config().edit().putLong("LAST_CHECK_UPDATE_TIME", checked - 10 * 60 * 1000 - 1).commit();
		assertNotNull(splashOutcome(launch()));
	}

	// C2: newer version -> dialog; "yes" downloads it (install notification), main opens once; failed download -> retry
	@Test
	public void c2UpdateDownloadsAndNotifies() throws Exception {
		CoreRoutes.setOfferedVersion(server, 2);
		setWifi(true);
		Activity splash = launch();
		AlertDialog dialog = splashOutcome(splash);
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("修复了若干问题，提升了稳定性"));
		// The positive answer starts the download in the background, shows a toast and lets the
		// splash continue.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		assertEquals("正在后台下载新版本…", ShadowToast.getTextOfLatestToast());
		// The service start may come after the toast, so it is polled for rather than read at
		// once.
		waitFor(() -> shadowOf(application()).peekNextStartedService() != null);
		Intent download = shadowOf(application()).getNextStartedService();
		assertEquals(VersionDownloadService.class.getName(), download.getComponent().getClassName());
		awaitFinish(splash);
		next(splash, MainActivity.class);
		// Another 1100 ms past the splash's delay proves that the answer and the splash timer
		// together start MainActivity only once.
		idleFor(1100);
		assertNull("main screen started twice", shadowOf(splash).getNextStartedActivity());

		// Started services are only recorded by Robolectric, so the test runs the service on the
		// captured intent itself.
		Notification done = runDownload(download);
		assertEquals("新版本下载完成", shadowOf(done).getContentTitle().toString());
		assertEquals("点击安装新版本", shadowOf(done).getContentText().toString());
		// The notification's PendingIntent holds the install intent: the downloaded file's URI
		// with the package-archive MIME type.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The service also starts the installer at once, with the same data URI as the
		// notification.
		assertEquals(install.getData(), shadowOf(application()).getNextStartedActivity().getData());
		File apk = new File(install.getData().getPath());
		// The downloaded file must match the file the server serves, byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/jianli-update.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		// Lists the JVM's open file descriptors (Linux /proc) and fails if one still points at the
		// APK, so every stream the download opened must be closed.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse("the downloaded package is left open", fd.getCanonicalPath().equals(apk.getCanonicalPath()));

		// The UpdateDesc extra is Serializable; its url is pointed at a file the server lacks and
		// put into a copy of the intent.
		VersionUpdater.UpdateDesc gone = (VersionUpdater.UpdateDesc) download.getSerializableExtra("updateDesc");
		gone.url = gone.url.replace("jianli-update.apk", "missing.apk");
		Notification failed = runDownload(new Intent(download).putExtra("updateDesc", gone));
		assertEquals("新版本下载失败", shadowOf(failed).getContentTitle().toString());
		assertEquals("点击重新下载", shadowOf(failed).getContentText().toString());
		// The failure notification's PendingIntent starts VersionDownloadService again, which is
		// the retry.
		assertTrue(shadowOf(failed.contentIntent).isServiceIntent());
		assertEquals(VersionDownloadService.class.getName(),
				shadowOf(failed.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	// C2: the update dialog comes back after a re-creation (rotation) and waits for its answer,
	// which starts the download and opens the main screen once
	@Test
	public void updateDialogSurvivesRecreation() throws Exception {
		CoreRoutes.setOfferedVersion(server, 2);
		setWifi(true);
		// Built directly rather than launched so the controller can recreate the same activity as
		// a rotation would.
		ActivityController<SplashScreenActivity> c = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertNotNull(splashOutcome(c.get()));
		// recreate() destroys the activity and builds a new one from its saved state; c.get() then
		// returns the new instance.
		c.recreate();
		// Gives a second update reply, if the new instance asked again, time to arrive before the
		// checks below.
		settle();
		idleFor(1100);
		// After 1100 ms the splash timer alone would have opened the main screen; with the dialog
		// pending it must wait for an answer.
		assertNull("main screen before an answer", shadowOf(c.get()).peekNextStartedActivity());
		// updateDialog accepts only a showing dialog owned by the new instance, so one left from
		// the destroyed instance does not count.
		AlertDialog dialog = updateDialog(c.get());
		assertNotNull("no dialog after re-creation", dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("修复了若干问题，提升了稳定性"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(application()).peekNextStartedService() != null);
		assertEquals(VersionDownloadService.class.getName(),
				shadowOf(application()).getNextStartedService().getComponent().getClassName());
		awaitFinish(c.get());
		next(c.get(), MainActivity.class);
		idleFor(1100);
		assertNull("main screen started twice", shadowOf(c.get()).getNextStartedActivity());
	}

	// C3: four tabs show their fragments; bubble broadcast; back twice within 3 s exits
	@Test
	public void c3TabsBubbleAndBackToExit() throws Exception {
		MainActivity main = startApp();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] fragments = {HomeFragment.class, CartFragment.class, ContactFragment.class, ProfileFragment.class};
		// Goes from the last tab to the first so every click changes the tab, including the first,
		// which is already current after start.
		for (int i = 3; i >= 0; i--) {
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			idleFor(100);
			Fragment shown = currentFragment(main);
			assertEquals(fragments[i], shown.getClass());
			assertEquals(TABS[i], String.valueOf(main.getSupportActionBar().getTitle()));
		}

		// The bubble on tab index 1, the one the "CART" broadcasts below address.
		TextView bubble = (TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.iv_tab_bubble);
		// Extras use the keys "witch_tab", "SET_BUBBLE" and "CLEAN_BUBBLE"; idleFor lets the
		// broadcast reach MainActivity's receiver.
		main.sendBroadcast(new Intent("update_tab_bubble").putExtra("witch_tab", "CART").putExtra("SET_BUBBLE", "3"));
		idleFor(10);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("3", text(bubble));
		main.sendBroadcast(new Intent("update_tab_bubble").putExtra("witch_tab", "CART").putExtra("CLEAN_BUBBLE", true));
		idleFor(10);
		assertEquals(View.GONE, bubble.getVisibility());
		// a clear that arrives while the tabs are hidden still clears
		main.sendBroadcast(new Intent("update_tab_bubble").putExtra("witch_tab", "CART").putExtra("SET_BUBBLE", "1"));
		// The set arrives while tabs show; the clear after hideTabWidget must hold once
		// showTabWidget runs.
		main.hideTabWidget();
		main.sendBroadcast(new Intent("update_tab_bubble").putExtra("witch_tab", "CART").putExtra("CLEAN_BUBBLE", true));
		idleFor(10);
		main.showTabWidget();
		assertEquals(View.GONE, bubble.getVisibility());

		// A first press only shows the toast and opens a 3 s window for a second one.
		main.onBackPressed();
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		long first = System.currentTimeMillis();
		// Waits until more than 3000 ms of wall-clock time have passed since the first press, so
		// the next press falls outside the window.
		waitFor(() -> System.currentTimeMillis() - first > 3000);
		main.onBackPressed();
		assertFalse("a press 3 s later only asks again", main.isFinishing());
		// One toast for each press that did not exit.
		assertEquals(2, ShadowToast.shownToastCount());
		// Comes right after the second press, inside its new 3 s window, so the activity finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	// C3 branches: the tab comes from the "which_tab" extra, else from saved state
	@Test
	public void mainRestoresTabFromExtraOrSavedState() throws Exception {
		// startIntent with TabType.CART puts the tab into the intent, so the activity opens on
		// CartFragment.
		MainActivity fromExtra = Robolectric.buildActivity(MainActivity.class,
				MainActivity.startIntent(app(), MainActivity.TabType.CART, null)).setup().get();
		assertEquals(CartFragment.class, currentFragment(fromExtra).getClass());

		// Started with no tab. After a click on the fourth tab and a recreate, the tab must come
		// from saved state.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				MainActivity.startIntent(app(), null)).setup();
		TabHost tabs = (TabHost) c.get().findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(3).performClick();
		c.recreate();
		assertEquals(ProfileFragment.class, currentFragment(c.get()).getClass());
		// The fragment tagged "HOMEPAGE" is still held by the manager after recreation but must be
		// hidden.
		assertFalse(c.get().getSupportFragmentManager().findFragmentByTag("HOMEPAGE").isVisible());
	}

	// C4: banners from the stand-in; a tap opens its link, a swipe shows the next one
	@Test
	public void c4BannersOpenTheirLinks() throws Exception {
		MainActivity main = startApp();
		View banner = main.findViewById(R.id.bv_banner);
		// The banner flipper holds one child per banner; two means both banners from the server
		// are loaded.
		waitFor(() -> ((android.view.ViewGroup) main.findViewById(R.id.vf_banner)).getChildCount() == 2);
		tap(banner);
		// next() takes the WebViewActivity started by the tap; its WebView's last loaded URL must
		// be the first banner's link.
		assertEquals(server.baseUrl() + "/files/core_banner_1.html", loadedUrl(next(main, WebViewActivity.class)));
		// After a left swipe the second banner shows, so the next tap opens its link.
		swipeLeft(banner);
		tap(banner);
		assertEquals(server.baseUrl() + "/files/core_banner_2.html", loadedUrl(next(main, WebViewActivity.class)));
	}

	// C5: each of the eight home slots opens its screen
	@Test
	public void c5HomeSlotsOpenTheirScreens() throws Exception {
		MainActivity main = startApp();
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		Class<?>[] screens = {ShopListActivity.class, ShopListActivity.class, ShopListActivity.class, QiangGouActivity.class,
				DiningHomeActivity.class, HouseActivity.class, HomemakingListActivity.class, RecruitListActivity.class};
		for (int i = 0; i < screens.length; i++) {
			// Clicks the visible child at index i, with position and id both i.
			grid.performItemClick(grid.getChildAt(i), i, i);
			@SuppressWarnings("unchecked")
			Activity screen = next(main, (Class<Activity>) screens[i]);
			// Only the three ShopListActivity slots carry category and title extras; category is
			// 1-based, so slot 0 sends "1".
			if (i < 3) {
				assertEquals(String.valueOf(i + 1), screen.getIntent().getStringExtra("category"));
				assertEquals(SLOTS[i], screen.getIntent().getStringExtra("title"));
			}
		}
	}

	// C6: a job's two photos (recruit detail) shown full screen; counter; page jump from the counter
	@Test
	public void c6PhotosWithCounterAndPageJump() throws Exception {
		MainActivity main = startApp();
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		// Slot 7 opens RecruitListActivity.
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		RecruitListActivity list = next(main, RecruitListActivity.class);
		ListView jobs = (ListView) list.findViewById(R.id.lv_list);
		// The list fills once the server's reply arrives, so the test waits for a first row.
		waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 0);
		jobs.performItemClick(jobs.getChildAt(0), 0, 0);
		RecruitZhaoPinDetailActivity detail = next(list, RecruitZhaoPinDetailActivity.class);
		// The detail screen's banner view holds the job's photos; a tap opens them in
		// ImageViewActivity.
		tap(detail.findViewById(R.id.bv_banner));
		ImageViewActivity photos = next(detail, ImageViewActivity.class);

		ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_img_view_pager);
		TextView counter = (TextView) photos.findViewById(R.id.tv_pager);
		assertEquals("餐厅服务员", String.valueOf(photos.getSupportActionBar().getTitle()));
		assertEquals(2, pager.getAdapter().getCount());
		// both photos (160 x 120 on the stand-in) are fetched and shown, not the placeholder
		waitFor(() -> pager.getChildCount() == 2 && photoShown(pager.getChildAt(0)) && photoShown(pager.getChildAt(1)));
		assertEquals("1 / 2", text(counter));
		// The counter follows the page with no idle in between: the 1-based page, then the page
		// count.
		pager.setCurrentItem(1);
		assertEquals("2 / 2", text(counter));

		// A click on the counter opens a list dialog of pages; choosing item 0 moves the pager
		// back to the first page.
		counter.performClick();
		idleFor(10);
		AlertDialog pages = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("跳到第几页", String.valueOf(shadowOf(pages).getTitle()));
		assertEquals("第 1 页", String.valueOf(pages.getListView().getAdapter().getItem(0)));
		shadowOf(pages).clickOnItem(0);
		idleFor(10);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1 / 2", text(counter));
	}

	// AbstractBizProcesser: status not "ok", HTTP error, a body that is not JSON, uploads
	@Test
	public void requestParsingErrorsAndUpload() throws Exception {
		CmsBizProcesser p = new CmsBizProcesser();
		TreeMap<String, String> phone = new TreeMap<String, String>(Collections.singletonMap("phone", "13000000000"));
		// The HTTP request succeeds but the server reports a failed status: a result is parsed,
		// yet rs.isSuccess() is false.
		HttpRequestResult<BasicBizResult> rs = p.sendRequestAndParse(Api.ACC_IS_EXISTS.getUrl(), phone, HttpMethod.GET, BasicBizResult.class);
		assertFalse(rs.isSuccess());
		assertFalse(rs.getResult().isSuccess());
		assertEquals("该手机号码尚未注册", rs.getResult().getMsg());

		// An unknown path returns 404: no result is parsed and the message is the HTTP reason
		// phrase, trimmed.
		rs = p.sendRequestAndParse(server.baseUrl() + "/api/none", null, HttpMethod.GET, BasicBizResult.class);
		assertFalse(rs.isSuccess());
		assertNull(rs.getResult());
		assertEquals("Not Found", rs.getMsg().trim());

		// An HTML page answers with HTTP success but a body that is not the expected JSON, so only
		// the parse-error message is set.
		rs = p.sendRequestAndParse(server.baseUrl() + "/files/core_banner_1.html", null, HttpMethod.GET, BasicBizResult.class);
		assertFalse(rs.isSuccess());
		assertEquals("服务器返回的数据无法解析", rs.getMsg());

		// a GET sends every parameter the signature covers, an empty one too
		Map<String, String> sent = new TreeMap<String, String>();
		// Registers a route that records the query parameters it receives.
		server.route("/api/echo", req -> {
			sent.putAll(req.params);
			return StubServer.ok();
		});
		TreeMap<String, String> query = new TreeMap<String, String>();
		query.put("keyword", "");
		query.put("page", "1");
		p.sendRequestAndParse(server.baseUrl() + "/api/echo", query, HttpMethod.GET, BasicBizResult.class);
		// The empty keyword is sent too, and the request layer adds sign; the TreeMap keeps the
		// keys sorted for the string comparison.
		assertEquals("[keyword, page, sign]", sent.keySet().toString());

		// A real login supplies the session key and user name for the signed upload.
		UserInfo user = new AccountProcesser().login("13800138000", "123456").getUser();
		TreeMap<String, String> job = new TreeMap<String, String>();
		job.put("name", "超市收银员");
		job.put("category", "收银员");
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		// Copies the server's photo into a temp file the test owns, replacing the empty file
		// createTempFile made.
		Files.copy(new File("stubs/stubserver/recruit_photo.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Map<String, Collection<File>> files = Collections.singletonMap("attachment", (Collection<File>) Collections.singletonList(photo));
		String publish = Api.RECRUIT_ZHAOPIN_PUBLISH.getUrl();

		// The first upload gets a copy of job without session fields; the server answers with a
		// failed status, so a result is still parsed.
		rs = p.uploadFileAndParse(publish, new TreeMap<String, String>(job), null, files, BasicBizResult.class);
		assertFalse("not signed in", rs.isSuccess());
		assertEquals("请先登录", rs.getResult().getMsg());

		job.put("session_key", user.getSessionKey());
		job.put("username", user.getName());
		rs = p.uploadFileAndParse(publish, job, null, files, BasicBizResult.class);
		assertTrue(rs.isSuccess());
		assertTrue(rs.getResult().isSuccess());
		// The Type overload with null returns the raw response; it must list the new job and an
		// uploaded file path.
		String list = p.sendRequestAndParse(Api.RECRUIT_ZHAOPIN_LIST.getUrl(), null, HttpMethod.GET, (java.lang.reflect.Type) null).getResponseStr();
		assertTrue(list, list.contains("超市收银员") && list.contains("/uploads/"));

		// A failed upload reports "Http Code: " with the status, unlike the reason phrase of the
		// GET above.
		rs = p.uploadFileAndParse(server.baseUrl() + "/api/none", job, null, files, BasicBizResult.class);
		assertFalse(rs.isSuccess());
		assertEquals("Http Code: 404", rs.getMsg());
	}

	// --- helpers ---

	private static android.app.Application application() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The app's "Config" preferences, where LAST_CHECK_UPDATE_TIME is kept.
	 */
	private static SharedPreferences config() {
		return app().getSharedPreferences("Config", Context.MODE_PRIVATE);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static Fragment currentFragment(MainActivity main) {
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		// The current tab's tag is also its fragment's tag in the fragment manager; the fragment
		// must be visible.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
		assertTrue(f.isVisible());
		return f;
	}

	/** Runs the splash until it shows its update dialog (returned) or has opened the main screen (null). */
	private static AlertDialog splashOutcome(Activity splash) throws Exception {
		// Each round idles 100 ms on top of waitFor's 50 ms, so the one-second splash timer is
		// reached within about seven rounds.
		waitFor(() -> {
			idleFor(100);
			return updateDialog(splash) != null || splash.isFinishing();
		});
		// A dialog takes precedence. Otherwise the splash finished, and its next started activity,
		// which this consumes, must be MainActivity.
		if (updateDialog(splash) != null)
			return updateDialog(splash);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		return null;
	}

	private static void awaitFinish(Activity splash) throws Exception {
		waitFor(() -> {
			idleFor(100);
			return splash.isFinishing();
		});
	}

	private static AlertDialog updateDialog(Activity splash) {
		// getLatestAlertDialog gives the last dialog created in the process, so the showing and
		// owner checks keep a dismissed dialog or another splash's from counting.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && d.getOwnerActivity() == splash ? d : null;
	}

	/** Runs VersionDownloadService on the intent and returns its last notification. */
	private static Notification runDownload(Intent intent) throws Exception {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier notifications so the wait below sees only this run's.
		nm.cancelAll();
		ServiceController<VersionDownloadService> s = Robolectric.buildService(VersionDownloadService.class, intent).create();
		// Delivers the intent through onStartCommand with flags 0 and startId 1.
		s.startCommand(0, 1);
		waitFor(() -> {
			// The wait ends at the first notification under NOTIFY_ID that is not ongoing, the
			// final success or failure.
			Notification n = shadowOf(nm).getNotification(VersionDownloadService.NOTIFY_ID);
			return n != null && !shadowOf(n).isOngoing();
		});
		return shadowOf(nm).getNotification(VersionDownloadService.NOTIFY_ID);
	}

	private static boolean photoShown(View page) {
		Drawable d = ((ImageView) page.findViewById(R.id.pv_img_view)).getDrawable();
		// Only a bitmap of exactly 160 x 120 counts; any other drawable or size means the photo is
		// not shown yet.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 160
				&& ((BitmapDrawable) d).getBitmap().getHeight() == 120;
	}

	private static String loadedUrl(WebViewActivity web) {
		// Reads the URL from the WebView's shadow, which records what the activity asked to load.
		return shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl();
	}
}
