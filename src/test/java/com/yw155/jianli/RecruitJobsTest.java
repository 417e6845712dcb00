/*
 * Drives the recruitment screens end to end under Robolectric. Each test starts the app, opens the
 * recruitment list from the main grid, and checks what the postings tab (ZHAOPIN), the seekers tab
 * (QIUZHI), their detail screens and the two publish forms show once the server has replied. The
 * helpers share one pattern: find a view by id, act on it, then poll with waitFor until the
 * asynchronous load has landed, and only then assert. Each tab must go through listOf before its
 * rows are read. The publish tests keep the list activity alive under the form so that pull can
 * reload it once the form has closed.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.house.MyPublishActivity;
import com.yw155.jianli.app.activity.recruit.RecruitListActivity;
import com.yw155.jianli.app.activity.recruit.RecruitPublishQiuZhiActivity;
import com.yw155.jianli.app.activity.recruit.RecruitPublishZhaoPinActivity;
import com.yw155.jianli.app.activity.recruit.RecruitQiuZhiDetailActivity;
import com.yw155.jianli.app.activity.recruit.RecruitZhaoPinDetailActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.bean.RecruitZhaoPinResult;
import com.yw155.jianli.widget.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/** Jobs R1-R4 of the recruitment section, from the app's start against the server stand-in. */
public class RecruitJobsTest extends AppTestBase {

	/**
	 * R1: both tabs load their first page, load the next one at the end (once, however often the
	 * scrolling stops there before it arrives), stop there, and a pull starts over. A tab extra
	 * that names no tab exactly leaves the first tab shown.
	 */
	@Test
	public void postingsAndSeekersArePagedAndRefreshed() throws Exception {
		// openRecruitList clicks grid item 7 on the main screen and expects RecruitListActivity to
		// be the activity started.
		RecruitListActivity list = openRecruitList(startApp());
		// Built straight from an intent rather than from the grid, so only the extra can choose
		// the tab. The value differs from the tag QIUZHI by case alone.
		RecruitListActivity stale = Robolectric.buildActivity(RecruitListActivity.class,
				new Intent(app(), RecruitListActivity.class).putExtra("which_tab", "qiuzhi")).setup().get();
		assertEquals("ZHAOPIN", ((TabHost) stale.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		// listOf blocks until the first page is on screen, so the row lookups below never run
		// against an empty list.
		ListView postings = listOf(list, "ZHAOPIN");
		assertEquals("薪资：2800元/月", text(row(postings, "餐厅服务员"), R.id.tv_pay));
		assertEquals("招聘人数：1人", text(row(postings, "中餐厨师"), R.id.tv_number));
		// The last seeded posting name, which must end the list once every page has loaded.
		pageThroughAndRefresh(list, "ZHAOPIN", "货车司机");

		// Index 1 is the QIUZHI tab. Its list is read through listOf, which waits for that tab's
		// own first reply.
		clickTab(list, 1);
		ListView seekers = listOf(list, "QIUZHI");
		assertEquals("餐饮/服务员", text(row(seekers, "张伟"), R.id.tv_zhiwei));
		assertEquals("3年", text(row(seekers, "李娜"), R.id.tv_jingyan));
		pageThroughAndRefresh(list, "QIUZHI", "周磊");
	}

	/** R2: a posting's detail shows its fields; its photos open full screen, the one tapped first. */
	@Test
	public void postingDetailShowsItsPhotos() throws Exception {
		RecruitListActivity list = openRecruitList(startApp());
		// openRow clicks the row whose tv_name matches and returns the detail activity that the
		// list started.
		RecruitZhaoPinDetailActivity detail = openRow(list, listOf(list, "ZHAOPIN"), "餐厅服务员",
				RecruitZhaoPinDetailActivity.class);
		assertEquals("发布时间：2015-03-20 09:30:00", text(detail, R.id.tv_time));
		assertEquals("薪资：2800元/月", text(detail, R.id.tv_gongzi));
		assertEquals("初中", text(detail, R.id.tv_xueli));
		assertEquals("不限", text(detail, R.id.tv_jingyan));
		assertEquals("江汉区解放大道100号", text(detail, R.id.tv_addr));
		assertEquals("负责点餐、传菜，包吃住", text(detail, R.id.tv_gangwei_desc));

		BannerView banner = (BannerView) detail.findViewById(R.id.bv_banner);
		// Swiping moves the banner to its second photo, so the tap below must open the viewer with
		// focusIndex 1 rather than 0.
		swipeLeft(banner);
		tap(banner);
		// Robolectric records the started intent instead of launching the viewer, so it is read
		// back here.
		Intent photos = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), photos.getComponent().getClassName());
		// files carries every photo of the posting in banner order, not just the tapped one.
		List<String> urls = photos.getStringArrayListExtra("files");
		assertEquals(2, urls.size());
		assertTrue(urls.get(0).endsWith("/recruit_photo.png"));
		assertTrue(urls.get(1).endsWith("/recruit_photo_2.png"));
		assertEquals(1, photos.getIntExtra("focusIndex", -1));
	}

