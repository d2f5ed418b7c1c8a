// Stand-in for the DianYou promotion SDK's asset helper (com.dianyou.api.promotesdk.ad): copies an
// asset of the app to a file.
package com.dianyou.api.promotesdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ad {

	/** Copies asset assetName to destPath; false when the asset is missing or the copy fails. */
	public static boolean a(Context context, String assetName, String destPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			File dest = new File(destPath);
			if (dest.getParentFile() != null)
				dest.getParentFile().mkdirs();
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
	}
}
