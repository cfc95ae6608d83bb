/*
 * Runs the subclass's run method repeatedly on a java.util.Timer. schedule2 cancels any earlier
 * timer before starting a new one, so at most one schedule is active per object, and cancel stops
 * it. run executes on the Timer's own background thread, not the caller's.
 */
package app.toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器任务类
 * 封装Timer定时任务功能，提供任务调度和取消功能
 */
abstract public class PeriodicTimerTask {
    /** 定时器实例 */
    public Timer timer = null;

    public PeriodicTimerTask() {
        timer = null;
    }
    
    /**
     * 任务执行方法
     * 由子类实现具体的任务逻辑
     */
    abstract public void run();

    /**
     * 调度任务执行
     * 取消已有定时器后创建新定时器，并设置延迟时间和执行周期
     * 
     * @param delay 首次执行延迟时间（毫秒）
     * @param period 重复执行间隔（毫秒）
     */
    public void schedule2(long delay, long period) {
        // Cancels the previous schedule first, so calling schedule2 again replaces the schedule
        // instead of adding a second one.
        cancel();
        // A cancelled Timer cannot take new tasks, so each schedule needs a new Timer.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If this call throws, the Timer thread dies and no later runs take place.
                PeriodicTimerTask.this.run();
            }
        }, delay, period);
    }

    /**
     * 取消定时任务
     * 停止定时器并置空
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
