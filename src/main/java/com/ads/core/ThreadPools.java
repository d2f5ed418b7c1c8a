package com.ads.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPools {

	public static final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
}