	/** R3: a seeker's detail shows the profile; the photo opens full screen, and none opens without one. */
	@Test
	public void seekerDetailShowsTheProfile() throws Exception {
		RecruitListActivity list = openRecruitList(startApp());
		clickTab(list, 1);
		ListView seekers = listOf(list, "QIUZHI");
		RecruitQiuZhiDetailActivity detail = openRow(list, seekers, "张伟", RecruitQiuZhiDetailActivity.class);
		assertEquals("餐饮/服务员", text(detail, R.id.tv_zhiwei));
		assertEquals("男", text(detail, R.id.tv_sex));
		assertEquals("高中", text(detail, R.id.tv_xueli));
		assertEquals("13900002001", text(detail, R.id.tv_contact));
		assertEquals("做过两年餐厅服务员，吃苦耐劳", text(detail, R.id.tv_desc));
		// This seeker has a photo, so clicking the image must start the viewer with that one file.
		detail.findViewById(R.id.iv_photo).performClick();
		Intent photo = shadowOf(detail).getNextStartedActivity();
		assertTrue(photo.getStringArrayListExtra("files").get(0).endsWith("/recruit_avatar.png"));

		// This seeker has no photo. The image click must start nothing, so getNextStartedActivity
		// returns null.
		RecruitQiuZhiDetailActivity noPhoto = openRow(list, seekers, "李娜", RecruitQiuZhiDetailActivity.class);
		assertEquals("有三年超市收银经验", text(noPhoto, R.id.tv_desc));
		noPhoto.findViewById(R.id.iv_photo).performClick();
		assertNull(shadowOf(noPhoto).getNextStartedActivity());
	}

	/**
	 * R4, posting: an empty required field is refused; logged out, publishing goes to the login screen;
	 * then the posting with two photos is sent, shows in the list with the education and the
	 * description as typed (xueli, des), and in my publications.
	 */
	@Test
	public void publishPostingWithPhotos() throws Exception {
		MainActivity main = startApp();
		RecruitListActivity list = openRecruitList(main);
		// Publishing is reached from the list's menu while still logged out.
		shadowOf(list).clickMenuItem(R.id.menu_publish);
		final RecruitPublishZhaoPinActivity pub = next(list, RecruitPublishZhaoPinActivity.class);
		chooseCategory(pub, 2, "司机"); // 技工
		// Every field is still empty, so this press checks that the job name is the field the form
		// reports.
		pub.findViewById(R.id.btn_publish).performClick();
		assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());

		type(pub, R.id.et_name, "夜班保安");
		type(pub, R.id.et_num, "2");
		type(pub, R.id.et_pay, "3200");
		type(pub, R.id.et_xueli, "大专");
		type(pub, R.id.et_jingyan, "一年");
		type(pub, R.id.et_contact, "13700000001");
		type(pub, R.id.et_address, "青山区和平大道9号");
		type(pub, R.id.et_des, "夜间巡逻，包住");
		// Each pick adds one photo, so after two picks the count label must read two.
		pickPhoto(pub, R.id.btn_add_photo);
		pickPhoto(pub, R.id.btn_add_photo);
		assertEquals("已选2张图片", text(pub, R.id.tv_photo_count));

