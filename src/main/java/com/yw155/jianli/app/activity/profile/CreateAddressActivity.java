/*
 * Collects a consignee, phone and address from a form and validates them on the main thread, then
 * saves an Address through ShoppingController on a background task. The result comes back as a
 * Boolean posted on an EventBus owned by this activity alone. onEventMainThread shows a success or
 * failure toast and closes the screen on success. onCreate must set the layout, inject
 * dependencies and bind views before any click can reach buttonOnClick, and onDestroy unregisters
 * from the bus.
 */
package com.yw155.jianli.app.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yw155.jianli.App;
import com.yw155.jianli.R;
import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.common.TaskExecutor;
import com.yw155.jianli.controller.ShoppingController;
import com.yw155.jianli.database.entity.Address;
import com.yw155.jianli.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class CreateAddressActivity extends BasicActivity {

  @Inject ShoppingController mShoppingController;
  
  @InjectView(R.id.et_consignee) EditText etConsignee;
  @InjectView(R.id.et_tel)       EditText etTell;
  @InjectView(R.id.et_addr)      EditText etAddress;
  @InjectView(R.id.btn_create)   Button btnCreate;

  /**
   * One bus per instance, so only this activity receives the Boolean results it posts.
   */
  private EventBus mEventBus;
  
  public static void start(Context context) {
    Intent starter = new Intent(context, CreateAddressActivity.class);

    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be in place before ButterKnife.inject, which looks the views up in it.
    setContentView(R.layout.activity_create_addr);
    App.getApplication().inject(this);
    ButterKnife.inject(this);

    // Make up the action bar
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

    mEventBus = new EventBus();
    mEventBus.register(this);
  }
 
  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.btn_create) void buttonOnClick() {
    // trimToNull turns empty or blank input into null, so "   " fails the check while "  abc "
    // passes as "abc".
    final String consignee = StringUtils.trimToNull(etConsignee.getText().toString());
    if(consignee == null) {
      ToastUtils.showShort(this, R.string.addr_consignee_hint);
      return;
    }
    
    final String tell = StringUtils.trimToNull(etTell.getText().toString());
    if(tell == null) {
      ToastUtils.showShort(this, R.string.addr_tel_hint);
      return;
    }
    
    final String address = StringUtils.trimToNull(etAddress.getText().toString());
    if(address == null) {
      ToastUtils.showShort(this, R.string.addr_address_hint);
      return;
    }

    // The save runs off the main thread, and the captured final strings are the trimmed values.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        Address addr = new Address();
        addr.setConsignee(consignee);
        addr.setTell(tell);
        // The province-and-city resource text is placed directly before the typed address, with no
        // separator.
        addr.setAddr(getString(R.string.addr_province_city) + address);
        
        boolean isSucc = mShoppingController.createOrUpdateAddress(addr);
        
        mEventBus.post(isSucc);
      }      
    });
  }
  
  /**
   * Called on the main thread for each Boolean posted on the bus, so the toast and finish run
   * there.
   */
  public void onEventMainThread(Boolean isSuccessCreate) {
    if(isSuccessCreate) {
      ToastUtils.showShort(this, R.string.addr_add_succ);
      finish();
    } else {
      ToastUtils.showShort(this, R.string.addr_add_failed);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == android.R.id.home) {
      finish();
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onDestroy() {
    mEventBus.unregister(this);

    super.onDestroy();
  }
}
