package com.yw155.jianli.app.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.profile.AddressListFragment;

/*
 * Displays a list of shipping addresses
 */
public class AddressListActivity extends BasicActivity {

  /**
   * Starts this screen from any Context. A non-activity Context has no task to launch into, so
   * Android requires FLAG_ACTIVITY_NEW_TASK there.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, AddressListActivity.class);

    if (!(context instanceof Activity)) {
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Make up the action bar
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

    Fragment fragment = AddressListFragment.newInstance(null);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // No layout is set, so the fragment fills the window's root content view.
    // commitAllowingStateLoss does not throw if state was already saved, but the add may then be
    // lost.
    // After a re-creation the restored fragment is already there.
    if (savedInstanceState == null) transaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;
    if(item.getItemId() == android.R.id.home) {
      onBackPressed();
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    
    return ret;
  }

  @Override
  public void onBackPressed() {
    finish();
  }
}
