/*
 * Downloads a file from a URL into a private app directory on the shared background executor. The
 * work is skipped when the URL is empty or the file already exists.
 */
package com.ads.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 插件(号码归属地、支付宝等)下载到应用私有目录
 */
public class PluginManager {

	public static void download(final String dir, final Context context, final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The file name is the text after the last slash, so ".../lib/a.so" is saved as "a.so" in
		// that directory.
		final File file = new File(context.getDir(dir, Context.MODE_PRIVATE), url.substring(url.lastIndexOf('/') + 1));
		if (file.exists()) {
			return;
		}
		ThreadPools.defaultExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Data goes to a .tmp file first and is renamed only on completion, so the exists
				// check never sees a half-written file. On failure the temp file is deleted and
				// the URL logged.
				File temp = new File(file.getPath() + ".tmp");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(temp);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					temp.renameTo(file);
				} catch (Exception e) {
					temp.delete();
					LogUtil.error("PluginManager", "download " + url + " failed: " + e);
				}
			}
		});
	}
}
