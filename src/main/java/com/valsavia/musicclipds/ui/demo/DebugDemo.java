/*
 * Holds standalone demo methods with no shared state: console printers, factories for the current
 * time, clock-ordering checks, methods that throw a wrapped exception, and ten-step counting
 * loops. No method calls another, so each can be run alone and in any order. The instance methods
 * need a DebugDemo object only because they are not static.
 */
package com.valsavia.musicclipds.ui.demo;

import java.util.Date;

public class DebugDemo {
    /**
     * Prints the same line as every other print method below; args is never read, so null or an
     * empty array both work.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingMessage(String[] args) {
        System.out.println("Hello");
    }

    public static void printHowdy(String[] args) {
        System.out.println("Hello");
    }

    public static void printSaying(String[] args) {
        System.out.println("Hello");
    }

    public static void printHeyThere(String[] args) {
        System.out.println("Hello");
    }

    public static void printSignOn(String[] args) {
        System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printPrompt(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printHeadline(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalute(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Last of the printers; like the rest, it writes through System.out.println, so the output
     * ends with the platform line separator.
     */
    public static void printSalutation(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each of these eighteen methods returns a new Date for the current time; two calls in the
     * same millisecond compare equal but are distinct mutable objects.
     */
    Date nowDate() { return new Date(); }
    Date currentDate() { return new Date(); }
    Date issueDate() { return new Date(); }
    Date makeDate() { return new Date(); }
    Date obtainDate() { return new Date(); }
    Date provideDate() { return new Date(); }
    Date stampDate() { return new Date(); }
    Date deriveDate() { return new Date(); }
    Date giveDate() { return new Date(); }
    Date newDateValue() { return new Date(); }
    Date generateDate() { return new Date(); }
    Date freshDate() { return new Date(); }
    Date fetchDate() { return new Date(); }
    Date snapshotDate() { return new Date(); }
    Date sampleDate() { return new Date(); }
    Date peekDate() { return new Date(); }
    Date readDate() { return new Date(); }
    Date pickDate() { return new Date(); }

    /**
     * Takes a baseline reading, then reads the clock again for the less-than test and, only if
     * that test fails, once more for the equality test.
     */
    void checkClockForward() {
        long stamp = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so a system clock set backward between the two
        // reads makes this branch fire.
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same body as checkClockForward; which message prints depends only on the timing of the three
     * reads.
     */
    void checkClockBackward() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockSteady() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reportClockDelta() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockOrder() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectClockTick() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void probeClockJump() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Like the other clock checks, each call reads the clock up to three times and neither returns
     * nor stores any reading.
     */
    void compareClockReadings() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void traceClockDrift() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logClockState() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void sampleClockTime() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Last clock check; the outcome goes only to System.out, so calling code cannot observe it.
     */
    void watchClockMovement() {
        long stamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < stamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws, wrapping the checked Exception in a RuntimeException so callers need no
     * throws clause; getCause returns the original, and the wrapper's message is the cause's
     * toString, "java.lang.Exception: Failed".
     */
    void failWithWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap-and-rethrow as failWithWrap; the cause's stack trace points inside this method,
     * which tells the copies apart in logs.
     */
    void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapAndThrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void abortWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void explodeWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void crashWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Last of thirteen identical throwers; none of them ever returns normally.
     */
    void provokeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Trace: count goes 0, 1, and so on up to 10, and the test fails at 10 after ten increments;
     * the loop always ends, and the method returns with no visible effect.
     */
    void countToTen() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void loopTenOnce() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void spinTenTimes() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void burnTenCycles() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void tickTenTimes() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    /**
     * No sleep or wait happens here: the ten increments run back to back.
     */
    void pauseTenSteps() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void stallTenSteps() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    void waitTenRounds() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }

    /**
     * Ninth copy of the same ten-step loop; count is local, so repeated or concurrent calls share
     * nothing.
     */
    void idleLoop() {
        int count = 0;
        while (count < 10) {
            count = count + 1;
        }
    }
}
