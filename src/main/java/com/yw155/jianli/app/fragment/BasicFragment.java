/*
 * Base fragment that reports page start and end to Umeng analytics on resume and pause, and passes
 * back presses and activity results down to child fragments. onBackPressed stops at the first
 * child that consumes the press, and when there are no children it pops this fragment's own back
 * stack. onActivityResult hands the result to every child, or falls back to the default handling
 * when there are none.
 */
package com.yw155.jianli.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BasicFragment extends Fragment implements FragmentOnBackPressListener {

	private final static String sTAG = "BasicFragment";

	private static final String FRAGMENT = "fragment";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}



	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getThisFragmentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getThisFragmentName());
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	public void finish(){
		if(this.isAdded()){
			// isAdded avoids calling a null fragment manager; committing with state loss stops the
			// removal from throwing after the host has saved its state.
			this.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onBackPressed() {

		boolean reValue = false;

		try{
			List<Fragment> childFrags = this.getChildFragmentManager().getFragments();
			// If children exist but none consumes the press, the method returns false without
			// popping any back stack.
			if(childFrags != null && !childFrags.isEmpty()){
				boolean found = false;
				for(Fragment frag : childFrags){
					if(frag instanceof FragmentOnBackPressListener){
						FragmentOnBackPressListener onBackPressListener = (FragmentOnBackPressListener)frag;
						if(onBackPressListener.onBackPressed()){
							found = true;
							break;
						}
					}
				}
				reValue = found;

			}else{
				reValue = getFragmentManager().popBackStackImmediate();
			}
		}catch (Exception e){
			// After an exception the press is reported as not consumed.
			Log.e(sTAG, "onBackPressed() exception !", e);
		}

		return reValue;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		final List<Fragment> childFragments = this.getChildFragmentManager().getFragments();
		if (childFragments != null && !childFragments.isEmpty()) {
			try {
				for (Fragment childFrag : childFragments) {
					if (childFrag != null) {
						// An exception thrown by one child stops delivery to the children after
						// it.
						childFrag.onActivityResult(requestCode, resultCode, data);
					}
				}
			} catch (Exception e) {
				Log.e(sTAG, "Container Fragment dispatch onActivityResult() encountered exception:", e);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected String getThisFragmentName(){
		// This name is sent to analytics, and subclasses can override it.
		return this.getClass().getSimpleName();
	}

}
