package com.valsavia.musicclipds;

public final class JavaVersion {
    /**
     * Parsed once, when the class loads, from the java.version system property.
     */
    private static final int MAJOR_VERSION = readMajorVersion();

    private static int readMajorVersion() {
        return parseMajorVersion(System.getProperty("java.version"));
    }

    /**
     * Examples: "1.8.0_292" gives 8, "11.0.2" gives 11, and "17-ea" gives 17 through the
     * leading-digit fallback. Unparseable text gives 6.
     */
    static int parseMajorVersion(String version) {
        int major = parseSplitVersion(version);

        // If split version fails, use leading digits of the version.
        if (major == -1) {
            major = parseLeadingDigits(version);
        }

        // If the version can't be parsed, assume Java 6.
        if (major == -1) {
            major = 6;
        }

        return major;
    }

    private static int parseSplitVersion(String version) {
        try {
            // Version is split by either . or _.
            String[] parts = version.split("[._]");
            // Old versions start with "1." (e.g. 1.8); then the second part is the major version.
            int firstPart = Integer.parseInt(parts[0]);
            // A lone "1" has no second part, so it stays major version 1.
            if (firstPart == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            } else {
                return firstPart;
            }
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * With no leading digit the builder is empty, so parseInt throws and -1 is returned.
     */
    private static int parseLeadingDigits(String version) {
        try {
            final StringBuilder versionBuilder = new StringBuilder();
            for (int i = 0; i < version.length(); ++i) {
                final char c = version.charAt(i);
                if (Character.isDigit(c)) {
                    versionBuilder.append(c);
                } else {
                    break;
                }
            }
            return Integer.parseInt(versionBuilder.toString());
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    public static boolean isJava9OrLater() {
        return MAJOR_VERSION >= 9;
    }
}
