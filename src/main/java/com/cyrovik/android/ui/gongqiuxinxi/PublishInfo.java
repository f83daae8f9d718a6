/*
 * Shows the publish_info layout and sets its header title; the screen has no other behaviour.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

public class PublishInfo extends NoTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.publish_info);
		((TextView) findViewById(R.id.tv_title)).setText("发布须知");
	}

}
