/*
 * Passes each WeChat pay intent, from launch or a later delivery, to the live PayActivity instance
 * for handling, and skips it when none exists. Then it finishes at once, never showing its own
 * screen.
 */
package com.syleza.car.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syleza.car.android.pay.PayActivity;
import com.syleza.car.android.third.WeChatUtils;

public class WXPayEntryActivity extends Activity {

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(PayActivity.payActivity != null) {
				WeChatUtils.getInstance().getWxAPI().handleIntent(getIntent(), PayActivity.payActivity);
			}
			finish();
		}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getIntent() call below hands over the new one.
		setIntent(intent);
		if(PayActivity.payActivity != null) {
			WeChatUtils.getInstance().getWxAPI().handleIntent(getIntent(), PayActivity.payActivity);
		}
		finish();
	}
}
