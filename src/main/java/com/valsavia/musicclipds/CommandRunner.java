/*
 * Starts an external process from a command array; when exec throws IOException, it logs the
 * command and returns null.
 */
package com.valsavia.musicclipds;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

class CommandRunner {
    Process run(String[] cmd) {
        try {
            return Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            Log.e("CommandRunner", "Exception while trying to run: " + Arrays.toString(cmd), e);
            return null;
        }
    }
}
