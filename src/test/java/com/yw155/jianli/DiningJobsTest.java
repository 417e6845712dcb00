/*
 * Drives the dining and homemaking screens end to end under Robolectric. Each test starts the app
 * through openSlot, taps views or sends accelerometer events, and lets queued work run with
 * waitFor, idleFor and settle. It then checks the next started activity, the adapters' rows and
 * shadow state: vibrator, sound pool, toasts and dial intents. Expected rows and counts match the
 * data the `server` fixture serves, and seedShop reads that data back to check a random shake
 * result. The shake tests need openShake to register an accelerometer before the screen opens, and
 * soundsLoaded to mark the screen's sounds as loaded before any playback is checked.
 */
package com.yw155.jianli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.activity.WebViewActivity;
import com.yw155.jianli.app.activity.dining.DiningHomeActivity;
import com.yw155.jianli.app.activity.dining.DiningShakeActivity;
import com.yw155.jianli.app.activity.dining.DiningShopDetailActivity;
import com.yw155.jianli.app.activity.dining.DiningShopListActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingListActivity;
import com.yw155.jianli.app.activity.homemaking.HomemakingPersonDetailActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/** Jobs D1-D4, H1 and H2 (dining and homemaking), each from the app's start against the stand-in. */
public class DiningJobsTest extends AppTestBase {

	/** D1: the dining banner opens its link in the web view; the three entries open their screens. */
	@Test
	public void diningHomeBannerAndEntries() throws Exception {
		DiningHomeActivity home = openSlot(R.string.home_slot_food, DiningHomeActivity.class);
		View banner = home.findViewById(R.id.bv_banner);
		// The banner's flipper gets its single child only after the banner data arrives, so
		// touching earlier would have nothing to open.
		waitFor(() -> ((ViewGroup) home.findViewById(R.id.vf_banner)).getChildCount() == 1);

		// A DOWN then an UP at the same point (20, 20), sharing downTime t and 50 ms apart, makes
		// one tap delivered through dispatchTouchEvent.
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
		// Lets the tap's posted handling run before the started activity is read.
		idleFor(500);
		WebViewActivity web = next(home, WebViewActivity.class);
		assertEquals(server.baseUrl() + "/files/dining_banner.html",
				shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());

		// The two list entries open the same DiningShopListActivity, so each one is told apart
		// only by the action bar title it sets.
		home.findViewById(R.id.btn_shake).performClick();
		next(home, DiningShakeActivity.class);
		home.findViewById(R.id.btn_nearby_food).performClick();
		assertEquals(home.getString(R.string.dining_shop_list_nearby), title(next(home, DiningShopListActivity.class)));
		home.findViewById(R.id.btn_nearby_take_away).performClick();
		assertEquals(home.getString(R.string.dining_shop_list_take_away), title(next(home, DiningShopListActivity.class)));
	}