		// Logged out, this press only opens the login screen. The form stays open and keeps what
		// was typed.
		pub.findViewById(R.id.btn_publish).performClick();
		logInOn(next(pub, LoginActivity.class));
		// After login the same form is still in front, so a second press sends it.
		pub.findViewById(R.id.btn_publish).performClick();
		// The form finishes itself once the server has accepted the posting.
		waitFor(pub::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// Pulling reloads page one, where the newest posting is expected at position 0.
		pull(list, "ZHAOPIN");
		ListView postings = listOf(list, "ZHAOPIN");
		assertEquals("夜班保安", text(postings.getAdapter().getView(0, null, postings), R.id.tv_name));
		// The saved category is the child picked above. It is read from the adapter item, since
		// the row view does not show it.
		assertEquals("司机", ((RecruitZhaoPinResult) postings.getItemAtPosition(0)).getCategory().c);
		RecruitZhaoPinDetailActivity detail = openRow(list, postings, "夜班保安", RecruitZhaoPinDetailActivity.class);
		assertEquals("大专", text(detail, R.id.tv_xueli));
		assertEquals("一年", text(detail, R.id.tv_jingyan));
		assertEquals("夜间巡逻，包住", text(detail, R.id.tv_gangwei_desc));
		assertEquals("薪资：3200元/月", text(detail, R.id.tv_gongzi));
		tap((BannerView) detail.findViewById(R.id.bv_banner));
		assertEquals(2, shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("files").size());

		// Postings are listed with the type label 招聘; the seeker test passes 求职.
		assertMyPublications(main, "夜班保安", "招聘");
	}

