package com.valsavia.musicclipds;

import java.io.IOException;
import java.util.Arrays;

class CommandRunner {
    /**
     * When exec throws IOException, this logs the error and returns null, so callers must check
     * for null.
     */
    Process run(String[] cmd) {
        try {
            return Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            Logger2.error("Exception while trying to run: " + Arrays.toString(cmd), e);
            return null;
        }
    }
}
