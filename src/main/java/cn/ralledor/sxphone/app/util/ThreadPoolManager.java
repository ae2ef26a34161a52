/*
 * A process-wide executor sized from the number of cpuN entries under /sys/devices/system/cpu.
 * Tasks go in through submit and run on the pool, or on the submitting thread when the pool is
 * saturated.
 */
package cn.ralledor.sxphone.app.util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager(); //线程池管理器单例
    private ThreadPoolExecutor executor;  //线程池对象

    public final ArrayList<WeakReference<Future<?>>> futures = new ArrayList<WeakReference<Future<?>>>();  //线程信息跟踪列表

    /** Private Constructor */
    private ThreadPoolManager(){
        int cpuCoreCount = countCpuCores();
        // With 4 cores there are 4 core threads, up to 16 threads, and a queue of 3. A task that
        // arrives while 16 run and 3 wait is run by the caller through CallerRunsPolicy.
        int maxPoolSize = cpuCoreCount * 4;
        // With zero keep-alive, threads above the core count end as soon as they find no work,
        // while core threads stay.
        int keepAliveSeconds = 0; // 创建的线程，如果一段时间（keepAliveSeconds）没有使用，则立即释放资源
        int initTaskSize = 3;
        BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(initTaskSize);
        executor = new ThreadPoolExecutor(cpuCoreCount, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, blockingQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    /** 取得设备CPU核数 */
    private int countCpuCores() {
        int cores;
        try {
            // Any failure, such as listFiles returning null for a missing directory, falls back to
            // one core.
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        }
        catch (Exception e) {
            e.printStackTrace();
            cores = 1;
        }
        return cores;
    }

    /** 取得线程池管理器单例 */
    public static ThreadPoolManager getInstance(){
        return instance;
    }

    /** 提交新的任务 */
    public Future<?> submit(Runnable task){
        Future<?> future = executor.submit(task);
        return future;
    }
}
