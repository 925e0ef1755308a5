package com.valsavia.musicclipds;

import java.io.IOException;
import java.util.UUID;

/**
 * Asks the speech service for an access token for a key pair. The speech service here is the local
 * espeak-ng stand-in of com.alibaba.idst.util (no account, no network), so the token is issued on
 * this device: it is valid for one day.
 */
public class TokenRequest {
    /**
     * One day in seconds: 86400.
     */
    private static final long VALID_SECONDS = 24 * 60 * 60;
    private final String accessKeyId;
    private final String accessKeySecret;
    /**
     * Null until load succeeds. expireTime stays 0 until then.
     */
    private String token;
    private long expireTime;

    public TokenRequest(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void load() throws IOException {
        // The keys are only checked for presence; their values never enter the token.
        if (StringUtils.isEmpty(accessKeyId) || StringUtils.isEmpty(accessKeySecret)) {
            throw new IOException("no access key");
        }
        // A random UUID without hyphens: 32 hex characters.
        token = UUID.randomUUID().toString().replace("-", "");
        // Epoch seconds, not milliseconds, to match getExpireTime.
        expireTime = System.currentTimeMillis() / 1000 + VALID_SECONDS;
    }

    public String getToken() {
        return token;
    }

    /**
     * Epoch seconds after which the token must be fetched again.
     */
    public long getExpireTime() {
        return expireTime;
    }
}