	/**
	 * R4, seeker: opened offline, the category list is missing and publishing says so and asks again;
	 * then the profile with one photo and no description is sent, shows in the list and in my
	 * publications.
	 */
	@Test
	public void publishSeekerWithPhoto() throws Exception {
		MainActivity main = startApp();
		// Logged in up front, so publishing goes straight to the form without the login detour of
		// the posting test.
		logIn("13800138000", "123456");
		RecruitListActivity list = openRecruitList(main);
		clickTab(list, 1);
		// The seekers tab must have rows before the network is cut, so that the pull at the end
		// has a list to reload.
		listOf(list, "QIUZHI");
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network reported, the form opens without its category lists.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(list).clickMenuItem(R.id.menu_publish);
		final RecruitPublishQiuZhiActivity pub = next(list, RecruitPublishQiuZhiActivity.class);
		setWifi(false);
		// Publishing before any category has loaded gives the load-failure toast instead of
		// sending.
		pub.findViewById(R.id.btn_publish).performClick();
		assertEquals("职位分类加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// chooseCategory polls until the parent spinner holds three entries, so it returns only
		// once the repeated request has filled the spinners.
		chooseCategory(pub, 1, "导购"); // 销售

		type(pub, R.id.et_name, "孙丽");
		// The female radio button is chosen, so the detail must later show 女.
		pub.findViewById(R.id.rb_female).performClick();
		type(pub, R.id.et_xueli, "中专");
		type(pub, R.id.et_jingyan, "半年");
		type(pub, R.id.et_contact, "13600000002");
		pickPhoto(pub, R.id.btn_choose_photo);
		// No description was typed. It is sent empty, and the detail below must show an empty
		// string.
		pub.findViewById(R.id.btn_publish).performClick();
		waitFor(pub::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		pull(list, "QIUZHI");
		ListView seekers = listOf(list, "QIUZHI");
		assertEquals("销售/导购", text(row(seekers, "孙丽"), R.id.tv_zhiwei));
		RecruitQiuZhiDetailActivity detail = openRow(list, seekers, "孙丽", RecruitQiuZhiDetailActivity.class);
		assertEquals("女", text(detail, R.id.tv_sex));
		assertEquals("中专", text(detail, R.id.tv_xueli));
		assertEquals("", text(detail, R.id.tv_desc));
		detail.findViewById(R.id.iv_photo).performClick();
		// An uploaded photo is served from the server's uploads path, unlike the seeded photos,
		// which are checked by file name.
		assertTrue(shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("files").get(0).contains("/uploads/"));

		assertMyPublications(main, "孙丽", "求职");
	}

	// ---- helpers ----

	private static RecruitListActivity openRecruitList(MainActivity main) {
		// Item 7 of the main grid must start RecruitListActivity. next takes the activity that the
		// click started, as that type.
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		shadowOf(grid).performItemClick(7);
		return next(main, RecruitListActivity.class);
	}

	/**
	 * Clicks the tab view itself, so the TabHost switches through its own listener. Indexes follow
	 * the tab widget's order.
	 */
	private static void clickTab(Activity a, int index) {
		((TabHost) a.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
	}

	/** The list of a tab's fragment, once its first reply has shown and nothing is loading. */
	private static ListView listOf(RecruitListActivity list, String tag) throws Exception {
		// Fragments are found by the tab tags ZHAOPIN and QIUZHI.
		final Fragment f = list.getSupportFragmentManager().findFragmentByTag(tag);
		// All three must hold: the view exists, no refresh is running, and at least one row is
		// bound. An empty reply makes this wait fail instead of returning an empty list.
		waitFor(() -> f.getView() != null && !ptr(f).isRefreshing()
				&& ((ListView) f.getView().findViewById(R.id.lv_list)).getCount() > 0);
		return (ListView) f.getView().findViewById(R.id.lv_list);
	}

	private static PullToRefreshLayout ptr(Fragment f) {
		// Each tab fragment has its own pull layout. isRefreshing on it is how these tests see a
		// page request in flight.
		return (PullToRefreshLayout) f.getView().findViewById(R.id.ptr_layout);
	}

	/**
	 * Checks paging on one tab. Pages are of five rows, so the tab first shows 5 rows and one
	 * further page makes the final count larger.
	 */
	private static void pageThroughAndRefresh(RecruitListActivity list, String tag, String lastSeeded) throws Exception {
		Fragment f = list.getSupportFragmentManager().findFragmentByTag(tag);
		ListView lv = listOf(list, tag);
		assertEquals(5, lv.getCount());
		// Two stops at the end before the reply arrives must still request the next page only
		// once.
		scrollToEnd(lv, 2);
		waitFor(() -> lv.getCount() > 5 && !ptr(f).isRefreshing());
		settle();
		// The count taken after settle is treated as final. The uniqueness check below depends on
		// that.
		int all = lv.getCount();
		// getView with a null convert view inflates a fresh row, so rows that are off screen can
		// be read too.
		assertEquals(lastSeeded, text(lv.getAdapter().getView(all - 1, null, lv), R.id.tv_name));
		// Names in the seed are distinct, so a set smaller than the row count means a page was
		// appended twice.
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < all; i++)
			names.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_name));
		assertEquals("a page shown twice", all, names.size());
		scrollToEnd(lv);
		// Right after reaching the end again, no refresh may start, because the last page has
		// already been shown.
		assertFalse("asked past the last page", ptr(f).isRefreshing());
		pull(list, tag);
		// A pull drops the loaded pages and leaves only the first five rows.
		assertEquals(5, lv.getCount());
	}

	/** Pulls the tab's list down from its top, then waits for the reloaded first page. */
	private static void pull(RecruitListActivity list, String tag) throws Exception {
		Fragment f = list.getSupportFragmentManager().findFragmentByTag(tag);
		// The base-class overload takes the pull layout and its list. This one resolves both from
		// the tab's fragment.
		pull(ptr(f), (ListView) f.getView().findViewById(R.id.lv_list));
		// Waits only for the refresh to end, not for a row count.
		waitFor(() -> !ptr(f).isRefreshing());
	}

