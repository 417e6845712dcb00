package com.yw155.jianli;

import static org.junit.Assert.assertNotNull;

import com.yw155.jianli.app.activity.MainActivity;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
	@Test
	public void starts() throws Exception {
		MainActivity main = startApp();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("HOMEPAGE"));
	}
}
