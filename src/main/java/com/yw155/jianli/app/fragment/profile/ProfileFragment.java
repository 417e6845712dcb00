/*
 * Profile screen of the app. onCreate injects the account manager and business processor, creates
 * a private EventBus and keeps the host activity. onCreateView inflates the layout, binds the
 * views and sets the action bar title. On each resume, and after logout, init fills in the user
 * name and shows either the login and register buttons or the logout button, depending on login
 * state. The row handlers open other screens. Order history and publishing go through checkLogin,
 * which opens the login screen instead when no one is logged in.
 */
package com.yw155.jianli.app.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.house.MyPublishActivity;
import com.yw155.jianli.app.activity.profile.AddressListActivity;
import com.yw155.jianli.app.activity.profile.ContactActivity;
import com.yw155.jianli.app.activity.profile.FeedbackActivity;
import com.yw155.jianli.app.activity.shopping.HistoryOrderActivity;
import com.yw155.jianli.app.activity.user.LoginActivity;
import com.yw155.jianli.app.activity.user.RegisterActivity;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.AppAccountManager;
import com.yw155.jianli.biz.CommonBizProcesser;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ProfileFragment extends BasicFragment {

    @Inject
    AppAccountManager mAccountManager;
    @Inject
    CommonBizProcesser commonBizProcesser;

    @InjectView(R.id.tv_user_name)
    TextView txtUsername;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.btn_register)
    Button btnRegister;
    @InjectView(R.id.btn_logout)
    Button btnLogout;

    private EventBus mEventBus;
    private ActionBarActivity mParentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before any resume or click, because init and every handler read
        // mAccountManager.
        App.getApplication().inject(this);

        // A new bus for each fragment means only events posted to this instance reach it.
        // onDestroy unregisters it.
        mEventBus = new EventBus();
        mEventBus.register(this);

        // The host must be an ActionBarActivity. onCreateView uses it for the title, and every
        // handler passes it to the screens it starts.
        mParentActivity = (ActionBarActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_profile, container, false);
        ButterKnife.inject(this, view);

        mParentActivity.getSupportActionBar().setTitle(R.string.profile_title);

        return view;
    }

    /**
     * Receives String events on the main thread from the bus registered in onCreate, and ignores
     * them.
     */
    public void onEventMainThread(String res) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows a login or logout done in another screen.
        init();
    }

    private void init() {
        // Logged in: the name comes from the current user and only logout is shown. Otherwise a
        // not-logged-in text appears with login and register.
        if (mAccountManager.hasLogined()) {
            txtUsername.setText(mAccountManager.getCurrentUser().getName());
            btnLogin.setVisibility(View.GONE);
            btnRegister.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            txtUsername.setText(getString(R.string.profile_not_login));
            btnLogin.setVisibility(View.VISIBLE);
            btnRegister.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        LoginActivity.start(mParentActivity, null);
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        RegisterActivity.start(mParentActivity);
    }

    @OnClick(R.id.btn_logout)
    public void onLogoutClick() {
        mAccountManager.logout();
        // Calls init right after logout so the buttons switch at once instead of waiting for the
        // next resume.
        init();
    }

    /**
     * Returns true when a user is logged in. Otherwise it opens the login screen and returns
     * false, so the caller skips its own screen.
     */
    private boolean checkLogin() {
        if (!mAccountManager.hasLogined()) {
            LoginActivity.start(mParentActivity, null);
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.lyt_history_order)
    public void onHistoryOrderClick() {
        if (checkLogin()) {
            HistoryOrderActivity.start(mParentActivity);
        }
    }

    @OnClick(R.id.lyt_address)
    public void onAddressClick() {
        AddressListActivity.start(mParentActivity);
    }

    @OnClick(R.id.lyt_share)
    public void onShareClick() {
        // Shares plain text made by putting the app name into profile_share_content. The chooser
        // is titled with the share string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareName = getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.profile_share_content, shareName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Feedback, contact and address open without a login check, unlike order history and
     * publishing.
     */
    @OnClick(R.id.lyt_feedback)
    public void onFeedbackClick() {
        FeedbackActivity.start(mParentActivity);
    }

    @OnClick(R.id.lyt_contact)
    public void onContactClick() {
        ContactActivity.start(mParentActivity);
    }

    @OnClick(R.id.lyt_publish)
    public void onPublishClick() {
        if (checkLogin()) {
            MyPublishActivity.start(mParentActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mEventBus.unregister(this);
    }
}
