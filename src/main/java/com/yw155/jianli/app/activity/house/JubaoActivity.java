/*
 * Screen where a user files a report against one house. start puts the house id in the intent, and
 * onCreate reads it and wires injection and views. The report button checks that text was entered,
 * reads the label of the chosen type, and hands everything to HouseController together with a
 * private EventBus. The Boolean result comes back on that bus to onEventMainThread, which closes
 * the screen on success. The bus is unregistered in onDestroy.
 */
package com.yw155.jianli.app.activity.house;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.controller.HouseController;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class JubaoActivity extends BasicActivity {

  public static void start(Context context,long houseId) {
    Intent intent = new Intent(context,JubaoActivity.class);
    // A context that is not an Activity has no task to start into, so NEW_TASK is added only in
    // that case.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("houseId",houseId);
    context.startActivity(intent);
  }

  @InjectView(R.id.rg_jubao_type) RadioGroup mRgType;
  @InjectView(R.id.et_content) EditText mEtContent;

  @Inject HouseController houseController;

  private EventBus mEventBus;

  private long houseId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_house_report);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
    // The per-screen bus is passed to requestReport, so result events posted on it reach this
    // instance.
    mEventBus = new EventBus();
    mEventBus.register(this);
    App.getApplication().inject(this);
    ButterKnife.inject(this);
    // Defaults to 0 when the extra is absent, as happens if the screen is launched without start.
    houseId = getIntent().getLongExtra("houseId",0);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.btn_jubao)
  void onButtonClicked() {
    if (Utils.checkNetwork(this, true)) {
      // trimToNull turns whitespace-only input such as "   " into null, which isBlank then rejects
      // with a prompt.
      String reason = StringUtils.trimToNull(mEtContent.getText().toString());
      if (StringUtils.isBlank(reason)) {
        ToastUtils.showShort(this,R.string.house_jubao_input_reson);
        return;
      }
      // The report type sent is the checked button's visible label, not its id.
      int checkId = mRgType.getCheckedRadioButtonId();
      RadioButton rb = ButterKnife.findById(this,checkId);
      String type = rb.getText().toString();
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
      houseController.requestReport(reason, type, houseId, mEventBus);
    }
  }

  /**
   * Receives the Boolean posted on mEventBus; on success the toast is shown and the screen closes,
   * otherwise the user can edit and retry.
   */
  public void onEventMainThread(Boolean isReportSucc) {
    if (isReportSucc) {
      ToastUtils.showShort(this,R.string.house_jubao_succ);
      finish();
    } else {
      ToastUtils.showShort(this,R.string.house_jubao_failed);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;
    if (item.getItemId() == android.R.id.home) {
      // The home/up item is handled by going back, and false is returned without calling the
      // superclass.
      ret = false;
      onBackPressed();
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mEventBus.unregister(this);
  }

}
