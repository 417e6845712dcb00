/*
 * Shows the order-placed screen. It holds a share text built from the app name, a share button,
 * and customer-service QQ and phone lines filled from a global config that is fetched off the main
 * thread. onCreate injects cmsBizProcesser and registers with a private EventBus. onResume either
 * requests the config on the TaskExecutor or reuses the cached copy. The worker posts an
 * AsyncOptResult with flag 1, and onEventMainThread hands it to fillContact on the main thread.
 * The bus is unregistered in onDestroy.
 */
package com.yw155.jianli.app.fragment.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.fragment.BasicFragment;
import com.yw155.jianli.biz.CmsBizProcesser;
import com.yw155.jianli.biz.bean.GlobalConfigResult;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.domain.AsyncOptResult;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class CreateOrderSuccessFragment extends BasicFragment implements View.OnClickListener {

	/**
	 * Cast in onCreate, so the host activity must be an ActionBarActivity; onCreateView uses it
	 * for the action-bar title and onBackPressed finishes it.
	 */
	private ActionBarActivity mParentActivity;

	@Inject
	CmsBizProcesser cmsBizProcesser;

	private Button btnShare;

	/**
	 * 分享内容
	 */

	private TextView txtShareContent;

	@InjectView(R.id.tv_service_qq)
	TextView txtServiceQQ;

	@InjectView(R.id.tv_service_tel)
	TextView txtServiceTel;

	/**
	 * Cached config; while it is null, each onResume asks for it again.
	 */
	private GlobalConfigResult globalConfigResult;

	private EventBus eventBus;

	public static CreateOrderSuccessFragment newInstance() {
		return new CreateOrderSuccessFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParentActivity = (ActionBarActivity) getActivity();
		App.getApplication().inject(this);
		// A bus private to this fragment, so only its own worker posts reach onEventMainThread.
		this.eventBus = new EventBus();
		this.eventBus.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.frag_create_order_success, container, false);
		ButterKnife.inject(this, view);
		mParentActivity.getSupportActionBar().setTitle(
				R.string.order_create_order_succ_title);
		txtShareContent = ButterKnife.findById(view, R.id.tv_share_content);

		String appName = getString(R.string.app_name);
		// The share string format takes the app name twice.
		String shareContent = getString(R.string.order_create_succ_share_content, appName, appName);
		this.txtShareContent.setText(shareContent);
		btnShare = ButterKnife.findById(view, R.id.btn_share);
		btnShare.setOnClickListener(this);
		this.setHasOptionsMenu(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (globalConfigResult == null) {
			this.requestGlobalConfig();
		}else {
			this.fillContact(globalConfigResult);
		}
	}

	private void requestGlobalConfig() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				GlobalConfigResult globalConfigResult = cmsBizProcesser.requestGlobalConfig();
				// Flag 1 is the only flag onEventMainThread acts on.
				eventBus.post(new AsyncOptResult(1, globalConfigResult));
			}
		});
	}

	public void onEventMainThread(AsyncOptResult result) {
		switch (result.flag) {
			case 1:
				GlobalConfigResult globalConfigResult = (GlobalConfigResult) result.result;
				fillContact(globalConfigResult);
				break;
		}
	}

	private void fillContact(GlobalConfigResult globalConfigResult) {
		// Stored even when null, so a failed load is retried on the next onResume; with null the
		// contact lines keep their current text.
		this.globalConfigResult = globalConfigResult;
		if (globalConfigResult != null) {
			String qq = StringUtils.trimToEmpty(globalConfigResult.getServiceQQ());
			txtServiceQQ.setText(getString(R.string.service_qq, qq));

			String phone = StringUtils.trimToEmpty(globalConfigResult.getServicePhone());
			// trimToEmpty turns a null or blank phone into an empty string; the format takes the
			// number twice.
			txtServiceTel.setText(getString(R.string.service_tel, phone, phone));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, txtShareContent.getText()
					.toString());
			// Sends the share text through a system chooser titled with the share string.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Empties the menu so this screen shows no options items.
		menu.clear();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onBackPressed() {
		// Back closes the whole host activity rather than returning to an earlier fragment.
		mParentActivity.finish();
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.eventBus.unregister(this);
	}

}
