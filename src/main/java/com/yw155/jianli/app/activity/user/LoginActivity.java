/*
 * Lets a user sign in with a phone number and password. Input is checked on the main thread, and
 * the login call runs on TaskExecutor. Its RsAccount comes back wrapped in an AsyncOptResult with
 * flag 1, through a private EventBus, to onEventMainThread. On success the account is handed to
 * AppAccountManager, and afterLogin acts on the JumpAfterLogin value read from the launching
 * intent. onResume also calls afterLogin whenever the account manager already reports a login. The
 * bus is registered in onCreate and unregistered in onDestroy.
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
import com.yw155.jianli.domain.AsyncOptResult;
import com.yw155.jianli.domain.acc.RsAccount;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BasicActivity {

    @Inject
    AppAccountManager mAccountManager;

    @Inject
    Lazy<AccountProcesser> mAccountProcesser;

    /**
     * Passed by constant name as the "jump" intent extra and read back with valueOf, so renaming a
     * constant changes what start and onCreate agree on.
     */
    public enum JumpAfterLogin {
        NONE
    }

    @InjectView(R.id.et_username)
    EditText mEtUsername;

    @InjectView(R.id.et_pwd)
    EditText mEtPwd;

    private EventBus mEventBus;

    private DialogFragment mProgressDialog;

    private JumpAfterLogin mJumpAfterLogin;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when cxt is not an Activity, because Android needs a new
     * task to start an activity from other contexts. A null jumpAfterLogin adds no extra, which
     * onCreate treats as NONE.
     */
    public static void start(Context cxt, JumpAfterLogin jumpAfterLogin) {

        final Intent intent = new Intent(cxt, LoginActivity.class);

        if (!(cxt instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (jumpAfterLogin != null) {
            intent.putExtra("jump", jumpAfterLogin.name());
        }

        cxt.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // show title and home-as-up
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        // Must run before onResume, which reads mAccountManager.
        App.getApplication().inject(this);

        // Follows setContentView because the fields and click targets are looked up in the
        // inflated activity_login layout.
        ButterKnife.inject(this);

        final String jump = getIntent().getStringExtra("jump");
        if (StringUtils.isNotBlank(jump)) {
            // valueOf throws IllegalArgumentException for a string that is not the name of a
            // JumpAfterLogin constant.
            mJumpAfterLogin = JumpAfterLogin.valueOf(jump);
        } else {
            mJumpAfterLogin = JumpAfterLogin.NONE;
        }

        // A private bus instance, so only the posts this activity makes reach its
        // onEventMainThread handler.
        mEventBus = new EventBus();
        mEventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAccountManager.hasLogined()) {
            afterLogin();
        }
    }

    private void afterLogin() {

        // NONE, the only constant, finishes the activity, and overridePendingTransition(0, 0)
        // suppresses the exit animation.
        switch (mJumpAfterLogin) {
            case NONE:
                finish();
                overridePendingTransition(0, 0);
                break;
        }

    }

    @OnClick({ R.id.btn_login, R.id.txt_register, R.id.txt_forget_pwd })
    void onWidgetClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_forget_pwd:
                RetrievePwdActivity.start(this);
                break;
            case R.id.txt_register:
                RegisterActivity.start(this);
                break;
        }

    }

    /**
     * Stops at the first failed check, and each validator shows its own toast and focuses its
     * field. For example, a username of "  " makes getValidPhoneNumber toast login_username_hint
     * and return null, so the password is never checked.
     */
    private void login() {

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

        // 显示进度框
        showProgressDialog(getString(R.string.logining));
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the password field's window token.
        inputMgr.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskExecutor thread, so the Lazy's get, and with it any first creation
                // of the AccountProcesser, happens there and not on the main thread.
                RsAccount rsAccount = mAccountProcesser.get().login(phoneNumber, pwd);

                // Flag 1 marks a login result, and the handler ignores other flags. A null
                // rsAccount is posted as well and is shown as login_failed.
                mEventBus.post(new AsyncOptResult(1, rsAccount));
            }
        });

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncOptResult result) {
        if (result.flag == 1) {
            if (mProgressDialog != null) {
                mProgressDialog.dismissAllowingStateLoss();
            }

            final RsAccount rsAccount = (RsAccount) result.result;
            // Three outcomes are possible. A successful response logs the user in and runs
            // afterLogin. A null response shows login_failed. A failed response shows the message
            // from getMsg.
            if (rsAccount != null && rsAccount.isSuccess()) {
                ToastUtils.showShort(this, R.string.login_success);

                mAccountManager.login(rsAccount.getUser());

                afterLogin();
            } else {
                if (rsAccount == null) {
                    ToastUtils.showShort(this, R.string.login_failed);
                } else {
                    ToastUtils.showShort(this, rsAccount.getMsg());
                }
            }
        }
    }

    /**
     * trimToNull turns blank input into null, and an invalid number is also set to null, so
     * callers need a single null check.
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
            // On any failure the cursor moves to the start of the username field and the field
            // takes focus.
            mEtUsername.setSelection(0);
            mEtUsername.requestFocus();
        }

        return phoneNumber;
    }

    /**
     * Only checks that the trimmed password is non-blank; the trimmed value is what login sends.
     */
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
     * A dialog that is still resumed is dismissed before the reference is replaced; otherwise it
     * would stay on screen with nothing left holding it.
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

        // After this no more events reach the activity, including a login result that finishes
        // later.
        mEventBus.unregister(this);
    }
}
