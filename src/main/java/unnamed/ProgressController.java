/*
 * Keeps a remaining amount for the whole process in static fields, lowers it over time and posts
 * each new value as a ProgressEvent on the default EventBus. beginFromTime and startCountdown set
 * the remaining amount from the total and start one background thread. Once timer A has expired,
 * that thread subtracts a fixed step every three seconds; before that, it sleeps. stopRunning ends
 * the loop, and threadActive stops a second thread from starting while one runs. The buildSegments
 * methods split an amount into random paired steps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ProgressController {

    private static long timerStart;
    private static float totalAmount;
    private static long timerStartB;
    private static boolean running;
    private static boolean threadActive;
    private static float remaining;
    private static List<Integer> segmentList;
    /**
     * Zero means unset; in that case getSpeedOrRandom picks a random speed.
     */
    private static float speedOverride;
    private static int listLimit;
    private static int extraCount;

    public static float getSpeedOrRandom() {
        float f = speedOverride;
        // A zero override gives a fresh random whole value of 2, 3 or 4.
        return f == 0.0f ? new Random().nextInt(3) + 2 : f;
    }

    public static boolean isRunning() {
        return running;
    }

    public static float getRemaining() {
        return remaining;
    }

    public static float setRemaining(float f) {
        remaining = f;
        return f;
    }

    public static long getTimerStart() {
        return timerStart;
    }

    /**
     * Falls back to 500 when the index is negative, above listLimit, or past the end of the list
     * built by buildSegments. With listLimit at its default of 0, only index 0 can be looked up.
     */
    public static int getSegmentValue(int i) {
        if (i >= 0 && i <= listLimit) {
            List<Integer> list = segmentList;
            if (list != null && i < list.size()) {
                return segmentList.get(i).intValue();
            }
        }
        return 500;
    }

    public static boolean setThreadActive(boolean z) {
        threadActive = z;
        return z;
    }

    public static int getListLimit() {
        return listLimit;
    }

    public static float getRemainingAmount() {
        return remaining;
    }

    public static int getExtraCount() {
        return extraCount;
    }

    public static long getTimerStartMillis() {
        return timerStart;
    }

    /**
     * Fills i of the i + 1 slots with random steps derived from remaining, and rebuilds
     * segmentList with one duration per step in the same order. The extra last slot stays 0.
     */
    public static float[] buildSegments(int i) {
        if (i == 0) {
            return new float[]{0.0f};
        }
        Random random = new Random();
        float[] steps = new float[i + 1];
        List<Integer> list = segmentList;
        if (list == null) {
            segmentList = new ArrayList<>();
        } else {
            list.clear();
        }
        float f = remaining;
        float countAsFloat = i;
        float share = f / countAsFloat;
        // For example, with i = 4 and nextInt giving 2, pairTime is 6000 / 4 = 1500, and each
        // pair's two durations split that 1500 by the same percent as its two steps.
        int pairTime = (int) ((random.nextInt(4) + 4) * 1000.0f / countAsFloat);
        float percent = 50.0f;
        // Worked example, remaining = 100 and i = 4: share is 25, and a first percent of 30 gives
        // steps 7.5 and 17.5, then a new pair with a fresh percent. Each pair adds up to one
        // share, so the four steps total 50.
        if (i % 2 == 0) {
            for (int index = 0; index < i; index++) {
                if (index % 2 == 0) {
                    // The first step of each pair takes 10 to 59 percent of a share; the next
                    // index reuses that percent and takes the rest.
                    percent = random.nextInt(50) + 10;
                    steps[index] = (share * percent) / 100.0f;
                    segmentList.add(Integer.valueOf((int) ((pairTime * percent) / 100.0f)));
                } else {
                    float restPercent = 100.0f - percent;
                    steps[index] = (share * restPercent) / 100.0f;
                    segmentList.add(Integer.valueOf((int) ((pairTime * restPercent) / 100.0f)));
                }
            }
        } else {
            // the last slot takes a whole share, the rest are split in pairs
            int lastIndex = i - 1;
            steps[lastIndex] = share;
            for (int index = 0; index < lastIndex; index++) {
                if (index % 2 == 0) {
                    percent = random.nextInt(50) + 10;
                    steps[index] = (share * percent) / 100.0f;
                    segmentList.add(Integer.valueOf((int) ((pairTime * percent) / 100.0f)));
                } else {
                    float restPercent = 100.0f - percent;
                    steps[index] = (share * restPercent) / 100.0f;
                    segmentList.add(Integer.valueOf((int) ((pairTime * restPercent) / 100.0f)));
                }
            }
            // The duration for the whole-share slot is added after the paired ones, which keeps
            // segmentList in the same order as the steps.
            segmentList.add(Integer.valueOf(pairTime));
        }
        return steps;
    }

    public static float getTotal() {
        return totalAmount;
    }

    /**
     * Uses the same pairing as buildSegments, but starts from 30 percent of the total instead of
     * remaining and leaves segmentList untouched.
     */
    public static float[] buildSegmentsSimple(int i) {
        if (i == 0) {
            return new float[]{0.0f};
        }
        Random random = new Random();
        float[] steps = new float[i + 1];
        float total = (getTotal() * 0.3f) / i;
        float percent = 50.0f;
        if (i % 2 == 0) {
            for (int index = 0; index < i; index++) {
                if (index % 2 == 0) {
                    percent = random.nextInt(50) + 10;
                    steps[index] = (total * percent) / 100.0f;
                } else {
                    steps[index] = ((100.0f - percent) * total) / 100.0f;
                }
            }
        } else {
            int lastIndex = i - 1;
            steps[lastIndex] = total;
            for (int index = 0; index < lastIndex; index++) {
                if (index % 2 == 0) {
                    percent = random.nextInt(50) + 10;
                    steps[index] = (total * percent) / 100.0f;
                } else {
                    steps[index] = ((100.0f - percent) * total) / 100.0f;
                }
            }
        }
        return steps;
    }

    /**
     * A zero start counts as unset and is reloaded from ActivityChecker. If the stored value is
     * also 0, the gap is the whole epoch time, so the timer reads as expired; otherwise it expires
     * after more than 180000 ms.
     */
    public static boolean isTimerAExpired() {
        if (timerStart == 0) {
            timerStart = ActivityChecker.loadTimerStart();
        }
        return System.currentTimeMillis() - timerStart > 180000;
    }

    public static boolean isTimerBExpired() {
        if (timerStartB == 0) {
            timerStartB = ActivityChecker.loadTimerStartB();
        }
        return System.currentTimeMillis() - timerStartB > 180000;
    }

    public static void setSpeedOverride(float f) {
        speedOverride = f;
    }

    public static void setListLimit(int i) {
        listLimit = i;
    }

    public static void setExtraCount(int i) {
        extraCount = i;
    }

    /**
     * Keeps timer B in memory and also saves it, so isTimerBExpired can reload it when the field
     * is 0.
     */
    public static void setTimerStartB(long j) {
        timerStartB = j;
        ActivityChecker.saveTimerStartB(j);
    }

    /**
     * If timer A has not expired, remaining is reset to 15 percent of the total; otherwise the
     * current remaining is kept. The step is remaining / 40; for example, a total of 200 gives 30,
     * which falls by 0.75 per three-second tick and reaches zero after 40 ticks.
     */
    public static void startCountdown() {
        if (!isTimerAExpired()) {
            remaining = totalAmount * 0.15f;
        }
        running = true;
        float f = remaining;
        if (f > 0.0f) {
            runCountdownThread(f / 40.0f, 90000L);
        }
    }

    public static void setTotal(float f) {
        totalAmount = f;
    }

    /**
     * Returns at once while a thread is active, so a later call's step and wait are ignored until
     * the first thread ends.
     */
    private static void runCountdownThread(final float f, final long j) {
        if (threadActive) {
            return;
        }
        threadActive = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (ProgressController.isRunning()) {
                    if (ProgressController.getRemaining() <= 0.0f) {
                        EventBus.getDefault().post(new ProgressEvent(0.0f));
                        break;
                    }
                    if (ProgressController.isTimerAExpired()) {
                        // Each tick subtracts the fixed step, clamps at zero and posts the new
                        // value; reaching zero posts 0 and ends the thread.
                        ProgressController.setRemaining(ProgressController.getRemaining() - f);
                        if (ProgressController.getRemaining() <= 0.0f) {
                            ProgressController.setRemaining(0.0f);
                            EventBus.getDefault().post(new ProgressEvent(0.0f));
                            break;
                        }
                        EventBus.getDefault().post(new ProgressEvent(ProgressController.getRemaining()));
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Sleeps until timerStart plus j, and skips the sleep when that moment
                            // has already passed. j is 90000 from startCountdown and 180000 from
                            // beginFromTime.
                            long timerStart = (ProgressController.getTimerStart() + j) - System.currentTimeMillis();
                            if (timerStart > 0) {
                                Thread.sleep(timerStart);
                            }
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Cleared on every exit from the loop, including after stopRunning, so a later
                // start call can launch a new thread.
                ProgressController.setThreadActive(false);
            }
        }).start();
    }

    public static void stopRunning() {
        running = false;
    }

    /**
     * Records timer A's start in memory and through ActivityChecker, resets remaining to 30
     * percent of the total and posts it at once. It does not set running, so its thread loops only
     * if startCountdown has set running and stopRunning has not cleared it since.
     */
    public static void beginFromTime(long j) {
        timerStart = j;
        ActivityChecker.saveTimerStart(j);
        remaining = totalAmount * 0.3f;
        EventBus.getDefault().post(new ProgressEvent(remaining));
        float f = remaining;
        if (f > 0.0f) {
            runCountdownThread(f / 40.0f, 180000L);
        }
    }
}
