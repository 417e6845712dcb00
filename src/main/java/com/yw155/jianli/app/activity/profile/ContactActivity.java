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
import com.yw155.jianli.app.fragment.profile.ContactFragment;

public class ContactActivity extends BasicActivity {

  /**
   * Can be called from any Context. Outside an activity, the intent needs FLAG_ACTIVITY_NEW_TASK
   * or startActivity fails.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, ContactActivity.class);

    if (!(context instanceof Activity)) {
      starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

    Fragment fragment = ContactFragment.newInstance();
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // The fragment goes straight into the root content view, with no layout of its own. The
    // state-loss commit avoids an exception after state is saved, at the cost of possibly dropping
    // the add.
    // After a re-creation the restored fragment is already there.
    if (savedInstanceState == null) transaction.add(android.R.id.content, fragment).commitAllowingStateLoss();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean ret;

    // The Up arrow acts as back, which here just finishes.
    if (item.getItemId() == android.R.id.home) {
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
