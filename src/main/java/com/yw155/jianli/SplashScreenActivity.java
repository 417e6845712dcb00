/*
 * Splash screen that decides between an update prompt and going straight to the main screen. Each
 * onResume either opens the main screen directly when not on Wi-Fi, or runs LoadingTask on
 * TaskExecutor. LoadingTask checks the login state and, if the last update check was more than 10
 * minutes ago, asks VersionUpdater. The result, or an error string, is posted to a private
 * EventBus and handled on the main thread. Every path ends in startMainActivity, which keeps the
 * screen up for a minimum time before opening MainActivity and finishing.
 */
package com.yw155.jianli;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.activity.MainActivity;
import com.yw155.jianli.app.service.VersionDownloadService;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.VersionUpdater;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.utils.NetworkUtils;
import com.yw155.jianli.utils.ToastUtils;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * 闪屏页<br/>
 * 检查版本更新，并做相应处理<br/>
 */
public class SplashScreenActivity extends BasicActivity {
	@Inject
	SharedPreferences sharedPreferences;
	@Inject
	Lazy<VersionUpdater> mVersionUpdater;
	@Inject
	AppAccountManager mAccountManager;
	
	/**
	 * Stamped in each onResume. startMainActivity measures how long the screen has been shown from
	 * this value.
	 */
	private long showActivityTime;

