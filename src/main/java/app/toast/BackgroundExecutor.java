/*
 * Holds one lazily created thread pool for the whole process, sized from the CPU count. Callers
 * reach it through getInstance and hand work to the executor field, and tasks wait in the
 * unbounded taskQueue until a worker is free.
 */
package app.toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务执行器
 * 持有用于后台任务的线程池
 */
public class BackgroundExecutor {
    /** 执行器实例（单例模式） */
    public static volatile BackgroundExecutor instance;
    /** 任务队列 */
    public BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    /** 线程池执行器 */
    public ExecutorService executor = null;

    /**
     * 构造函数
     * 初始化线程池
     * 
     * 配置说明：
     * - 核心线程数：CPU核心数
     * - 最大线程数：CPU核心数 * 2
     * - 线程超时：1秒
     * - 拒绝策略：抛出异常
     */
    public BackgroundExecutor() {
        // 获取CPU核心数
        int cpuNum = Runtime.getRuntime().availableProcessors();
        // 核心线程数
        int maxSize = cpuNum;
        int keepAliveTime = 1;

        // Core size is the CPU count and the maximum is twice that. With an unbounded queue,
        // ThreadPoolExecutor adds threads past the core only when the queue is full, so on 8 cores
        // at most 8 workers run.
        executor = new ThreadPoolExecutor(maxSize, maxSize * 2,
                keepAliveTime, TimeUnit.SECONDS, taskQueue,
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * 获取单例实例
     * 双重检查锁定（Double-Checked Locking）实现单例模式
     * 
     * @return 后台执行器实例
     */
    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two pools, and volatile makes the finished instance visible to readers
                // outside the lock.
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

}
