package com.yw155.jianli.app.fragment;

import android.os.Bundle;

/**
 * Used for passing arguments to Fragment
 */
public interface FragmentArgumentsInterface {
	/**
	 * Hands new arguments to a fragment that already exists.
	 */
	public void changeArgument(Bundle arguments);
}
