package com.valsavia.musicclipds;

/**
 * Static helpers that forward values to a {@link MessageTarget}, each under its own fixed index.
 */
public final class TypedMessageSender extends MessageSenderBase
{
    /**
     * Index 9 goes through sendSignal and carries no value, unlike the other posts here, which
     * each use one fixed index from 0 to 8.
     */
    public static void postStop(MessageTarget target) {
        target.sendSignal(9);
    }

    public static void postPosition(MessageTarget target, int position) {
        target.sendOffsetMessage(0, position, 0);
    }

    public static void postVolume( MessageTarget target, int volume) {
        target.sendMessage(1, volume, 0);
    }

    public static void postCode(MessageTarget target, int code) {
        target.sendShortMessage(2, (short)code, 0);
    }

    /**
     * The cast keeps only the low 32 bits, so lengths above Integer.MAX_VALUE wrap; 4294967297L
     * arrives as 1.
     */
    public static void postLength( MessageTarget target, long length) {
        target.sendValueMessage(3, (int)length, 0);
    }

    public static void postOffset( MessageTarget target, int offset) {
        target.sendOffsetMessage(4, offset, 0);
    }

    public static void postLevel( MessageTarget target, int level) {
        target.sendMessage(5, level, 0);
    }

    public static void postRate( MessageTarget target, int rate) {
        target.sendMessage(6, rate, 0);
    }

    public static void postGain( MessageTarget target, int gain) {
        target.sendMessage(7, gain, 0);
    }

    /**
     * Same narrowing as postLength: values past the int range wrap instead of being clamped.
     */
    public static void postDuration( MessageTarget target, long duration) {
        target.sendValueMessage(8, (int)duration, 0);
    }

    public static int getCurrentCode(MessageTarget target) {
        return target.getCode();
    }
}
