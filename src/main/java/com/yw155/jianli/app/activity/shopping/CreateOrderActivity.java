/*
 * Runs a checkout flow as fragments in the content area. An address list comes first, and picking
 * an address replaces it with the order form on the back stack. A finished order then swaps in the
 * success page. Every transaction is run at once through executePendingTransactions, so the next
 * step sees it already applied.
 */
package com.yw155.jianli.app.activity.shopping;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.yw155.jianli.app.activity.BasicActivity;
import com.yw155.jianli.app.fragment.profile.AddressListFragment;
import com.yw155.jianli.app.fragment.shopping.CreateOrderFragment;
import com.yw155.jianli.app.fragment.shopping.CreateOrderSuccessFragment;
import com.yw155.jianli.database.entity.Address;

public class CreateOrderActivity extends BasicActivity implements AddressListFragment.OnSelectedAddressListener {

	private FragmentManager mFragmentManager;

	public static void start(Context context) {
		Intent intent = new Intent(context, CreateOrderActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		
		mFragmentManager = getSupportFragmentManager();
		// The first screen is added without a back stack entry, so Back from it leaves the
		// activity. After a re-creation the restored fragments and back stack are already there.
		if (savedInstanceState == null) {
			Fragment fragment = AddressListFragment.newInstance(CreateOrderActivity.this);
			final FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.add(android.R.id.content, fragment, null);
			transaction.commitAllowingStateLoss();
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// An address list restored after a re-creation is a new instance without the listener.
		if (fragment instanceof AddressListFragment)
			((AddressListFragment) fragment).setOnSelectedAddressListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Because this entry goes on the back stack, Back from the order form returns to the address
	 * list.
	 */
	@Override
	public void onSelectedAddress(Address selectedAddress) {
		Fragment fragment = CreateOrderFragment.newInstance(selectedAddress);
		final FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(android.R.id.content, fragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		mFragmentManager.executePendingTransactions();
	}
	
	public void switchToSuccessFragment() {
		Fragment fragment = CreateOrderSuccessFragment.newInstance();
		// Popping first removes the order form and its back stack entry. The success page then
		// replaces the address list with an empty stack, so Back from it closes the activity
		// instead of reopening the form.
		mFragmentManager.popBackStackImmediate();
		final FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(android.R.id.content, fragment);
		// Committing while allowing state loss avoids an exception if the activity's state was
		// already saved, at the cost that this change may not survive a re-creation.
		transaction.commitAllowingStateLoss();
		mFragmentManager.executePendingTransactions();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button ends the whole flow at once, whatever fragment or back stack is
			// showing.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
