/*
 * Shake screen for picking a shop. An accelerometer spike over the threshold, or a tap on the
 * shake image, starts one shake: an animation, a 500 ms vibration, a sound and a controller
 * request on a private EventBus. The reply arrives in onEventMainThread, which plays the match or
 * no-match sound and then either fills a result panel inflated from a ViewStub or shows a toast.
 * shakeInProgress keeps only one request outstanding until that reply. The sensor listener lives
 * from onResume to onPause, and the bus and SoundPool from onCreate to onDestroy.
 */
package com.yw155.jianli.app.activity.dining;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.biz.bean.DiningShakeResult;
import com.yw155.jianli.controller.DiningController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * 摇一摇
 *
 */
public class DiningShakeActivity extends BasicActivity implements
		SensorEventListener, View.OnClickListener {
	public static final String sTAG = "DiningShakeActivity";

	public static void start(Context context) {
		Intent intent = new Intent(context, DiningShakeActivity.class);
		context.startActivity(intent);
	}

	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;

	private Animation shakeAnim;
	private Animation slideFromBottomAnim;
	ImageView imgPhoto;
	private SoundPool soundPool;
	/**
	 * Set once any of the three loads reports completion; every play call checks it.
	 */
	private boolean soundLoaded = false;
	TextView txtShopName, txtShopAddr, txtShopTel, txtShopSpecialty;
	Button btnAppointment;

	@InjectView(R.id.iv_shake)
	ImageView mImgShake;

	@InjectView(R.id.vs_result)
	ViewStub viewStub;

	@Inject
	DiningController mDiningController;

	private EventBus mEventBus;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	/**
	 * True from onShake until onEventMainThread runs, blocking both new taps and sensor triggers
	 * meanwhile.
	 */
	private boolean shakeInProgress = false;
	/**
	 * Result panel, null until the first successful result inflates the stub.
	 */
	private View mLytShakeResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dining_shake);
		// show title | home as up
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		App.getApplication().inject(this);
		ButterKnife.inject(this);

		mEventBus = new EventBus();
		mEventBus.register(this);

		shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// At most 3 streams play at once, on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 9);
		// play uses sample IDs 1, 2 and 3, which depend on these being the pool's first three
		// loads, in this order: shake, match, no match.
		soundPool.load(this, R.raw.shake_sound_male, 1);
		soundPool.load(this, R.raw.shake_match, 1);
		soundPool.load(this, R.raw.shake_nomatch, 1);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						soundLoaded = true;
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		registerSensorListener();
	}

	/**
	 * Paired with unregisterListener in onPause, so readings arrive only while the screen is in
	 * the foreground.
	 */
	private void registerSensorListener() {
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@OnClick(R.id.iv_shake)
	void onShake() {
		// The flag is set before the request, so a second tap or sensor spike during the request
		// does nothing.
		if (!shakeInProgress) {
			shakeInProgress = true;
			mImgShake.startAnimation(shakeAnim);
			vibrator.vibrate(500);
			if (soundLoaded) {
				// Sample 1 is the shake sound, played at full volume on both sides with priority
				// 0, no loop and normal rate.
				soundPool.play(1, 1, 1, 0, 0, 1);
			}
			mDiningController.requestShake(mEventBus);
		}
	}

	/**
	 * Every result clears shakeInProgress, including a null one, which re-enables shaking. On success
	 * the panel appears only once soundLoaded is set.
	 */
	public void onEventMainThread(DiningShakeResult diningShakeResult) {
		mImgShake.clearAnimation();
		// Pauses every active stream, so the shake sound stops before the outcome sound starts.
		soundPool.autoPause();
		if(diningShakeResult != null && diningShakeResult.isSuccess()){
			if (soundLoaded) {
				soundPool.play(2, 1, 1, 0, 0, 1);
				showShakeResult(diningShakeResult.getResult());
			}
		}else if(soundLoaded) {
			soundPool.play(3, 1, 1, 0, 0, 1);
			ToastUtils.showShort(this, R.string.dining_shake_failed);
		}
		shakeInProgress = false;
	}

	private void showShakeResult(DiningShakeResult.ShakeRs shakeRs) {
		// A ViewStub can be inflated only once, so the panel and its child views are looked up on
		// the first result and reused afterwards.
		if (mLytShakeResult == null) {
			mLytShakeResult = viewStub.inflate();
			imgPhoto = ButterKnife.findById(mLytShakeResult, R.id.iv_photo);
			txtShopName = ButterKnife.findById(mLytShakeResult, R.id.tv_name);
			txtShopAddr = ButterKnife.findById(mLytShakeResult, R.id.tv_addr);
			txtShopTel = ButterKnife.findById(mLytShakeResult, R.id.tv_tel);
			txtShopSpecialty = ButterKnife.findById(mLytShakeResult, R.id.tv_specialty);
			btnAppointment = ButterKnife.findById(mLytShakeResult, R.id.btn_appointment);
			mImageLoader = ImageLoader.getInstance();
			mDisplayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.showStubImage(R.drawable.ic_pic_default)
					.showImageForEmptyUri(R.drawable.ic_pic_default)
					.showImageOnFail(R.drawable.ic_pic_break).build();

			slideFromBottomAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_from_bottom);
		}
		// Made visible again each time, since onBackPressed may have set it GONE.
		mLytShakeResult.setVisibility(View.VISIBLE);
		mLytShakeResult.startAnimation(this.slideFromBottomAnim);
		
		mImageLoader.displayImage(shakeRs.getCover(), imgPhoto, mDisplayImageOptions);
		txtShopName.setText(shakeRs.getName());
		txtShopAddr.setText(shakeRs.getAddress());
		txtShopTel.setText(shakeRs.getPhone());
		txtShopSpecialty.setText(shakeRs.getSigin());
		btnAppointment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_appointment:
			// trimToNull turns an empty or blank number into null, so no call is placed.
			String tel = StringUtils.trimToNull(txtShopTel.getText().toString());
			if(tel != null) {
				Utils.callTelInWindow(this, tel);
			}
			break;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!shakeInProgress) { // 如果未处理完成上一次摇一摇
			// 从 event.values 中获取 x,y,z 分别对应 左右轴,上下轴,前后轴
			int sensorType = event.sensor.getType();
			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// Any axis above 15 m/s² counts as a shake. Gravity alone gives about 9.8, so a
				// resting phone does not trigger. Example: values (2.0, 16.3, 9.1) pass on the y
				// axis.
				if (Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15
						|| Math.abs(values[2]) > 15) {
					onShake();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Routed through onBackPressed so the Up button also closes an open result panel
			// first.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back first hides a visible result panel; only a second press leaves the screen.
		if (mLytShakeResult != null && mLytShakeResult.getVisibility() == View.VISIBLE) {
			mLytShakeResult.setVisibility(View.GONE);
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEventBus.unregister(this);

		if (soundPool != null) {
			// Frees the loaded samples; nulling the field makes the check above skip any later
			// release.
			soundPool.release();
			soundPool = null;
		}
	}
}
