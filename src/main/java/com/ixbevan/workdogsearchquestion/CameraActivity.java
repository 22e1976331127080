/*
 * Entry screen: a button starts the camera or the gallery for a result, and any successful result
 * opens the crop screen in recognize mode and closes this activity.
 */
package com.ixbevan.workdogsearchquestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.QAAsyncHttp;
import com.software.malataedu.homeworkdog.common.CropUnit;
import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.engine.EngineFile;

/**
 * 启动页：拍照或从相册选图，然后进入裁剪
 */
public class CameraActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// Sets the engine's app path and key before any other engine use in this flow.
		EngineFile.initEngine(this, Common.getRootPath(this));
		QAAsyncHttp.getDeviceId();
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo:
				startActivityForResult(CropUnit.getPhotoByCamera(this), CropUnit.REQUEST_TYPE_CAMERA_SEARCH);
				break;
			case R.id.btn_album:
				startActivityForResult(CropUnit.getPhotoByGallery(this), CropUnit.REQUEST_TYPE_GALLERY_SEARCH);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// CropUnit sees every result, including cancelled ones, before this activity reacts.
		CropUnit.onActivityResult(this, requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			startActivity(CropUnit.cropCamearImage(this, CropUnit.CROP_TYPE_RECOGNIZE));
			// Finishing removes this screen from the back stack, so leaving the crop screen does
			// not return here.
			finish();
		}
	}
}
