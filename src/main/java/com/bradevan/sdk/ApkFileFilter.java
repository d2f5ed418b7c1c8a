package com.bradevan.sdk;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 只留下文件夹里的 .apk 文件, 供 ApklProxyLauncher 查版本.
 */
class ApkFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".apk") && new File(dir, name).isFile();
	}
}