	/** D2: a shake of the phone gives a shop of the stand-in, with vibration and sounds; call it; back hides the panel. */
	@Test
	public void shakeGivesRandomShopToCall() throws Exception {
		DiningShakeActivity shake = openShake();
		SoundPool sounds = soundsLoaded(shake);

		// This reading counts as a shake. The reading in shakeThresholdAndOneShakeAtATime, (15,
		// 9.8, -15), produces no vibration or sound.
		accelerate(2f, 9.8f, 19f);
		// The shadow vibrator keeps the duration of the last vibrate call, so 500 means one 500 ms
		// vibration was asked for.
		assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake_sound_male));
		waitFor(() -> panelShown(shake));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake_match));

		// The shop is picked at random, so the shown name selects the seeded record, and the other
		// fields are checked against that record. The "sigin" key is spelled as in the data.
		String name = text(shake, R.id.tv_name);
		JsonObject shop = seedShop(name);
		assertEquals(shop.get("address").getAsString(), text(shake, R.id.tv_addr));
		assertEquals(shop.get("sigin").getAsString(), text(shake, R.id.tv_specialty));
		assertEquals(shop.get("phone").getAsString(), text(shake, R.id.tv_tel));
		shake.findViewById(R.id.btn_appointment).performClick();
		assertDialled(shake, shop.get("phone").getAsString());

		// The first back press only hides the result panel and leaves the screen running; only the
		// second one finishes it.
		shake.onBackPressed();
		assertFalse(panelShown(shake));
		assertFalse(shake.isFinishing());
		shake.onBackPressed();
		assertTrue(shake.isFinishing());
	}

	/** D3: the shops of each type, first page then the next one, once, on scrolling to the end. */
	@Test
	public void shopsOfEachTypePaged() throws Exception {
		DiningHomeActivity home = openSlot(R.string.home_slot_food, DiningHomeActivity.class);
		home.findViewById(R.id.btn_nearby_food).performClick();
		DiningShopListActivity food = next(home, DiningShopListActivity.class);
		ListView list = (ListView) food.findViewById(R.id.lv_shop_list);
		// The first page holds five shops. Scrolling to the end must load exactly one more page of
		// two.
		waitFor(() -> list.getCount() == 5);
		assertEquals(Arrays.asList("老街面馆", "川味小馆", "湘里人家", "粤式茶餐厅", "江南小厨"), names(list));
		scrollToEnd(list, 2);
		// Waiting for at least 7 and then settling before asserting exactly 7 lets a second,
		// duplicate load of the same page show up as extra rows.
		waitFor(() -> list.getCount() >= 7);
		settle();
		assertEquals(7, list.getCount());
		assertEquals(Arrays.asList("北方饺子馆", "家常菜馆"), names(list).subList(5, 7));
		assertEquals("0551-6201007", rowText(list, 6, R.id.tv_tel));

		home.findViewById(R.id.btn_nearby_take_away).performClick();
		DiningShopListActivity takeAway = next(home, DiningShopListActivity.class);
		ListView list2 = (ListView) takeAway.findViewById(R.id.lv_shop_list);
		// The take-away list is a separate activity opened from the same home screen, with its own
		// first page of three.
		waitFor(() -> list2.getCount() == 3);
		assertEquals(Arrays.asList("快乐炸鸡", "好味盖浇饭", "披萨小站"), names(list2));
	}

	/** D4: a shop's detail with its dishes paged (each page once), and the call button dialling its number. */
	@Test
	public void shopDetailWithDishesPagedAndCall() throws Exception {
		DiningHomeActivity home = openSlot(R.string.home_slot_food, DiningHomeActivity.class);
		home.findViewById(R.id.btn_nearby_food).performClick();
		DiningShopListActivity shops = next(home, DiningShopListActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.lv_shop_list);
		waitFor(() -> list.getCount() == 5);
		// Position 0 is the first shop of the first page; its detail must show that shop's title,
		// address and specialty.
		shadowOf(list).performItemClick(0);
		DiningShopDetailActivity detail = next(shops, DiningShopDetailActivity.class);

		assertEquals("老街面馆", title(detail));
		assertEquals("城东路12号", text(detail, R.id.tv_addr));
		assertEquals("牛肉拉面", text(detail, R.id.tv_specialty));
		GridView dishes = (GridView) detail.findViewById(R.id.gv_grid_view);
		// Dishes page like the shop list: 6 on the first page, 8 after one more. Prices show as ￥
		// with two decimals, for example 18 → "￥18.00".
		waitFor(() -> dishes.getCount() == 6);
		assertEquals("牛肉拉面", rowText(dishes, 0, R.id.tv_name));
		assertEquals("￥18.00", rowText(dishes, 0, R.id.tv_price));
		scrollToEnd(dishes, 2);
		waitFor(() -> dishes.getCount() >= 8);
		settle();
		assertEquals(8, dishes.getCount());
		assertEquals("刀削面", rowText(dishes, 7, R.id.tv_name));
		assertEquals("￥16.00", rowText(dishes, 7, R.id.tv_price));

		detail.findViewById(R.id.btn_appointment).performClick();
		assertDialled(detail, "0551-6201001");
	}

	/** H1: the staff of each category, paged (each page once); a category replaces the rows of the previous one. */
	@Test
	public void homemakingStaffByCategoryPaged() throws Exception {
		// The homemaking list opens with the first category checked and that category's first page
		// of five already requested.
		HomemakingListActivity staff = openSlot(R.string.home_slot_service, HomemakingListActivity.class);
		RadioGroup categories = (RadioGroup) staff.findViewById(R.id.rg_category);
		ListView list = (ListView) staff.findViewById(R.id.lv_list);
		waitFor(() -> list.getCount() == 5);
		assertEquals(3, categories.getChildCount());
		assertEquals("月嫂", ((RadioButton) categories.getChildAt(0)).getText().toString());
		assertTrue(((RadioButton) categories.getChildAt(0)).isChecked());
		assertEquals("王秀英", rowText(list, 0, R.id.tv_name));
		scrollToEnd(list, 2);
		waitFor(() -> list.getCount() >= 7);
		settle();
		assertEquals(7, list.getCount());
		assertEquals("赵红", rowText(list, 6, R.id.tv_name));

		// Picking another category replaces the rows instead of appending, which is why the count
		// drops to 3 and then 2.
		categories.getChildAt(1).performClick();
		waitFor(() -> list.getCount() == 3);
		assertEquals(Arrays.asList("孙大姐", "周阿姨", "吴阿姨"), names(list));
		categories.getChildAt(2).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals(Arrays.asList("郑师傅", "冯阿姨"), names(list));
		assertEquals("13800000022", rowText(list, 1, R.id.tv_tel));
	}

	/** H2: a person's detail, the call, and a "good" that needs a login and counts once per user. */
	@Test
	public void personDetailCallAndGoodOncePerUser() throws Exception {
		HomemakingListActivity staff = openSlot(R.string.home_slot_service, HomemakingListActivity.class);
		ListView list = (ListView) staff.findViewById(R.id.lv_list);
		waitFor(() -> list.getCount() == 5);
		// Position 2 is a person whose good count starts at 3.
		shadowOf(list).performItemClick(2);
		HomemakingPersonDetailActivity person = next(staff, HomemakingPersonDetailActivity.class);
		assertEquals("张丽", title(person));
		assertEquals("从业3年，会做月子餐", text(person, R.id.tv_desc));
		assertEquals("3", text(person, R.id.tv_good));
		person.findViewById(R.id.btn_call).performClick();
		assertDialled(person, "13800000003");

		// A "good" without a login opens LoginActivity first; the person screen stays, and the
		// second tap, after the login finishes, is the one that counts.
		person.findViewById(R.id.btn_good).performClick();
		LoginActivity login = next(person, LoginActivity.class);
		((TextView) login.findViewById(R.id.et_username)).setText("13800138000");
		((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);

		person.findViewById(R.id.btn_good).performClick();
		// A counted good raises 3 to 4, disables the button and shows the success toast.
		waitFor(() -> "4".equals(text(person, R.id.tv_good)));
		assertFalse(person.findViewById(R.id.btn_good).isEnabled());
		assertEquals(person.getString(R.string.homemaking_good_success), ShadowToast.getTextOfLatestToast());

		// the stand-in kept the count: a new visit shows it, and the same user cannot give another
		shadowOf(list).performItemClick(2);
		// The row clicked again opens a fresh detail activity, so its count of 4 comes from a new
		// fetch, not from the first screen's state.
		HomemakingPersonDetailActivity again = next(staff, HomemakingPersonDetailActivity.class);
		waitFor(() -> "4".equals(text(again, R.id.tv_good)));
		again.findViewById(R.id.btn_good).performClick();
		// String.valueOf keeps the wait from failing on a null toast text while no toast has been
		// shown yet.
		waitFor(() -> "您已经赞过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("4", text(again, R.id.tv_good));
	}

	/** Shake rules: nothing up to the threshold; a second shake (tap or sensor) while one runs is ignored. */
	@Test
	public void shakeThresholdAndOneShakeAtATime() throws Exception {
		DiningShakeActivity shake = openShake();
		SoundPool sounds = soundsLoaded(shake);
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);

		// A reading below the threshold: after 200 ms there is still no vibration and no shake
		// sound.
		accelerate(15f, 9.8f, -15f);
		idleFor(200);
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.shake_sound_male));

		View image = shake.findViewById(R.id.iv_shake);
		// Two taps and a sensor shake arrive while the first shake is still running. Only one
		// shake sound and one match sound may be recorded.
		image.performClick();
		image.performClick();
		accelerate(-16f, 9.8f, 0f);
		assertEquals(1, shadowOf(sounds).getResourcePlaybacks(R.raw.shake_sound_male).size());
		waitFor(() -> panelShown(shake));
		assertEquals(1, shadowOf(sounds).getResourcePlaybacks(R.raw.shake_match).size());

		// once the answer is in, a new shake is taken again
		accelerate(-16f, 9.8f, 0f);
		assertEquals(2, shadowOf(sounds).getResourcePlaybacks(R.raw.shake_sound_male).size());
	}

	/** Area rule: an area shows its shops only; no area chosen shows them all; the last page asks nothing more. */
	@Test
	public void shopAreaFilterAndLastPage() throws Exception {
		// Covers the area spinner and the end of paging for the nearby-food list.
		DiningHomeActivity home = openSlot(R.string.home_slot_food, DiningHomeActivity.class);
		home.findViewById(R.id.btn_nearby_food).performClick();
		DiningShopListActivity food = next(home, DiningShopListActivity.class);
		Spinner areas = (Spinner) food.findViewById(R.id.spi_spinner);
		ListView list = (ListView) food.findViewById(R.id.lv_shop_list);
		// Waits for both the area spinner's choices and the first page of shops; entry 0 is the
		// "all areas" choice.
		waitFor(() -> areas.getCount() == 4 && list.getCount() == 5);
		assertEquals(food.getString(R.string.dining_shop_area_all), areas.getSelectedItem().toString());

		assertEquals("城西", areas.getItemAtPosition(2).toString());
		// Picking area entry 2 replaces the five rows with only that area's two shops.
		areas.setSelection(2);
		waitFor(() -> list.getCount() == 2);
		assertEquals(Arrays.asList("湘里人家", "粤式茶餐厅"), names(list));

		// Going back to entry 0 reloads all shops from page one. Two pages give the full 7.
		areas.setSelection(0);
		waitFor(() -> list.getCount() == 5);
		// Scrolling to the end a second time, once all 7 rows are in, must not start a load, which
		// the refresh indicator would show.
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 7);
		scrollToEnd(list);
		PullToRefreshLayout loading = (PullToRefreshLayout) food.findViewById(R.id.ptr_layout);
		assertFalse("asked past the last page", loading.isRefreshing());
	}

	// --- helpers ---

	/** Starts the app and taps the home grid's slot with the given title. */
	private static <T extends Activity> T openSlot(int titleRes, Class<T> type) {
		// Looks the slot up by its label text rather than by position, so a change in the grid's
		// order does not break the tests.
		MainActivity main = startApp();
		GridView grid = (GridView) main.findViewById(R.id.gv_main_grid);
		String title = main.getString(titleRes);
		for (int i = 0; i < grid.getCount(); i++) {
			if (title.equals(rowText(grid, i, R.id.tv_slot_name))) {
				shadowOf(grid).performItemClick(i);
				return next(main, type);
			}
		}
		fail("no slot " + title);
		// fail always throws; this return only satisfies Java's rule that the method must return a
		// value.
		return null;
	}

	/** The shake screen of a phone with an accelerometer, opened from the dining home. */
	private static DiningShakeActivity openShake() {
		// The accelerometer is added before the shake screen is created, so the screen has a
		// sensor to register with, and accelerate's getDefaultSensor finds the same one.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		DiningHomeActivity home = openSlot(R.string.home_slot_food, DiningHomeActivity.class);
		home.findViewById(R.id.btn_shake).performClick();
		return next(home, DiningShakeActivity.class);
	}

	/** Robolectric never loads sounds; this reports the screen's three sounds as loaded. */
	private static SoundPool soundsLoaded(DiningShakeActivity shake) {
		// Reads the activity's private soundPool field by reflection; renaming that field breaks
		// every shake test.
		SoundPool pool = ReflectionHelpers.getField(shake, "soundPool");
		// All three shake sounds are reported loaded with success, including the no-match sound
		// that no test asserts on.
		for (int res : new int[] { R.raw.shake_sound_male, R.raw.shake_match, R.raw.shake_nomatch })
			shadowOf(pool).notifyResourceLoaded(res, true);
		return pool;
	}

	private static SensorManager sensors() {
		return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Sends one event with the given x, y and z to every listener registered on the shadow sensor
	 * manager, stamped with the current elapsed time.
	 */
	private static void accelerate(float x, float y, float z) {
		Sensor acc = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { x, y, z })
						.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** The result panel (a shop card in a view stub) is on the screen. */
	private static boolean panelShown(DiningShakeActivity shake) {
		// tv_name stays null until the panel's view stub is inflated, hence the null check.
		// isShown is false while the view or any parent is hidden.
		View name = shake.findViewById(R.id.tv_name);
		return name != null && name.isShown();
	}

	private static String rowText(AbsListView list, int position, int id) {
		// Passing no convertView makes the adapter build a new row for any position, including
		// rows that are off the screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> names(AbsListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			names.add(rowText(list, i, R.id.tv_name));
		return names;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String title(Activity a) {
		// The activity must be an ActionBarActivity. String.valueOf turns a null title into "null"
		// instead of throwing.
		return String.valueOf(((ActionBarActivity) a).getSupportActionBar().getTitle());
	}

	private static void assertDialled(Activity from, String tel) {
		// getNextStartedActivity removes the intent it returns, so the dial must be the next
		// activity started after the click.
		Intent dial = shadowOf(from).getNextStartedActivity();
		assertNotNull(dial);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tel, dial.getDataString());
	}

	/**
	 * A linear search of the dining section's "shops" array by exact name; an unknown name fails
	 * the test with that name in the message.
	 */
	private static JsonObject seedShop(String name) {
		for (JsonElement e : server.section("dining").getAsJsonArray("shops"))
			if (name.equals(e.getAsJsonObject().get("name").getAsString()))
				return e.getAsJsonObject();
		throw new AssertionError("not a shop of the stand-in: " + name);
	}
}
