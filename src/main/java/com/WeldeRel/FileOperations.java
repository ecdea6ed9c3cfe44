/*
 * Files the app keeps per event under its files folder: <files>/<eventID>/<type>/<fileName>.
 */
package com.WeldeRel;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileOperations {

	// Returns the absolute path of the downloaded file, or "" when the download fails.
	public static String DownloadFromHttpToLocal(Context context, String type, String url, String fileName, int eventID) {
		File file = new File(new File(new File(context.getFilesDir(), String.valueOf(eventID)), type), fileName);
		try {
			file.getParentFile().mkdirs();
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			file.delete();
			return "";
		}
	}

	public static void DeleteEventFolder(Context context, int eventID) {
		delete(new File(context.getFilesDir(), String.valueOf(eventID)));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