	/**
	 * Scans every adapter position by tv_name and returns the first match. The row is built fresh
	 * and is not attached to the list.
	 */
	private static View row(ListView lv, String name) {
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (name.equals(text(row, R.id.tv_name)))
				return row;
		}
		// Failing with the name makes a missing row plain, instead of a null pointer later.
		throw new AssertionError(name + " is not in the list");
	}

	private static <T extends Activity> T openRow(Activity list, ListView lv, String name, Class<T> type) {
		for (int i = 0; i < lv.getCount(); i++)
			if (name.equals(text(lv.getAdapter().getView(i, null, lv), R.id.tv_name))) {
				// Clicks through the list's shadow, so the item-click listener runs with the
				// matching position and starts the detail screen.
				shadowOf(lv).performItemClick(i);
				return next(list, type);
			}
		throw new AssertionError(name + " is not in the list");
	}

	/**
	 * Throws if the id is missing under root or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, so ids inside the activity's fragments are found as well.
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Waits for the stand-in's categories, then picks a parent and, from its children, one by name. */
	private static void chooseCategory(Activity pub, int parent, String child) throws Exception {
		Spinner p = (Spinner) pub.findViewById(R.id.sp_category_p);
		Spinner c = (Spinner) pub.findViewById(R.id.sp_category_c);
		// The parent spinner fills when the categories reply arrives. Three parents is the count
		// expected from the seed.
		waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() == 3);
		p.setSelection(parent);
		// Selecting a parent refills the child spinner, so the child is looked up only after the
		// new list contains it.
		waitFor(() -> position(c, child) >= 0);
		c.setSelection(position(c, child));
		// Gives the child selection's listener time to run before any field is typed.
		idleFor(100);
	}

	private static int position(Spinner s, String item) {
		// Returns -1 while the adapter is null or does not hold the item, which keeps the waitFor
		// above polling.
		for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
			if (item.equals(s.getAdapter().getItem(i)))
				return i;
		return -1;
	}

	private static void pickPhoto(Activity pub, int button) throws Exception {
		pub.findViewById(button).performClick();
		// The button must start a content picker for a result. The intent is taken back from
		// Robolectric rather than shown.
		Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A fresh temp file per pick, copied from the stub server's photo, so each pick has its
		// own file URI.
		File f = File.createTempFile("recruit", ".png");
		Files.copy(new File("stubs/stubserver/recruit_photo.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Delivers the pick as a successful result, which runs the form's onActivityResult with
		// the file URI.
		shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Logs in with a seeded account on the login screen the app opened. */
	private static void logInOn(LoginActivity login) throws Exception {
		type(login, R.id.et_username, "13800138000");
		type(login, R.id.et_pwd, "123456");
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishes itself on success. Waiting for that makes sure the account is
		// set before the next publish press.
		waitFor(login::isFinishing);
	}

	/** The profile tab's "my publications" lists the new item beside the seeded posting. */
	private static void assertMyPublications(MainActivity main, String title, String type) throws Exception {
		// Tab 3 of the main screen holds the publications entry.
		clickTab(main, 3);
		idleFor(100);
		main.findViewById(R.id.lyt_publish).performClick();
		MyPublishActivity mine = next(main, MyPublishActivity.class);
		ListView lv = (ListView) mine.findViewById(R.id.lv_list);
		// At least two rows: the new item and the seeded posting.
		waitFor(() -> lv.getCount() >= 2);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Joining title and type with a bar keeps both columns in one comparable string.
			rows.add(text(row, R.id.tv_title) + "|" + text(row, R.id.tv_type));
		}
		// The newest publication must come first.
		assertEquals(title + "|" + type, rows.get(0));
		// The seeded posting may be anywhere in the list. The message prints all rows if it is
		// missing.
		assertTrue(rows.toString(), rows.contains("招聘超市收银员两名|招聘"));
	}
}
