// Stand-in for the camera QR scanner of com.dtr.zxing (no camera here): says so and closes
package com.dtr.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "没有可用的摄像头", Toast.LENGTH_SHORT).show();
		finish();
	}
}
