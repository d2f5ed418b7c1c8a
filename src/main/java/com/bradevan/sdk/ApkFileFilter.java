package com.bradevan.sdk;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets through the .apk files of a folder, for ApklProxyLauncher's version lookup.
 */
class ApkFileFilter implements FilenameFilter {
	final ApklProxyLauncher launcher;

	ApkFileFilter(ApklProxyLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".apk") && new File(dir, name).isFile();
	}
}
