/*
 * Badge scanner for the registration check: runs the camera preview as QRScanActivity does and, on
 * the first code found, keeps its first '#'-separated field as the badge and opens
 * ValidateRegistrationActivity. CALLSERVICE is "0" when a second field is a yyyy-MM-dd date before
 * today, so an expired badge is refused without asking the service, and "1" otherwise. The camera
 * is opened in onResume and released in onPause.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class QRCodeScanActivity extends Activity {

	private Camera mCamera;
	private Handler autoFocusHandler;
	private boolean previewing = true;
	ImageScanner scanner;

	static {
		System.loadLibrary("iconv");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan_registration);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		autoFocusHandler = new Handler();

		scanner = new ImageScanner();
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
	}

	@Override
	public void onResume() {
		super.onResume();
		mCamera = QRScanActivity.getCameraInstance();
		previewing = true;
		FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
		preview.removeAllViews();
		preview.addView(new CameraPreview(this, mCamera, previewCb, autoFocusCB));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			if (scanner.scanImage(barcode) != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				String strQRcode = "";
				for (Symbol sym : scanner.getResults()) {
					strQRcode = sym.getData();
				}
				String[] fields = strQRcode.split("#", -1);
				GlobalVariables.setbadgeType(fields[0]);

				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				boolean expired = fields.length > 1 && fields[1].matches("\\d{4}-\\d{2}-\\d{2}") && fields[1].compareTo(today) < 0;

				Intent intent = new Intent(QRCodeScanActivity.this, ValidateRegistrationActivity.class);
				intent.putExtra("CALLSERVICE", expired ? "0" : "1");
				startActivity(intent);
				finish();
			}
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
}