	private EventBus mEventBus;
	private LoadingTask mLoadingTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);
		
		// Uses a private bus rather than the default one, so only this activity receives what
		// LoadingTask posts. It is unregistered in onDestroy.
		mEventBus = new EventBus();
		mEventBus.register(this);
		
		// The injected fields are null until this line. LoadingTask reads them, and it only starts
		// from onResume.
		App.getApplication().inject(this);
		TextView tvVersion = ButterKnife.findById(this, R.id.tv_version);
		tvVersion.setText("V "+App.VERSION_NAME);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		showActivityTime = System.currentTimeMillis();
		// An update dialog still up after a re-creation or a return to this screen opens the main
		// screen with its answer. Checking again would open it before that answer, then again.
		if(getFragmentManager().findFragmentByTag("updateDialog") != null){
			return;
		}
		// Off Wi-Fi, LoadingTask is skipped entirely, including its login check.
		if(NetworkUtils.isConnectedWIFI(this)){
			//wifi状态下才检查更新
			runTask();
		}else{
			//非wifi状态下直接进入程序
			startMainActivity();
		}
	}

	private void startMainActivity() {
		// The splash stays up at least 1000 ms.
		long delayTime = 0;
		// Example: a call 300 ms after onResume gives showTime 300 and a delay of 700. A call at
		// 1500 ms gives a delay of 0.
		long showTime = System.currentTimeMillis()- showActivityTime;
		if(showTime < 1000){
			delayTime = 1000 - showTime;
		}
		Runnable start = new Runnable() {
			@Override
			public void run() {
				Intent mainIntent =  MainActivity.startIntent(SplashScreenActivity.this, null);
				// CLEAR_TOP together with finish() below leaves the splash off the back stack.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				mainIntent.addCategory(Intent.CATEGORY_HOME);   
				startActivity(mainIntent);
				finish();
				// Passing (0, 0) removes the transition animation.
				overridePendingTransition(0, 0);
			}
		};
		// Posted to the main looper because LoadingTask calls this method from a worker thread.
		new Handler(Looper.getMainLooper()).postDelayed(start, delayTime);
	}

	private void runTask() {
		// Stops an earlier task when onResume runs again. The flag is read only once, after
		// hasLogined(), so a task already past that point still finishes.
		if(mLoadingTask != null) {
			mLoadingTask.cancel();
		}
		mLoadingTask = new LoadingTask();
		TaskExecutor.getInstance().execute(mLoadingTask);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * EventBus delivers this on the main thread. A null result or hasNewest false goes straight on
	 * to the main screen.
	 */
	public void onEventMainThread(VersionUpdater.CheckResult checkRs) {
		if(checkRs!=null && checkRs.hasNewest) {
			DialogFragment dialogFragment = new UpdateDialogFragment();
			Bundle args = new Bundle();
			args.putSerializable("updateDesc", checkRs.android);
			dialogFragment.setArguments(args);
			// This tag is the one onResume looks for to avoid a second check.
			dialogFragment.show(getFragmentManager(), "updateDialog");
		}else {
			startMainActivity();
		}
	}
	
	/**
	 * 更新提示对话框。FragmentManager 只接受 public static 的 Fragment 类，重建后由参数恢复
	 */
	public static class UpdateDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Activity and arguments are read here so the dialog is rebuilt the same way after the
			// activity is re-created.
			final SplashScreenActivity activity = (SplashScreenActivity) getActivity();
			final VersionUpdater.UpdateDesc updateDesc = (VersionUpdater.UpdateDesc) getArguments().getSerializable("updateDesc");
			String msg = getString(R.string.update_dialog_msg, updateDesc.msg);
			AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.update_dialog_title)
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The download runs through VersionDownloadService, and the main
							// screen opens immediately without waiting for it.
							TaskExecutor.getInstance().execute(activity.new DownloadNewVersionTask(updateDesc));//下载新版本
							ToastUtils.showShort(activity, R.string.update_downloading);
							activity.startMainActivity();
						}
					})
			.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							//不下载
							activity.startMainActivity();
						}
					}).create();
			// Taps outside the dialog do not close it.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
		
		@Override
		public void onCancel(DialogInterface dialog) {
			super.onCancel(dialog);
			//不下载
			((SplashScreenActivity) getActivity()).startMainActivity();
		}
	}
	
	/**
	 * 提示信息，显示后进入主页
	 */
	public void onEventMainThread(String tipString) {
		// Error strings come from checkUpdate's failure path. After the toast, startup continues
		// as normal.
		ToastUtils.showShort(this, tipString);
		startMainActivity();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Events posted after this call are not delivered to this activity.
		mEventBus.unregister(this);
	}
	
	/**
	 * 下载新版本任务
	 */
	private class DownloadNewVersionTask implements Runnable {
		private VersionUpdater.UpdateDesc updateDesc;
		
		DownloadNewVersionTask(VersionUpdater.UpdateDesc updateDesc) {
			// Already Serializable, since it travelled through the fragment's arguments, so it can
			// go into the service Intent as an extra.
			this.updateDesc = updateDesc;
		}

		@Override
		public void run() {
			Intent serviceIntent = new Intent(SplashScreenActivity.this, VersionDownloadService.class);
			serviceIntent.putExtra(VersionDownloadService.KEY_TASK_INFO, updateDesc);
			startService(serviceIntent);
		}
		
	}
	
	/**
	 * 检查应用版本更新
	 */
	private class LoadingTask implements Runnable {
		/**
		 * 10 minutes between checks.
		 */
		private static final long  CHECK_UPDATE_INTERVAL = 10*60*1000;
		/**
		 * A plain field, set by cancel() from the main thread and read once in run().
		 */
		private boolean canceled = false;
		
		public boolean isCanceled() {
			return canceled;
		}
		
		public void cancel() {
			canceled = true;
		}

		@Override
		public void run() {
			//验证用户登录状态
			mAccountManager.hasLogined();
			if(!canceled){
				long lastCheckUpdateTime = sharedPreferences.getLong("LAST_CHECK_UPDATE_TIME", 0);
				// Example: a stored value of 0 (never checked) always triggers a check. A check 5
				// minutes ago gives 300,000 ms, below 600,000, so the main screen opens instead.
				if(System.currentTimeMillis() - lastCheckUpdateTime > CHECK_UPDATE_INTERVAL) {
					checkUpdate();
					return;
				}
				startMainActivity();
			}
		}

		//记录检查时间
		void rememberTime() {
			// commit() writes synchronously, which is acceptable here because this runs on the
			// worker thread.
			sharedPreferences.edit().putLong("LAST_CHECK_UPDATE_TIME", 
					System.currentTimeMillis()).commit();
		}
		
		private void checkUpdate() {
			try {
				// The first Lazy.get() creates the updater. The check runs on this worker thread,
				// and its result reaches the main thread as an event.
				VersionUpdater.CheckResult checkResult = mVersionUpdater.get().checkUpdate();
				mEventBus.post(checkResult);
				// Only reached when checkUpdate and post don't throw. After an exception no time
				// is stored, so the next resume checks again.
				rememberTime();
			} catch (Exception e) {
				// The failure becomes a String event, which onEventMainThread(String) shows as a
				// toast before moving on.
				mEventBus.post("检查更新出现异常："+e.toString());
			}
		}

	}
}
