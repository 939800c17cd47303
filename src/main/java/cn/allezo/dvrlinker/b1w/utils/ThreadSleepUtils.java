package cn.allezo.dvrlinker.b1w.utils;

public class ThreadSleepUtils {

    /**
     * Sleeps, keeping the thread's interrupt flag if it is interrupted.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
