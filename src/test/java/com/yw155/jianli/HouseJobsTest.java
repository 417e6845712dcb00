/*
 * Checks the house screens under Robolectric: the hub, the four kinds' lists, the detail screens,
 * publishing, reporting and the user's publications. openHub starts the app and taps the house
 * slot. openList builds each list with its own ActivityController and keeps it in listController,
 * so a test can drive pause and resume. choose changes a spinner and waits for the list request
 * that HouseRoutes records on `server`. A row is compared as the text of every TextView in it,
 * each followed by a space, so title lookups match on the title plus one space.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.yw155.jianli.app.activity.ImageViewActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.house.HouseActivity;
import com.yw155.jianli.app.activity.house.HouseDetailChuZuActivity;
import com.yw155.jianli.app.activity.house.HouseDetailMaiFangActivity;
import com.yw155.jianli.app.activity.house.HouseDetailQiuZuActivity;
import com.yw155.jianli.app.activity.house.HouseDetailShouFangActivity;
import com.yw155.jianli.app.activity.house.HouseListActivity;
import com.yw155.jianli.app.activity.house.HousePublishChuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishMaiFangActivity;
import com.yw155.jianli.app.activity.house.HousePublishQiuZuActivity;
import com.yw155.jianli.app.activity.house.HousePublishShouFangActivity;
import com.yw155.jianli.app.activity.house.JubaoActivity;
import com.yw155.jianli.app.activity.house.MyPublishActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.biz.FavoriteBizProcesser;
import com.yw155.jianli.biz.bean.HouseChuZu;
import com.yw155.jianli.biz.bean.HouseShouFang;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.HouseRoutes;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Tests share `main`, set by openHub or startApp, and `listController`, which each openList call
 * overwrites with the latest list.
 */
public class HouseJobsTest extends AppTestBase {

	/**
	 * The order is chuzu, qiuzu, maifang, shoufang; every per-kind array in the tests is indexed
	 * in this same order.
	 */
	private static final int[] KINDS = {R.id.btn_chuzu, R.id.btn_qiuzu, R.id.btn_maifang, R.id.btn_shoufang};

	/**
	 * openMyPublications reads the profile tab from this activity, so openHub or startApp must
	 * have set it first.
	 */
	private MainActivity main;
	/** The list opened last, to take it through a pause and a resume. */
	private ActivityController<HouseListActivity> listController;

	@Test
	public void hubOpensTheListOfEachKind() throws Exception {
		// Each kind's list must carry the shared title and a known seeded row, and must show the
		// right filters.
		HouseActivity hub = openHub();
		String[] seeded = {"阳光小区单间出租", "求租两室房", "求购城关区住房", "阳光小区住房出售"};
		// The chuzu and qiuzu lists show the recency spinner and hide the area-size one; the
		// maifang and shoufang lists show the area-size spinner instead.
		boolean[] recency = {true, true, false, false};
		String[][] photoThenNone = {{"锦绣苑单间出租", "翠竹园两室出租"}, null, null, {"阳光小区住房出售", "锦绣苑住房出售"}};
		for (int i = 0; i < KINDS.length; i++) {
			HouseListActivity list = openList(hub, KINDS[i]);
			assertEquals(app().getString(R.string.list), list.getSupportActionBar().getTitle());
			assertTrue(rows(lv(list)).toString().contains(seeded[i]));
			assertEquals(recency[i], list.findViewById(R.id.spi_recency).getVisibility() == View.VISIBLE);
			assertEquals(!recency[i], list.findViewById(R.id.spi_mianji).getVisibility() == View.VISIBLE);
			// Only spinners on the screen have their chosen label checked for width; hidden ones
			// are skipped.
			for (int id : new int[] {R.id.spi_area, R.id.spi_price, R.id.spi_type, R.id.spi_recency, R.id.spi_mianji})
				if (list.findViewById(id).isShown())
					assertLabelFits((TextView) ((Spinner) list.findViewById(id)).getSelectedView());
			// Only chuzu and shoufang have a pair of rows, one with a photo and one without, to
			// test recycling with.
			if (photoThenNone[i] != null)
				assertRecycledRowShowsDefaultPicture(lv(list), photoThenNone[i][0], photoThenNone[i][1]);
		}
	}

