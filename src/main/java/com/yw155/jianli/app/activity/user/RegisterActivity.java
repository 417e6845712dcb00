/*
 * Registers a new account with a phone number, a verification code and a password. Three kinds of
 * events come back on one private EventBus and are told apart by type. A Boolean arrives when the
 * code request finishes. An Integer arrives each second from a countdown that keeps the get-code
 * text disabled. An AsyncOptResult with flag 1 carries the registration's RsAccount. Network calls
 * run on TaskExecutor, while validation, dialogs and toasts stay on the main thread. On success
 * the user is logged in and the screen closes, and onDestroy unregisters the bus and stops the
 * timer.
 */
package com.yw155.jianli.app.activity.user;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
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
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.database.entity.UserInfo;
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.acc.RsAccount;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BasicActivity {

    /**
     * Lazy, so within this class the account manager is only obtained when a registration
     * succeeds.
     */
    @Inject
    Lazy<AppAccountManager> mAccountManager;

    @Inject
    AccountProcesser mAccountProcesser;

    @InjectView(R.id.et_username)
    EditText mEtUsername;

    @InjectView(R.id.et_pwd)
    EditText mEtPwd;

    @InjectView(R.id.et_verify_code)
    EditText mEtCode;

    private EventBus mEventBus;

    @InjectView(R.id.txt_get_verify_code) TextView mTxtGetVerifyCode;

    /**
     * Created on the first code request and reused after that; onDestroy cancels it and sets it to
     * null.
     */
    private Timer mTimer;

    /**
     * Seconds left before another code can be requested. It is reset to 60 on each request and
     * decremented on the timer's thread.
     */
    private int mCountDownNumber = 60;

    private TimerTask mCountDownTask;

    private DialogFragment mProgressDialog;

    public static void start(Context cxt) {

        final Intent intent = new Intent(cxt, RegisterActivity.class);

        if (!(cxt instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        cxt.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // show title and home-as-up
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // The bus is registered here, but no event can arrive until a click starts a task, and
        // clicks need the views bound below.
        mEventBus = new EventBus();
        mEventBus.register(this);

        App.getApplication().inject(this);

        ButterKnife.inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({ R.id.txt_get_verify_code, R.id.btn_register })
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.txt_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                doRegister();
                break;
        }

    }

    /**
     * Only the phone number is validated; the password and code fields are not needed to ask for a
     * code.
     */
    private void requestVerifyCode() {
        if (!Utils.checkNetwork(this, true)) {
            return;
        }

        final String phoneNumber = getValidPhoneNumber();
        if (phoneNumber == null) {
            return;
        }

        // The countdown starts before the request is sent and is not undone if the request fails,
        // so the get-code text stays disabled for the full countdown either way.
        disableGetVerifyCode();

        showProgressDialog(getString(R.string.requesting_verify_code));
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean reqSuccessful = mAccountProcesser.requestVerifyCode(phoneNumber);

                // Boxed to a Boolean, so EventBus delivers it to the Boolean handler rather than
                // to the Integer or AsyncOptResult one.
                mEventBus.post(reqSuccessful);
            }
        });
    }

    /**
     * The task runs at once and then every 1000 ms, decrementing before it posts. The first tick
     * therefore shows 59, and the sixtieth, about 59 s later, posts 0, which re-enables the view.
     */
    private void disableGetVerifyCode() {
        mTxtGetVerifyCode.setEnabled(false);
        mCountDownNumber = 60;
        mCountDownTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so the new value goes through the bus instead of
                // updating the view directly.
                --mCountDownNumber;

                mEventBus.post(mCountDownNumber);
            }
        };

        if (mTimer == null) {
            mTimer = new Timer("reg_verify_code_timer");
        }
        mTimer.scheduleAtFixedRate(mCountDownTask, 0, 1000);
    }

    /**
     * Checks the phone number, then the password, then the code, and stops at the first failure;
     * that validator shows the toast and sets the focus.
     */
    private void doRegister() {

        if (!Utils.checkNetwork(this, true)) {
            return;
        }

        final String phoneNumber = getValidPhoneNumber();
        if (phoneNumber == null) {
            return;
        }

        final String pwd = getValidPwd();
        if (pwd == null) {
            return;
        }

        final String code = getValidCode();
        if (code == null) {
            return;
        }
        // 显示进度框
        showProgressDialog(getString(R.string.reg_registering));
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the code field's window token.
        inputMgr.hideSoftInputFromWindow(mEtCode.getWindowToken(), 0);

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The arguments are passed in the order phone number, code, password.
                RsAccount rs = mAccountProcesser.register(phoneNumber, code, pwd);
                mEventBus.post(new AsyncOptResult(1, rs));
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Integer countdownNumber) {
        if (countdownNumber <= 0) {
            mTxtGetVerifyCode.setEnabled(true);
            mTxtGetVerifyCode.setText(R.string.reg_get_verify_code);

            mCountDownTask.cancel();
        } else {
            mTxtGetVerifyCode.setText(getString(R.string.few_seconds_retry, countdownNumber));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Boolean isReqVerifyCodeSuc) {
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }

        ToastUtils.showLong(this, isReqVerifyCodeSuc ? R.string.request_verify_code_success : R.string.request_verify_code_failed);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncOptResult result) {
        if (result.flag == 1) {
            if (mProgressDialog != null) {
                mProgressDialog.dismissAllowingStateLoss();
            }

            final RsAccount rsAccount = (RsAccount) result.result;
            // On success the returned UserInfo is logged in and the activity finishes. On failure,
            // reg_failed is formatted with the server message, or with "Unknown" when no RsAccount
            // came back.
            if (rsAccount != null && rsAccount.isSuccess()) {
                ToastUtils.showShort(this, R.string.reg_success);

                UserInfo account = rsAccount.getUser();

                mAccountManager.get().login(account);

                finish();
            } else {
                String tip = getString(R.string.reg_failed, rsAccount == null ? "Unknown" : rsAccount.getMsg());
                ToastUtils.showShort(this, tip);
            }
        }
    }

    /**
     * The rules match the login screen: the number is trimmed, must be non-blank and must pass
     * Utils.isValidPhoneNumber. Otherwise the method shows a toast, refocuses the field and
     * returns null.
     */
    private String getValidPhoneNumber() {
        String phoneNumber = StringUtils.trimToNull(mEtUsername.getText().toString());
        boolean isSuc = true;
        if (phoneNumber == null) {
            isSuc = false;
            ToastUtils.showShort(this, R.string.login_username_hint);
        } else if (!Utils.isValidPhoneNumber(phoneNumber)) {
            isSuc = false;
            phoneNumber = null;
            ToastUtils.showShort(this, R.string.phone_number_invalidate);
        }
        if (!isSuc) {
            mEtUsername.setSelection(0);
            mEtUsername.requestFocus();
        }

        return phoneNumber;
    }

    private String getValidPwd() {
        String pwd = StringUtils.trimToNull(mEtPwd.getText().toString());
        boolean isSuc = true;
        if (pwd == null) {
            isSuc = false;

            ToastUtils.showShort(this, R.string.login_pwd_hint);
        }

        if (!isSuc) {
            mEtPwd.setSelection(0);
            mEtPwd.requestFocus();
        }

        return pwd;
    }

    /**
     * Only requires a non-blank trimmed code; no format check happens here.
     */
    private String getValidCode() {
        String code = StringUtils.trimToNull(mEtCode.getText().toString());
        boolean isSuc = true;
        if (code == null) {
            isSuc = false;

            ToastUtils.showShort(this, R.string.reg_verify_code_hint);
        }

        if (!isSuc) {
            mEtCode.setSelection(0);
            mEtCode.requestFocus();
        }

        return code;
    }

    /**
     * Dismisses a still-resumed dialog before replacing the reference, so a code request followed
     * by a registration does not leave the first dialog on screen unreachable.
     */
    private void showProgressDialog(final String msg) {
        if (mProgressDialog != null && mProgressDialog.isResumed()) {
            mProgressDialog.dismissAllowingStateLoss();
        }

        mProgressDialog = ProgressDialogFragment.newInstance(msg);
        mProgressDialog.show(getFragmentManager(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        // The home-as-up arrow enabled in onCreate acts like Back.
        case android.R.id.home:
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);

        // Cancelling the timer stops the countdown task, so it no longer posts to the bus that was
        // just unregistered.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
