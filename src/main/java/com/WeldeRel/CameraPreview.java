/*
 * Shows the camera's preview in portrait once the surface exists, hands each frame to the preview
 * callback and starts focusing with the focus callback. Without a camera it stays blank.
 */
package com.WeldeRel;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private final Camera mCamera;
	private final Camera.PreviewCallback previewCallback;
	private final Camera.AutoFocusCallback autoFocusCallback;

	public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb, Camera.AutoFocusCallback autoFocusCb) {
		super(context);
		mCamera = camera;
		previewCallback = previewCb;
		autoFocusCallback = autoFocusCb;
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera == null)
			return;
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// the preview stays blank
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null || holder.getSurface() == null)
			return;
		mCamera.stopPreview();
		mCamera.setDisplayOrientation(90);
		mCamera.setPreviewCallback(previewCallback);
		mCamera.startPreview();
		mCamera.autoFocus(autoFocusCallback);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// the activity releases the camera in onPause
	}
}
