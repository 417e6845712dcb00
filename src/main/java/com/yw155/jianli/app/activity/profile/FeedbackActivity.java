/*
 * Gathers a name, an optional contact and a message, checks the network and the required fields,
 * then sends the feedback through CommonBizProcesser on a background task. The send result is
 * posted as a Boolean on a bus private to this activity. onEventMainThread shows the outcome and
 * closes the screen on success. onCreate sets the layout, registers on the bus, injects
 * dependencies and binds views, all before any click can start a feedback.
 */
package com.yw155.jianli.app.activity.profile;

import android.app.Activity;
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
import com.yw155.jianli.biz.CommonBizProcesser;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.utils.ToastUtils;
import com.yw155.jianli.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends BasicActivity {

  @Inject CommonBizProcesser commonBizProcesser;
  
  @InjectView(R.id.et_name)    EditText mEtName;
  @InjectView(R.id.et_contact) EditText mEtContact;
  @InjectView(R.id.et_content) EditText mEtContent;
  
  /**
   * Created and registered in onCreate and unregistered in onDestroy; only this activity posts to
   * it or listens on it.
   */
  private EventBus mEventBus;

  public static void start(Context context) {
    Intent starter = new Intent(context, FeedbackActivity.class);

    if (!(context instanceof Activity)) {
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_feedback);
    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

    mEventBus = new EventBus();
    mEventBus.register(this);
    
    App.getApplication().inject(this);
    ButterKnife.inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.btn_feedback) void onButtonClicked(View view) {
    feedback();
  }
  
  private void feedback() {
    // If Utils.checkNetwork returns false, the send stops before any field is read.
    if(Utils.checkNetwork(this, true) == false)
      return;
    
    final String name = StringUtils.trimToNull(mEtName.getText().toString());
    if(name == null) {
      ToastUtils.showShort(this, R.string.feedback_name_hint);
      return;
    }
    
    final String content = StringUtils.trimToNull(mEtContent.getText().toString());
    if(content == null) {
      ToastUtils.showShort(this, R.string.feedback_content_hint);
      return;
    }

    // Contact is optional: blank input becomes null and is passed on as null.
    final String contact = StringUtils.trimToNull(mEtContact.getText().toString());
    
    // Hides the soft keyboard through the content field's window token before the request starts.
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
    
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Runs as a TaskExecutor task, so the result is handed back through the bus instead of
        // touching views here.
        boolean isSucc = commonBizProcesser.requestFeedback(name, contact, content);
        
        mEventBus.post(isSucc);
      }
    });
  }
  
  /**
   * Invoked on the main thread for each Boolean posted on the bus; true shows a success toast and
   * finishes, while false only shows a toast, so the form stays filled.
   */
  public void onEventMainThread(Boolean isFeedbackSucc) {    
    if(isFeedbackSucc) {
      ToastUtils.showShort(this, R.string.feedback_feedback_succ);
      finish();
    } else {
      ToastUtils.showShort(this, R.string.feedback_feedback_failed);
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;

    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      ret = false;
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
