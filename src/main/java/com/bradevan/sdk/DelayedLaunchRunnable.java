package com.bradevan.sdk;

/**
 * Runs 2 s after ApklProxyLauncher started the target, and closes the launcher.
 */
class DelayedLaunchRunnable implements Runnable {
	final ApklProxyLauncher launcher;

	DelayedLaunchRunnable(ApklProxyLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.finish();
	}
}
