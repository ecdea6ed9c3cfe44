/*
 * Runs the camera preview, decodes each frame with ZBar and, on the first code found, records a
 * visit for the current hall and event and opens QRCodeStatusActivity with the result. Frames
 * arrive through previewCb. Focusing repeats through autoFocusCB and doAutoFocus on a one-second
 * loop gated by previewing, which releaseCamera and a successful decode switch off. The camera is
 * released in onPause and opened again in onResume. A scan or back starts a new activity and
 * finishes this one.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.TELMEREX.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QRScanActivity extends Activity {

	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	
	ImageScanner scanner;
	
	TextView scanText;
	
	DatabaseHandler db;
	
	private static final int MENU_LOGOUT = 1;

	/**
	 * Gates the focus loop; once it is false, a pending doAutoFocus skips autoFocus, so no focus
	 * call follows a decode or a release.
	 */
	private boolean previewing = true;
	
	TextView validate;

	static {
		// Loaded once, when the class is first used, before any ImageScanner is created.
		System.loadLibrary("iconv");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_PROGRESS); 
		
		setContentView(R.layout.qrscan);
		
		CameraInit();
	}
		
	public void CameraInit() {
		//Setting View Orientation to Portrait
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);				
			
				autoFocusHandler = new Handler();
				mCamera = getCameraInstance();
			
				// Instance barcode scanner
				scanner = new ImageScanner();
				scanner.setConfig(0, Config.X_DENSITY, 3);
				scanner.setConfig(0, Config.Y_DENSITY, 3);

				mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
				FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
				preview.addView(mPreview);

				scanText = (TextView) findViewById(R.id.scanText);
				db = new DatabaseHandler(this);	
	}

	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	public void onResume() {
		super.onResume();
		// After a pause the camera is opened and previewed again in a fresh preview.
		if (mCamera == null) {
			((FrameLayout) findViewById(R.id.cameraPreview)).removeAllViews();
			previewing = true;
			CameraInit();
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance(){
		Camera c = null;
		try {
	        c = Camera.open();
	    } catch (Exception e) {
	        // Camera is not available (in use or does not exist)
	    }
	    return c;
	}
	
	private void releaseCamera() {
		if (mCamera != null) {
			// previewing is cleared first to stop the focus loop, and the callback is detached so
			// no frame reaches previewCb after release.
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
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// Y800 marks the data as 8-bit grayscale, so ZBar reads only the luminance plane at
			// the start of the preview buffer.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// Nonzero means at least one symbol decoded; preview and callback stop at once so no
			// later frame is handled.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				
				String strQRcode = "";
				SymbolSet syms = scanner.getResults();
				// If several symbols are found, the last one in the set wins.
				for (Symbol sym : syms) {
					strQRcode = sym.getData();
				}
				
				// Contact-card codes are reduced to one of their lines only when a marker string
				// is present; otherwise the whole text is split as is.
				if( strQRcode.contains("MECARD:") || strQRcode.contains("BEGIN:VCARD")){
					if(strQRcode.contains("#SHLOK#")){
						strQRcode = SplitQRCode(strQRcode);
					}
				}
				
				
				// The first '#'-separated field must be the visitor ID. split drops trailing empty
				// strings, so the length is 0 only for data made solely of '#', which restarts the
				// scanner.
				String arrQRCode[] = strQRcode.split("#");
				if (arrQRCode.length >= 1) {
				
				   Calendar c = Calendar.getInstance();
				   SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				   String formattedDateTime = df.format(c.getTime());

				   df = new SimpleDateFormat("HH:mm:ss");
				   // Builds a local timestamp shaped yyyy-MM-ddTHH:mm:ss from one Calendar
				   // reading, so the date and time parts cannot disagree.
				   formattedDateTime += String.format("T%s",df.format(c.getTime()));
					
				   VisitorTrackingDetails objVisitorTrackingDetails = new VisitorTrackingDetails();
				   objVisitorTrackingDetails.setDeviceNumber(GlobalVariables.getDeviceNumber());				   
				   objVisitorTrackingDetails.setID_Halls(GlobalVariables.getHallDetails().getID());
				   objVisitorTrackingDetails.setID_TradeFair(GlobalVariables.getEventData().getID());
				   
				   // Only an all-digit first field counts as a visitor ID: "1042#x" passes, while
				   // "A1042" goes to the status screen as "Invalid".
				   if(isNumeric(arrQRCode[0])){ 
					   objVisitorTrackingDetails.setID_Visitor(Long.parseLong(arrQRCode[0]));
					   objVisitorTrackingDetails.setCreateDateTime(formattedDateTime);
					   objVisitorTrackingDetails.setSyncStatus(false);
					   
					 DataSource objDataSource = new DataSource();
					 Intent intent = new Intent(QRScanActivity.this, QRCodeStatusActivity.class);
					 // The returned string is passed on unchanged as STATUS, which
					 // QRCodeStatusActivity reads as true, false, empty or flag#date.
					 String status = objDataSource.SaveVisitorTracking(objVisitorTrackingDetails);
					 intent.putExtra("STATUS", status);
					 startActivity(intent);
				   }else{
					   Intent intent = new Intent(QRScanActivity.this, QRCodeStatusActivity.class);
						intent.putExtra("STATUS", "Invalid");
						startActivity(intent);
				   }
				   finish();
							
				} else {
					Intent intent = new Intent(QRScanActivity.this, QRScanActivity.class);
						startActivity(intent);
						finish();

				}
			}
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Re-arms focusing one second after each attempt, whether or not it succeeded.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, "LogOut").setIcon(R.drawable.mnu_userlogout);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LOGOUT:
			GlobalVariables.setUserDetails(null);
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);		
			break;		
		}
		return true;
	}
	
	/**
	 * For a MECARD the visitor data is taken from the second line, for a vCard from the third.
	 */
	public String SplitQRCode( String pQrCode)
	{
		String arrCode[] = pQrCode.split("\n");
		if(arrCode.length > 0){
			
			if( pQrCode.contains("MECARD:") && arrCode.length > 1){
				return arrCode[1];
			}else if(pQrCode.contains("BEGIN:VCARD") && arrCode.length > 2){
				return arrCode[2];
			}
		}
		// A card without that line is passed on whole.
		return pQrCode;
	}
	
	public boolean isNumeric(String pValue) {
	    // Accepts one to eighteen ASCII digits only, which always fit a long; signs, spaces, an
	    // empty string and longer numbers fail.
	    return pValue.matches("[0-9]{1,18}");
	}
	
	@Override
	public void onBackPressed() {
		// Back leads to hall selection and finishes this scanner.
		super.onBackPressed();
		Intent intent = new Intent(this, HallSearchActivity.class);
		startActivity(intent);
		this.finish();
	}
}
