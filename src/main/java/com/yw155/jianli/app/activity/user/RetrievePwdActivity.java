/*
 * Resets a forgotten password by phone in two stages: the user first enters a number, requests a
 * code and checks it, then a second panel asks for the new password twice. Each button validates
 * its input on the main thread, shows a progress dialog and runs the account call on TaskExecutor.
 * The result goes to a private EventBus as an AsyncOptResult tagged with a FLAG constant, and
 * onEventMainThread branches on that flag. A Timer posts Integer values to the same bus so the
 * get-code text counts down from 60 and is enabled again at zero. onDestroy unregisters the bus
 * and cancels the timer.
 */
package com.yw155.jianli.app.activity.user;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.ProgressDialogFragment;
import com.yw155.jianli.biz.AccountProcesser;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.bean.BasicBizResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.acc.RsAccIsExists;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class RetrievePwdActivity extends BasicActivity {
	/**
	 * Tags telling the result handler which call produced an AsyncOptResult; FLAG_CHECK_USER is
	 * only posted when the phone lookup does not succeed.
	 */
	public static final int FLAG_CHECK_USER = 0;
	public static final int FLAG_GET_CODE = 1;
	public static final int FLAG_CHECK_CODE = 2;
	public static final int FLAG_RESET = 3;
	
	
	@InjectView(R.id.lyt_req_code) ViewGroup mLytReqCode;
	@InjectView(R.id.et_username) EditText mEtUsername;
	@InjectView(R.id.et_verify_code) EditText mEtCode;
	@InjectView(R.id.txt_get_verify_code) TextView mTxtGetVerifyCode;
	
	@InjectView(R.id.lyt_input_pwd) ViewGroup mLytInputPwd;
	@InjectView(R.id.et_pwd) EditText mEtPwd;
	@InjectView(R.id.et_pwd_confirm) EditText mEtRePwd;
	
	@Inject AccountProcesser mAccountProcesser;
	@Inject Lazy<AppAccountManager> mAccountManager;
	
	private DialogFragment mProgressDialog;
	private EventBus mEventBus;
	private InputMethodManager inputMethodManager;
	
	/**
	 * Seconds left before a new code may be requested; the timer thread decrements it and posts
	 * each value to the bus.
	 */
	private int mCountDownNumber = 60;
	private Timer mTimer;
	private TimerTask mCountDownTask;
	
	public static void start(Context context) {
		final Intent intent = new Intent(context, RetrievePwdActivity.class);
		// A context that is not an Activity has no task to start into, so the new-task flag is
		// required for startActivity.
		if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_retrieve_pwd);
		
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE);
		
		// A private bus means only this activity's countdown ticks and results are delivered to
		// its handlers.
		mEventBus = new EventBus();
		mEventBus.register(this);
		
		// Dagger injection and view binding must both run before any click can reach code that
		// uses mAccountProcesser or the views.
		App.getApplication().inject(this);
		ButterKnife.inject(this);
		
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override public void onResume() { 
		super.onResume();
	}
	
	@OnClick({R.id.txt_get_verify_code,
		R.id.btn_check_verify_code,
		R.id.btn_reset_pwd})
	void onViewClicked(View view) {
		switch(view.getId()) {
		case R.id.txt_get_verify_code:
			requestVerifyCode(); break;
		case R.id.btn_check_verify_code:
			checkCode(); break;
		case R.id.btn_reset_pwd:
			resetPwd(); break;
		}
	}
	
	private void requestVerifyCode() {
		final String phoneNumber = getValidPhoneNumber();
		// A null number means getValidPhoneNumber has already shown a toast.
		if(phoneNumber == null || !Utils.checkNetwork(this, true)) return;
		
		showProgressDialog(getString(R.string.requesting_verify_code));

		TaskExecutor.getInstance().execute(new Runnable() {
			@Override public void run() {
				// The number must belong to an existing account before a code is sent; this runs
				// on the executor thread, off the UI.
				RsAccIsExists rs = mAccountProcesser.checkAccountIsExists(phoneNumber);
				if(rs != null && rs.isSuccess()) {
					// The countdown starts before the code request returns, so the get-code text
					// stays disabled for the full minute even when the request then fails.
					disableGetVerifyCode();
					boolean isSuccess = mAccountProcesser.requestVerifyCode(phoneNumber);
					mEventBus.post(new AsyncOptResult(FLAG_GET_CODE, isSuccess));
				} else {
					// rs may be null here; the handler then falls back to the default not-exists
					// message.
					mEventBus.post(new AsyncOptResult(FLAG_CHECK_USER, rs));
				}
			}
		}); 
	}
	
	/**
	 * Runs on the executor thread and takes the activity lock that onDestroy also holds, so the
	 * registration check and the scheduling cannot interleave with teardown.
	 */
	private synchronized void disableGetVerifyCode() {
		// After onDestroy (the user left while the phone was looked up) no countdown starts, as
		// nothing would stop its timer.
		if(!mEventBus.isRegistered(this)) return;
		mCountDownNumber = 60;
		// A countdown still running from an earlier request stops, so only one task counts down.
		if(mCountDownTask != null) mCountDownTask.cancel();
		mCountDownTask = new TimerTask() {
			@Override public void run() {
				// Runs on the timer thread with no delay before the first run, so 59 is posted at
				// once and 0 arrives about 59 seconds later.
				--mCountDownNumber;
				mEventBus.post(mCountDownNumber);
			}
		};
		
		// One Timer thread is reused across countdowns; only the task is replaced.
		if(mTimer == null) mTimer = new Timer("reg_verify_code_timer");
		mTimer.scheduleAtFixedRate(mCountDownTask, 0, 1000);
	}
	
	private void checkCode() {
		final String phoneNumber = getValidPhoneNumber();
		if(phoneNumber == null) return;
		
		final String code = getValidCode();
		if(code == null || !Utils.checkNetwork(this, true)) return;
		
		showProgressDialog(getString(R.string.retrieve_check_verify_code));
		// Hides the keyboard so the progress dialog is not covered.
		inputMethodManager.hideSoftInputFromWindow(mEtCode.getWindowToken(), 0);
		
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override public void run() {
				BasicBizResult rs = mAccountProcesser.checkVerifyCode(
						phoneNumber, code);
				mEventBus.post(new AsyncOptResult(FLAG_CHECK_CODE, rs));
			}
		});
	}
	
	private void resetPwd() {
		final String phoneNumber = getValidPhoneNumber();
		if(phoneNumber == null) return;
		
		final String code = getValidCode();
		if(code == null) return;
		
		final String pwd = getValidPwd(mEtPwd, R.string.login_pwd_hint);
		if(pwd == null) return;
		final String rePwd = getValidPwd(mEtRePwd, R.string.retrieve_retype_pwd_hint);
		if(rePwd == null) return;
		
		// Both values are already non-null at this point; the check only rejects mismatched
		// entries.
		if(!StringUtils.equals(pwd, rePwd)) {
			ToastUtils.showShort(this, R.string.retrieve_pwd_not_same);
			return;
		}
		
		if(!Utils.checkNetwork(this, true)) return;
		
		showProgressDialog(getString(R.string.retrieve_reseting));
		inputMethodManager.hideSoftInputFromWindow(mEtRePwd.getWindowToken(), 0);
		
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override public void run() {
				BasicBizResult rs = mAccountProcesser.resetPwd(
						phoneNumber, code, pwd, rePwd);
				mEventBus.post(new AsyncOptResult(FLAG_RESET, rs));
			}
		});
	}
	
	/**
	 * EventBus delivers this on the UI thread even though the value was posted from the timer
	 * thread, so the view may be touched safely here.
	 */
	public void onEventMainThread(Integer countdownNumber) {
		if(countdownNumber <= 0) {
			mTxtGetVerifyCode.setEnabled(true);
			mTxtGetVerifyCode.setText(R.string.reg_get_verify_code);
			// Without this cancel the task keeps posting negative values every second.
			mCountDownTask.cancel();
		} else {
			if(mTxtGetVerifyCode.isEnabled())
				mTxtGetVerifyCode.setEnabled(false);
			mTxtGetVerifyCode.setText(getString(
					R.string.few_seconds_retry, countdownNumber));
		}
	}
	
	public void onEventMainThread(AsyncOptResult asyncRs) {
		// Each async result ends the current operation, so the dialog closes before branching;
		// countdown ticks go to the other handler and leave it open.
		if(mProgressDialog != null) {
			mProgressDialog.dismissAllowingStateLoss();
		}
		
		if(asyncRs.flag == FLAG_CHECK_USER) {
			// The cast relies on FLAG_CHECK_USER only ever being posted with an RsAccIsExists or
			// null.
			final RsAccIsExists rs = (RsAccIsExists)asyncRs.result;
			if(rs == null || !rs.isSuccess()) {
				String tipStr;
				// A non-blank server message is preferred; a null result or a blank message falls
				// back to the local string.
				if(rs != null && StringUtils.isNotBlank(rs.getMsg())) {
					tipStr = rs.getMsg();
				} else {
					tipStr = getString(R.string.retrieve_phone_not_exists);
				}
				ToastUtils.showShort(this, tipStr);
			}
		} else if(asyncRs.flag == FLAG_GET_CODE) {
			Boolean isSuccess = (Boolean)asyncRs.result;
			// The null check keeps a missing result from failing on unboxing; it counts as a
			// failure.
			if(isSuccess != null && isSuccess) {
				ToastUtils.showShort(this, R.string.request_verify_code_success);
			} else {
				ToastUtils.showShort(this, R.string.request_verify_code_failed);
			}
		} else if(asyncRs.flag == FLAG_CHECK_CODE) {
			final BasicBizResult rs = (BasicBizResult)asyncRs.result;
			if(rs != null && rs.isSuccess()) {
				
				Animation animation =
						AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
				// The code panel slides out and the password panel slides in, then focus and the
				// keyboard move to the first password field.
				mLytReqCode.setVisibility(View.GONE);
				mLytReqCode.startAnimation(animation);
				
				animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
				mLytInputPwd.setVisibility(View.VISIBLE);
				mLytInputPwd.startAnimation(animation);
				mEtPwd.requestFocus(); 
				inputMethodManager.showSoftInput(mEtPwd, 0);
			} else {
				String tip;
				if(rs == null || rs.getMsg() == null ) {
					tip = getString(R.string.retrieve_check_verify_code_failed);
				} else {
					tip = rs.getMsg();
				}
				ToastUtils.showShort(this, tip);
			}
		} else if(asyncRs.flag == FLAG_RESET) {
			final BasicBizResult rs = (BasicBizResult)asyncRs.result;
			if(rs != null && rs.isSuccess()) {
				
				ToastUtils.showShort(this, R.string.retrieve_pwd_success);
				// The first get on the Lazy creates the account manager if it does not exist yet;
				// the screen then closes.
				mAccountManager.get().logout();
				finish();
				
			} else {
				ToastUtils.showShort(this, (rs == null || rs.getMsg() == null)
						 ? getString(R.string.retrieve_pwd_failed) : rs.getMsg());
			}
		}
	}
	
	private String getValidPhoneNumber() {
		// trimToNull turns an empty or all-whitespace entry into null, and "  abc " into "abc".
		String phoneNumber = StringUtils.trimToNull(mEtUsername.getText().toString());
		boolean valid = true;
		if(phoneNumber == null) {
			valid = false;
			ToastUtils.showShort(this, R.string.login_username_hint);
		} else {
			if(!Utils.isValidPhoneNumber(phoneNumber)) {
				valid = false;
				// A malformed number is returned as null so callers stop just as they do for an
				// empty one.
				phoneNumber = null;
				ToastUtils.showShort(this, R.string.phone_number_invalidate);
			}
		}
		
		if(!valid) {
			mEtUsername.setSelection(0);
			mEtUsername.requestFocus();
		}
		return phoneNumber;
	}
	
	private String getValidPwd(EditText editText, final int emptyTipResId) {
		// Only emptiness is checked, and surrounding spaces are trimmed off the password that is
		// sent.
		final String pwd = StringUtils.trimToNull(editText.getText().toString());
		if(pwd == null) {
			ToastUtils.showShort(this, emptyTipResId);
			editText.setSelection(0);
			editText.requestFocus();
		}
		return pwd;
	}
	
	private String getValidCode() {
		String code = StringUtils.trimToNull(mEtCode.getText().toString());
		if(code == null) {
			ToastUtils.showShort(this, R.string.reg_verify_code_hint);
			mEtCode.setSelection(0);
			mEtCode.requestFocus();
		}
		return code;
	}
	
	private void showProgressDialog(final String msg) {
		// An earlier dialog is dismissed first so that two dialogs are not stacked.
		if(mProgressDialog != null && mProgressDialog.isResumed()) {
			mProgressDialog.dismissAllowingStateLoss();
		}
		mProgressDialog = ProgressDialogFragment.newInstance(msg);
		mProgressDialog.show(getFragmentManager(), null);
	}
	
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		// The action bar's up arrow behaves like the back key.
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override protected void onStop() {
		super.onStop();
	}
	
	@Override protected synchronized void onDestroy() {
		super.onDestroy();
		mEventBus.unregister(this);
		// This stops the countdown thread; a lookup still running starts no new one after it (see
		// disableGetVerifyCode).
		if(mTimer != null) {
			mTimer.cancel();
			// purge drops the cancelled tasks from the timer's queue.
			mTimer.purge();
			mTimer = null;
		}
	}
}
