package com.valsavia.musicclipds;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Static helpers that add values to a {@link FlatBufferBuilder} table, each under its own fixed index.
 */
public final class TypedMessageSender extends Table
{
    /**
     * Starts a table of 9 fields and carries no value, unlike the other posts here, which each
     * use one fixed index from 0 to 8.
     */
    public static void startTable(FlatBufferBuilder target) {
        target.startTable(9);
    }

    public static void postPosition(FlatBufferBuilder target, int position) {
        target.addStruct(0, position, 0);
    }

    public static void postVolume( FlatBufferBuilder target, int volume) {
        target.addOffset(1, volume, 0);
    }

    public static void postCode(FlatBufferBuilder target, int code) {
        target.addShort(2, (short)code, 0);
    }

    /**
     * The cast keeps only the low 32 bits, so lengths above Integer.MAX_VALUE wrap; 4294967297L
     * arrives as 1.
     */
    public static void postLength( FlatBufferBuilder target, long length) {
        target.addInt(3, (int)length, 0);
    }

    public static void postOffset( FlatBufferBuilder target, int offset) {
        target.addStruct(4, offset, 0);
    }

    public static void postLevel( FlatBufferBuilder target, int level) {
        target.addOffset(5, level, 0);
    }

    public static void postRate( FlatBufferBuilder target, int rate) {
        target.addOffset(6, rate, 0);
    }

    public static void postGain( FlatBufferBuilder target, int gain) {
        target.addOffset(7, gain, 0);
    }

    /**
     * Same narrowing as postLength: values past the int range wrap instead of being clamped.
     */
    public static void postDuration( FlatBufferBuilder target, long duration) {
        target.addInt(8, (int)duration, 0);
    }

    public static int endTable(FlatBufferBuilder target) {
        return target.endTable();
    }
}
