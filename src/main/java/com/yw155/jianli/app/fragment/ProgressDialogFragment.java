/*
 * Builds an indeterminate ProgressDialog whose message is read from the "msg" argument that
 * newInstance stores.
 */
package com.yw155.jianli.app.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 请求进行中的进度对话框。FragmentManager 只接受 public static 的 Fragment 类，重建后由参数恢复
 */
public class ProgressDialogFragment extends DialogFragment {

	/**
	 * Create it through newInstance rather than the constructor, because onCreateDialog reads the
	 * message from arguments, and a fragment built without them has none.
	 */
	public static ProgressDialogFragment newInstance(String msg) {
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("msg", msg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		dialog.setMessage(getArguments().getString("msg"));
		// Touching outside the dialog does not close it; it closes when a result arrives.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
