/*
 * Hosts a PaletteViewNew built from the image path in the intent; the done button stores the drawn
 * bitmap with the crop type, saves it and returns RESULT_OK, while onDestroy recycles the
 * palette's bitmap.
 */
package com.ixbevan.workdogsearchquestion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixbevan.workdogsearchquestion.view.PaletteViewNew;
import com.software.malataedu.homeworkdog.common.CropUnit;

/**
 * 涂鸦预览：在图片上涂鸦，完成后保存并返回
 */
public class PreviewBitmapForTuYaActivity extends Activity implements View.OnClickListener {

	private PaletteViewNew mPaletteView;
	private int mCropType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_bitmap_for_tuya);
		// Falls back to CROP_TYPE_SUBJECT when the caller passes no crop type.
		mCropType = getIntent().getIntExtra(CropUnit.EXTRA_CROP_TYPE, CropUnit.CROP_TYPE_SUBJECT);
		mPaletteView = new PaletteViewNew(this, null, getIntent().getStringExtra(CropUnit.EXTRA_IMAGE_PATH));
		((ViewGroup) findViewById(R.id.fl_palette)).addView(mPaletteView);
		findViewById(R.id.btn_tuya_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 与裁剪页相同：先生成结果图，再保存到文件
		Bitmap bitmap = mPaletteView.getBitmap();
		CropUnit.setCropResultBitmap(bitmap, mCropType);
		// A null result from saving shows a toast and keeps the activity open with no result set.
		if (null == CropUnit.saveCropResultBitmap(bitmap)) {
			Toast.makeText(this, R.string.save_pic_error, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		mPaletteView.recycleBitmap();
		super.onDestroy();
	}
}
