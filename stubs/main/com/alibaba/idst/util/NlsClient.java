// Stand-in for the Alibaba Cloud NLS Android SDK (com.alibaba.idst.util), a cloud text-to-speech
// service that can't be had here: the client that makes synthesis requests. The speech itself is
// made on this machine by espeak-ng (see SpeechSynthesizer).
package com.alibaba.idst.util;

import java.util.ArrayList;
import java.util.List;

public class NlsClient {
    private final List<SpeechSynthesizer> requests = new ArrayList<>();

    public NlsClient() {
    }

    /**
     * A new request whose events go to the given callback.
     */
    public synchronized SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(callback);
        requests.add(synthesizer);
        return synthesizer;
    }

    /**
     * Stops every request made by this client.
     */
    public synchronized void release() {
        for (SpeechSynthesizer synthesizer : requests) {
            synthesizer.stop();
        }
        requests.clear();
    }
}
