/*
 * An Android activity whose onCreate only inflates a layout; every other method stands alone,
 * shares no fields and calls no other method here. The helpers come in five repeated shapes:
 * getters that return a fresh Date for the current instant; clock checks that compare successive
 * System.currentTimeMillis readings and print one of three messages; methods that always throw a
 * RuntimeException wrapping a checked exception; static methods that print a greeting; and loops
 * with empty bodies. Nothing is stored between calls, so the helpers can run in any order and any
 * number of times.
 */
package com.valsavia.musicclipds.ui.timecheck;

import android.app.Activity;
import android.os.Bundle;

import com.valsavia.musicclipds.R;

import java.util.Date;

/**
 * The class declares no fields, so every helper reads the clock or builds its result afresh on
 * each call.
 */
public class TimeCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle b) {
        // Activity requires this call; without it the framework throws SuperNotCalledException.
        // The saved bundle is passed through and is otherwise unused.
        super.onCreate(b);
        // Inflating this layout is the only UI setup here, and no view from it is looked up
        // afterwards.
        setContentView(R.layout.mc_com_valsavia_musicclipds_ui_vkgjgn13_activity_zratbt19);
    }

    /**
     * Each call allocates a new Date set to the current wall-clock time in milliseconds, so two
     * calls give distinct objects that may differ by the time between them.
     */
    Date getCurrentDate() {
        return new Date();
    }

    /**
     * Reads the clock up to three times: t1, a fresh reading for the less-than test, then another
     * for the equality test, so each branch is judged against a different instant. For example,
     * with t1 = 1000, a second read of 1000 (not less) and a third read of 1001 (not equal), it
     * prints the moving-forward message even though the first two readings matched.
     */
    void checkTimeFlow() {
        long t1 = System.currentTimeMillis();
        // currentTimeMillis follows system wall time rather than a monotonic counter, so this
        // branch is reached only if the clock is set back between the two readings.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-way comparison as checkTimeFlow; System.out on Android is routed to logcat, not
     * to the screen.
     */
    void checkTimeFlowAgain() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always ends by throwing: the checked Exception is caught at once and rethrown as the cause
     * of an unchecked RuntimeException, so no throws clause is needed and callers are not forced
     * to handle it. getCause() on the thrown exception returns the original, whose message is
     * Failed.
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one line per call, and which line depends only on the clock readings, not on
     * any argument or field.
     */
    void checkTimeFlowThird() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlowFourth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Wraps the exception the same way as raiseFailure; the method never returns normally, so code
     * after a call to it is not reached.
     */
    void raiseFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Date is mutable, so a caller that changes the returned object affects only that one
     * instance.
     */
    Date getNowDate() {
        return new Date();
    }

    void checkTimeFlowFifth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getTodayDate() {
        return new Date();
    }

    void raiseFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static, so it needs no Activity instance; args is never read and may be null or empty.
     */
    static public void sayHello(String[] args) {
        System.out.println("Hello");
    }

    static public void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailureFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Result is printed, not returned, so callers have no value to test.
     */
    void checkTimeFlowSixth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlowSeventh() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailureSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeFlowEighth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    static public void sayHelloThird(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeFlowNinth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailureSeventh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * getTime() on the result gives milliseconds since the epoch in UTC; the time zone matters
     * only when the value is formatted.
     */
    Date getSystemDate() {
        return new Date();
    }

    void checkTimeFlowTenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailureEighth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureNinth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureTenth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getRealDate() {
        return new Date();
    }

    /**
     * Holds an instant, not a calendar date in a zone: Date stores no time zone, so the value
     * equals what getRealDate would return at the same moment.
     */
    Date getLocalDate() {
        return new Date();
    }

    static public void sayHelloFourth(String[] args) {
        System.out.println("Hello");
    }

    static public void sayHelloFifth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The wrapped exception is created and thrown on every call, so each call also fills in a new
     * stack trace.
     */
    void raiseFailureEleventh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeFlowEleventh() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getClockDate() {
        return new Date();
    }

    static public void sayHelloSixth(String[] args) {
        System.out.println("Hello");
    }

    static public void sayHelloSeventh(String[] args) {
        System.out.println("Hello");
    }

    static public void sayHelloEighth(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailureTwelfth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The clock can also jump forward between readings, for example after a time sync; the else
     * branch covers that case as well as ordinary elapsed time.
     */
    void checkTimeFlowTwelfth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call takes a new snapshot and nothing is cached, so repeated calls never return the
     * same object.
     */
    Date getSnapshotDate() {
        return new Date();
    }

    void raiseFailureThirteenth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeFlowThirteenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseFailureFourteenth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeFlowFourteenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlowFifteenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlowSixteenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints on the calling thread and touches no view, so it can also run off the main thread.
     */
    static public void sayHelloNinth(String[] args) {
        System.out.println("Hello");
    }

    Date getTimestampDate() {
        return new Date();
    }

    Date getDateValue() {
        return new Date();
    }

    void raiseFailureFifteenth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static public void sayHelloTenth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Any gap between the second and third readings is enough to reach the final message, even if
     * the first two readings were equal.
     */
    void checkTimeFlowSeventeenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkTimeFlowEighteenth() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Counts watch from 0 to 9 with an empty body; watch is local and discarded, so the method
     * leaves no state and has no visible effect.
     */
    void pollLoop() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopAgain() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopThird() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopFourth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopFifth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopSixth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopSeventh() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopEighth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopNinth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopTenth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopEleventh() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    void pollLoopTwelfth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }

    /**
     * The body reads nothing, so changing the bound from 10 changes only the number of iterations.
     */
    void pollLoopThirteenth() {
        for (int watch = 0; watch < 10; watch++) {
        }
    }
}