	/** The chosen label ("全部区域", one em a glyph) has room beside the spinner's arrow. */
	private static void assertLabelFits(TextView shown) {
		// The room is the label's width less its total left and right padding, arrow included.
		// Example: a four-glyph label at 14 px text size needs at least 56 px.
		int room = shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight();
		assertTrue(shown.getText() + " in " + room, room >= shown.length() * shown.getTextSize());
	}

	/** A row of a house without photos, made from the view of a row whose photo loaded, shows the default picture. */
	private static void assertRecycledRowShowsDefaultPicture(ListView lv, String withPhoto, String without) throws Exception {
		// Builds the photo row fresh and waits until its icon holds a 64 px wide bitmap, proving
		// the photo loaded.
		View row = lv.getAdapter().getView(rowOf(lv, withPhoto), null, lv);
		ImageView icon = (ImageView) row.findViewById(R.id.iv_item_icon);
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
		// That same view is then passed as convertView for the photoless row, so its icon must be
		// reset to ic_pic_default rather than keep the old bitmap.
		lv.getAdapter().getView(rowOf(lv, without), row, lv);
		assertEquals(R.drawable.ic_pic_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void eachListIsPagedAndNarrowedByArea() throws Exception {
		HouseActivity hub = openHub();
		String[] oldest = {"滨河新村单间出租", "诚心求租一室房", "求购新城区住房", "金桥公寓住房出售"};
		String[][] inKaifaqu = {{"幸福家园两室出租", "翠竹园两室出租"}, {"急求三室房", "急求三室房"},
				{"求购开发区住房", "求购开发区住房"}, {"阳光小区住房出售", "锦绣苑住房出售"}};
		String[] kinds = {"chuzu", "qiuzu", "maifang", "shoufang"};
		for (int i = 0; i < KINDS.length; i++) {
			HouseListActivity list = openList(hub, KINDS[i]);
			// to the favourites tab and back: the list is rebuilt with its rows, choices and paging
			int asked = HouseRoutes.listRequests(server).size();
			TabHost tabs = (TabHost) list.findViewById(android.R.id.tabhost);
			tabs.getTabWidget().getChildTabViewAt(1).performClick();
			tabs.getTabWidget().getChildTabViewAt(0).performClick();
			// 600 ms covers the list's 500 ms delay before it heeds filter choices.
			idleFor(600);
			ListView lv = lv(list);
			assertEquals(5, lv.getCount());
			scrollToEnd(lv, 2);
			waitFor(() -> lv.getCount() > 5 && !refreshing(list));
			settle();
			assertEquals(asked + 1, HouseRoutes.listRequests(server).size());
			// After two pages the list holds every seeded record of the kind, with the oldest
			// record last.
			assertEquals(server.records("house", kinds[i]).size(), lv.getCount());
			List<String> rows = rows(lv);
			assertTrue(rows.get(rows.size() - 1).contains(oldest[i]));

			// Area entry 2 leaves two rows. For qiuzu and maifang both expected entries are the
			// same text, because two records share that title.
			choose(list, R.id.spi_area, 2); // 开发区
			rows = rows(lv);
			assertEquals(2, rows.size());
			for (int r = 0; r < 2; r++)
				assertTrue(rows.get(r), rows.get(r).contains(inKaifaqu[i][r]));
		}
	}

	@Test
	public void favouriteHousesAreListedInTheFavouriteTab() throws Exception {
		HouseListActivity list = openList(openHub(), R.id.btn_chuzu);
		for (String title : new String[] {"阳光小区单间出租", "东湖花园整租"}) {
			// Each detail is favourited only after its menu shows the fav item; the wait for unfav
			// confirms the change before the next house.
			HouseDetailChuZuActivity detail = openDetail(list, title, HouseDetailChuZuActivity.class);
			waitFor(() -> menuShows(detail, R.id.menu_fav));
			shadowOf(detail).clickMenuItem(R.id.menu_fav);
			waitFor(() -> menuShows(detail, R.id.menu_unfav));
		}
		// Tab 1 holds the favourites, shown in lv_list rather than the main house list.
		TabHost tabs = (TabHost) list.findViewById(android.R.id.tabhost);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		ListView favs = (ListView) list.findViewById(R.id.lv_list);
		waitFor(() -> favs.getCount() == 2);
		assertTrue(rows(favs).toString().contains("阳光小区单间出租"));
		assertTrue(rows(favs).toString().contains("东湖花园整租"));

		// A favourite row opens the chuzu detail, which must already offer unfav.
		favs.performItemClick(null, 0, 0);
		HouseDetailChuZuActivity again = next(list, HouseDetailChuZuActivity.class);
		waitFor(() -> menuShows(again, R.id.menu_unfav));
	}

	@Test
	public void detailScreensShowTheHouseAndItsPhotos() throws Exception {
		HouseActivity hub = openHub();
		HouseDetailChuZuActivity chuzu = openDetail(openList(hub, R.id.btn_chuzu), "阳光小区单间出租",
				HouseDetailChuZuActivity.class);
		assertTrue(screen(chuzu).contains("800元/月") && screen(chuzu).contains("13900000100"));
		((ViewFlipper) chuzu.findViewById(R.id.vf_banner)).setDisplayedChild(1);
		tap(chuzu.findViewById(R.id.bv_banner));
		Intent photos = shadowOf(chuzu).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(1, photos.getIntExtra("focusIndex", -1));
		List<String> urls = photos.getStringArrayListExtra(ImageViewActivity.INTENT_KEY_FILE_URL_LIST);
		assertEquals(2, urls.size());
		assertTrue(urls.get(0).endsWith("house_photo_1.png") && urls.get(1).endsWith("house_photo_2.png"));

		// Besides the menu, the favourite store itself is queried, so both the stored record and
		// the menu must follow each click.
		FavoriteBizProcesser favourites = App.getApplication().getObjectGraph().get(FavoriteBizProcesser.class);
		waitFor(() -> menuShows(chuzu, R.id.menu_fav));
		shadowOf(chuzu).clickMenuItem(R.id.menu_fav);
		waitFor(() -> menuShows(chuzu, R.id.menu_unfav) && favourites.queryFavorite(3, 101) != null);
		shadowOf(chuzu).clickMenuItem(R.id.menu_unfav);
		waitFor(() -> menuShows(chuzu, R.id.menu_fav) && favourites.queryFavorite(3, 101) == null);

		HouseDetailShouFangActivity shoufang = openDetail(openList(hub, R.id.btn_shoufang), "阳光小区住房出售",
				HouseDetailShouFangActivity.class);
		assertTrue(screen(shoufang).contains("开发区") && screen(shoufang).contains("13600000400"));
		tap(shoufang.findViewById(R.id.bv_banner));
		photos = shadowOf(shoufang).getNextStartedActivity();
		// The shoufang house has a single photo, given as a full URL under the server's /files
		// path.
		assertEquals(Arrays.asList(server.baseUrl() + "/files/house_photo_3.png"),
				photos.getStringArrayListExtra(ImageViewActivity.INTENT_KEY_FILE_URL_LIST));

		Activity qiuzu = openDetail(openList(hub, R.id.btn_qiuzu), "求租两室房", HouseDetailQiuZuActivity.class);
		assertTrue(screen(qiuzu).contains("2000元以上") && screen(qiuzu).contains("13800000200"));
		Activity maifang = openDetail(openList(hub, R.id.btn_maifang), "求购开发区住房", HouseDetailMaiFangActivity.class);
		assertTrue(screen(maifang).contains("经济适用房") && screen(maifang).contains("13700000301"));
	}

	@Test
	public void publishingEachKindShowsItInTheListAndInMyPublications() throws Exception {
		// Publishing needs a logged-in user (see publishingNeedsLoginAndATitle), so the login
		// comes before any form is opened.
		logIn("13800138000", "123456");
		HouseActivity hub = openHub();
		String[] titles = {"南湖小区出租", "求租南湖附近", "求购南湖住房", "南湖小区出售"};
		Class<?>[] forms = {HousePublishChuZuActivity.class, HousePublishQiuZuActivity.class,
				HousePublishMaiFangActivity.class, HousePublishShouFangActivity.class};
		for (int i = 0; i < KINDS.length; i++) {
			HouseListActivity list = openList(hub, KINDS[i]);
			shadowOf(list).clickMenuItem(R.id.menu_publish);
			@SuppressWarnings("unchecked")
			Activity form = next(list, (Class<Activity>) forms[i]);
			// The form loads its spinner choices first; typing before the area adapter is set
			// would race that load.
			waitFor(() -> ((Spinner) form.findViewById(R.id.spi_area)).getAdapter() != null);
			type(form, R.id.et_title, titles[i]);
			type(form, R.id.et_contactor, "刘先生");
			type(form, R.id.et_phone, "13500000000");
			// Only chuzu (0) and shoufang (3) need address, size and price fields and a photo; the
			// other two forms publish with title and contact alone.
			if (i == 0) {
				type(form, R.id.et_address, "南湖小区9号楼");
				type(form, R.id.et_mianji, "66.5");
				type(form, R.id.et_rent, "3500");
			} else if (i == 3) {
				type(form, R.id.et_nianxian, "40");
				type(form, R.id.et_pay, "720000");
				type(form, R.id.et_mianji, "120");
				type(form, R.id.et_louceng, "7");
				type(form, R.id.et_zongceng, "11");
			}
			if (i == 0 || i == 3)
				pickPhoto(form);
			form.findViewById(R.id.btn_publish).performClick();
			// A successful publish finishes the form and shows the success toast.
			waitFor(form::isFinishing);
			assertEquals(app().getString(R.string.house_pub_succ), ShadowToast.getTextOfLatestToast());

			// A fresh list of the same kind must show the new listing first. The uploaded photo's
			// large URL points under /uploads/, and the shoufang fields keep one photo and a term
			// of 40.
			ListView lv = lv(openList(hub, KINDS[i]));
			assertTrue(rows(lv).get(0).contains(titles[i]));
			if (i == 0)
				assertTrue(((HouseChuZu) lv.getItemAtPosition(0)).getPhotos().get(0).getLarge().contains("/uploads/"));
			if (i == 3) {
				HouseShouFang.Fields f = ((HouseShouFang) lv.getItemAtPosition(0)).getFields();
				assertEquals(1, f.getPhotos().size());
				assertEquals(40, f.getNianxian());
			}
		}
		// My publications list newest first, so the i-th published title is row 3 - i, shown
		// together with its kind label.
		List<String> mine = rows(openMyPublications());
		String[] labels = {"出租", "求租", "买房", "卖房"};
		for (int i = 0; i < 4; i++)
			assertTrue(mine.get(3 - i), mine.get(3 - i).contains(titles[i]) && mine.get(3 - i).contains(labels[i]));
	}

	@Test
	public void reportingAListingSendsTheReasonAndItsType() throws Exception {
		// An empty reason is refused with a toast and nothing reaches the server. A reason plus
		// the agency radio sends the listing's URL, the text and that radio's label.
		Activity detail = openDetail(openList(openHub(), R.id.btn_qiuzu), "急求三室房", HouseDetailQiuZuActivity.class);
		shadowOf(detail).clickMenuItem(R.id.menu_jubao);
		JubaoActivity report = next(detail, JubaoActivity.class);
		report.findViewById(R.id.btn_jubao).performClick();
		assertEquals(app().getString(R.string.house_jubao_input_reson), ShadowToast.getTextOfLatestToast());
		assertTrue(HouseRoutes.reports(server).isEmpty());

		type(report, R.id.et_content, "电话是中介的");
		((RadioButton) report.findViewById(R.id.rb_jubao_agency)).setChecked(true);
		report.findViewById(R.id.btn_jubao).performClick();
		waitFor(report::isFinishing);
		assertEquals(app().getString(R.string.house_jubao_succ), ShadowToast.getTextOfLatestToast());
		JsonObject sent = HouseRoutes.reports(server).get(0);
		assertTrue(sent.get("url").getAsString().endsWith("/202"));
		assertEquals("电话是中介的", sent.get("reson").getAsString());
		assertEquals("中介冒充房东", sent.get("reson_type").getAsString());
	}

	@Test
	public void myPublicationsAreListed() throws Exception {
		logIn("13800138000", "123456");
		main = startApp();
		String mine = rows(openMyPublications()).toString();
		// Rows end with a space because text() appends one after each TextView, giving "title kind
		// status ".
		assertTrue(mine, mine.contains("城东两室一厅出租 出租 待审核 "));
		assertTrue(mine, mine.contains("招聘超市收银员两名 招聘 待审核 "));
	}

	/** Each spinner's choice goes out as its own parameter, a change reloads page 1, "all" drops it. */
	@Test
	public void filterChoicesBecomeRequestParameters() throws Exception {
		// Parameter names differ from the spinner ids: spi_type → house_type, spi_area → where,
		// spi_mianji → area. Each change reloads from page 1, and area entry 0 ("all") removes
		// where.
		HouseActivity hub = openHub();
		HouseListActivity chuzu = openList(hub, R.id.btn_chuzu);
		assertEquals("house_type=2 kind=chuzu page=1", params(choose(chuzu, R.id.spi_type, 2)));
		assertEquals("house_type=2 kind=chuzu page=1 price=2", params(choose(chuzu, R.id.spi_price, 2)));
		assertEquals("house_type=2 kind=chuzu page=1 price=2 recency=3", params(choose(chuzu, R.id.spi_recency, 3)));
		assertEquals("house_type=2 kind=chuzu page=1 price=2 recency=3 where=1", params(choose(chuzu, R.id.spi_area, 1)));
		assertEquals("house_type=2 kind=chuzu page=1 price=2 recency=3", params(choose(chuzu, R.id.spi_area, 0)));
		assertEquals(Arrays.asList("锦绣苑单间出租", "滨河新村单间出租"), names(lv(chuzu)));
		// pause, stop, restart, start and resume stand for coming back from a detail screen. The
		// rows and spinner choices must survive, and no request may be sent.
		int asked = HouseRoutes.listRequests(server).size();
		listController.pause().stop().restart().start().resume(); // back from a detail screen
		idleFor(1000);
		waitFor(() -> !refreshing(chuzu));
		assertEquals(asked, HouseRoutes.listRequests(server).size());
		assertEquals(Arrays.asList("锦绣苑单间出租", "滨河新村单间出租"), names(lv(chuzu)));
		assertEquals(3, ((Spinner) chuzu.findViewById(R.id.spi_recency)).getSelectedItemPosition());

		HouseListActivity maifang = openList(hub, R.id.btn_maifang);
		// On the maifang list the size spinner sends "area", a name unrelated to the area
		// spinner's "where".
		assertEquals("area=2 kind=maifang page=1", params(choose(maifang, R.id.spi_mianji, 2)));
		assertEquals("area=2 kind=maifang page=1 price=3", params(choose(maifang, R.id.spi_price, 3)));
		assertEquals(2, lv(maifang).getCount());
	}

	@Test
	public void pagingStopsAtTheLastPage() throws Exception {
		HouseListActivity list = openList(openHub(), R.id.btn_qiuzu);
		ListView lv = lv(list);
		// The qiuzu list has two pages; the last request's page must be "2".
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() > 5 && !refreshing(list));
		int rows = lv.getCount(), asked = HouseRoutes.listRequests(server).size();
		assertEquals("2", last().get("page").getAsString());
		// After scrolling back to the top and to the end again, the list must send no request for
		// a third page and keep its row count.
		lv.smoothScrollToPosition(0);
		idleFor(1000);
		scrollToEnd(lv);
		waitFor(() -> !refreshing(list));
		assertEquals(asked, HouseRoutes.listRequests(server).size());
		assertEquals(rows, lv.getCount());
	}

	@Test
	public void favouriteStateIsReadAgainOnResume() throws Exception {
		HouseListActivity list = openList(openHub(), R.id.btn_chuzu);
		lv(list).performItemClick(null, rowOf(lv(list), "锦绣苑单间出租"), 0);
		// The detail is built with its own controller from the list's intent, so the test can
		// pause and resume it.
		ActivityController<HouseDetailChuZuActivity> c = Robolectric.buildActivity(HouseDetailChuZuActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		HouseDetailChuZuActivity detail = c.get();
		waitFor(() -> menuShows(detail, R.id.menu_fav));
		shadowOf(detail).clickMenuItem(R.id.menu_fav);
		waitFor(() -> menuShows(detail, R.id.menu_unfav));

		c.pause();
		// While the screen is paused, the favourite is removed straight from the store. On resume
		// the menu must read the state again and offer fav.
		App.getApplication().getObjectGraph().get(FavoriteBizProcesser.class).removeFavorite(3, 104);
		c.resume();
		waitFor(() -> menuShows(detail, R.id.menu_fav));
	}

	@Test
	public void publishingNeedsLoginAndATitle() throws Exception {
		HouseListActivity list = openList(openHub(), R.id.btn_maifang);
		// Without a login, publishing starts LoginActivity instead of the form.
		shadowOf(list).clickMenuItem(R.id.menu_publish);
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		logIn("13800138000", "123456");
		shadowOf(list).clickMenuItem(R.id.menu_publish);
		HousePublishMaiFangActivity form = next(list, HousePublishMaiFangActivity.class);
		waitFor(() -> ((Spinner) form.findViewById(R.id.spi_area)).getAdapter() != null);
		type(form, R.id.et_contactor, "刘先生");
		type(form, R.id.et_phone, "13500000000");
		// Missing only the title, publish shows the formatted "please input" toast naming the
		// title field, and the form stays open.
		form.findViewById(R.id.btn_publish).performClick();
		assertEquals(app().getString(R.string.house_pub_please_input, app().getString(R.string.house_label_title)),
				ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	// ---- helpers

	/** startApp(), then the home grid's house slot. */
	private HouseActivity openHub() {
		main = startApp();
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_main_grid);
		String label = app().getString(R.string.home_slot_house_rent);
		// Every grid row whose text contains the house label is clicked, not only the first match.
		for (int i = 0; i < grid.getCount(); i++)
			if (text(grid.getAdapter().getView(i, null, grid)).contains(label))
				grid.performItemClick(null, i, i);
		return next(main, HouseActivity.class);
	}

	/** One kind's list, opened from the hub, with its first page and filters shown. */
	private HouseListActivity openList(HouseActivity hub, int kindButton) throws Exception {
		hub.findViewById(kindButton).performClick();
		// The hub's intent is taken back and built with Robolectric.buildActivity, so this test
		// holds the list's controller; setup runs create through resume.
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(HouseListActivity.class.getName(), intent.getComponent().getClassName());
		listController = Robolectric.buildActivity(HouseListActivity.class, intent).setup();
		HouseListActivity list = listController.get();
		Spinner area = (Spinner) list.findViewById(R.id.spi_area);
		// Ready means rows loaded, area choices set and no refresh running.
		waitFor(() -> lv(list).getCount() > 0 && area.getAdapter() != null && !refreshing(list));
		idleFor(600); // the list heeds filter choices 500 ms after the filters arrive
		return list;
	}

	private static <T extends Activity> T openDetail(HouseListActivity list, String title, Class<T> type) {
		lv(list).performItemClick(null, rowOf(lv(list), title), 0);
		return next(list, type);
	}

	/** The profile tab's "my publications" entry. */
	private ListView openMyPublications() throws Exception {
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
		// The profile tab must be selected first so the publications entry is on the screen.
		main.findViewById(R.id.lyt_publish).performClick();
		MyPublishActivity mine = next(main, MyPublishActivity.class);
		ListView lv = (ListView) mine.findViewById(R.id.lv_list);
		waitFor(() -> lv.getCount() > 0);
		return lv;
	}

	/** Picks a spinner entry and waits for the list it reloads; gives the list request it sent. */
	private static JsonObject choose(HouseListActivity list, int spinner, int position) throws Exception {
		// The count is taken before selecting. Selecting the position already chosen fires no
		// selection on a Spinner, so no request comes and the wait does not end on it.
		int asked = HouseRoutes.listRequests(server).size();
		((Spinner) list.findViewById(spinner)).setSelection(position);
		waitFor(() -> HouseRoutes.listRequests(server).size() > asked && !refreshing(list));
		return last();
	}

	private static JsonObject last() {
		List<JsonObject> all = HouseRoutes.listRequests(server);
		// Throws if no list request has been recorded yet.
		return all.get(all.size() - 1);
	}

	/** The request's parameters but its signature, sorted by name: "house_type=2 kind=chuzu page=1". */
	private static String params(JsonObject request) {
		// The TreeMap sorts by key. Its toString, for example "{house_type=2, kind=chuzu,
		// page=1}", loses braces and commas to give "house_type=2 kind=chuzu page=1".
		java.util.TreeMap<String, String> sorted = new java.util.TreeMap<String, String>();
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : request.entrySet())
			if (!e.getKey().equals("sign"))
				sorted.put(e.getKey(), e.getValue().getAsString());
		return sorted.toString().replaceAll("[{},]", "");
	}

	private static boolean refreshing(HouseListActivity list) {
		return ((PullToRefreshLayout) list.findViewById(R.id.ptr_layout)).isRefreshing();
	}

	/** Whether the options menu, as the screen prepares it now, shows the item. */
	private static boolean menuShows(Activity a, int itemId) {
		// A fresh menu is created and then prepared, as the framework does. An item the screen
		// never adds makes findItem return null, and the call fails.
		Menu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		return menu.findItem(itemId).isVisible();
	}

	private static void pickPhoto(Activity form) throws Exception {
		form.findViewById(R.id.btn_add_photo).performClick();
		// Add photo must ask for GET_CONTENT for a result. A three-byte temp .png is returned as
		// the picked file's Uri with RESULT_OK, and the photo count must then show 1.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue(((TextView) form.findViewById(R.id.tv_photo_count)).getText().toString().contains("1"));
	}

	private static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	private static ListView lv(Activity a) {
		return (ListView) a.findViewById(R.id.lv_house_list);
	}

	private static int rowOf(ListView lv, String title) {
		// Matching the title plus a space keeps a title from matching a longer title that starts
		// with it.
		List<String> rows = rows(lv);
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).startsWith(title + " "))
				return i;
		throw new AssertionError(title + " not in " + rows);
	}

	/** The first text of each row (the title). */
	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (String row : rows(lv))
			l.add(row.substring(0, row.indexOf(' ')));
		return l;
	}

	/** The text each row of the list shows. */
	private static List<String> rows(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
			l.add(text(lv.getAdapter().getView(i, null, lv)));
		return l;
	}

	private static String screen(Activity a) {
		return text(a.findViewById(android.R.id.content));
	}

	private static String text(View v) {
		// EditTexts and Buttons are TextViews too, and hidden views are not skipped.
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		// Children are read depth first in order; a view that is neither a TextView nor a
		// ViewGroup adds nothing.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
