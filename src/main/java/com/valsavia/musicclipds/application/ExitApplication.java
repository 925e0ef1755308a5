/*
 * Keeps a process-wide list of activities so they can be closed together: callers add and remove
 * activities on the single object returned by getInstance, and exit finishes each activity still
 * listed, then ends the process with status 0.
 */
package com.valsavia.musicclipds.application;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application {
    private List<AppCompatActivity> activities = new LinkedList();
    private static ExitApplication instance;

    private ExitApplication() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    /**
     * 给Application添加activity
     */
    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        // List.remove matches by equals and drops only the first match, so an activity added twice
        // stays listed once.
        activities.remove(activity);
    }

    public void exit() {
        if (activities != null && !activities.isEmpty()) {
            // Each tracked activity is finished in order; an activity leaves the list when it is
            // destroyed.
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }
        // Reached whether or not the list held anything, so exit always ends the process.
        System.exit(0);
    }

}
