/*
 * Builds the 44-byte RIFF/WAVE header for PCM audio, defaulting to mono, 16-bit, 16 kHz. A
 * constructor fixes the chunk sizes from the data length. toBytes then writes the ASCII chunk tags
 * and each numeric field little-endian, in header order.
 */
package com.valsavia.musicclipds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeaderWriter {
    // 默认是单声道,采样率是16kHz,位深度是16bit.
    private char[] riffId = {'R', 'I', 'F', 'F'};
    private char[] waveId = {'W', 'A', 'V', 'E'};
    private char[] fmtId = {'f', 'm', 't', ' '};
    /**
     * Size of the fmt chunk body: format, channels, rate, byte rate, align and bits, 2+2+4+4+2+2 =
     * 16 bytes.
     */
    private int fmtChunkSize = 16;
    private short audioFormat = 1;//PCM encoding.
    public short numChannels = 1;
    public int sampleRate = 16000;
    public short bitsPerSample = 16;
    /**
     * blockAlign and byteRate are computed once from the field defaults: (1 * 16) / 8 = 2 bytes
     * per frame, and 2 * 16000 = 32000 bytes per second.
     */
    private short blockAlign = (short) ((numChannels * bitsPerSample) / 8);
    private int byteRate = blockAlign * sampleRate;
    private char[] dataId = {'d', 'a', 't', 'a'};
    private int riffSize;
    private int dataSize;

    public WavHeaderWriter(int dataLength) {
        // 需要传递进来PCM数据的总长度.
        // riffSize是数据总长度+header中RIFF块头之后的长度(36).
        this.riffSize = dataLength + 4 + 8 + fmtChunkSize + 8;
        // dataSize自然就是本身的数据总长度.
        this.dataSize = dataLength;
    }

    /**
     * Header for a whole mono 16-bit WAV file of fileLength bytes, these 44 included, recorded at
     * sampleRate.
     */
    public WavHeaderWriter(int sampleRate, long fileLength) {
        // The cast applies to fileLength before the 44 header bytes are subtracted, so a 1044-byte
        // file gives 1000 data bytes.
        this((int) fileLength - 44);
        this.sampleRate = sampleRate;
        // byteRate was computed from the default 16000 at field initialization, so it is
        // recomputed here; at 44100 Hz it becomes 88200.
        this.byteRate = blockAlign * sampleRate;
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 写RIFF.
        writeChars(baos, riffId);
        // 写riffSize.
        writeInt(baos, riffSize);
        // 写WAVE.
        writeChars(baos, waveId);
        // 写fmt.
        writeChars(baos, fmtId);
        // 写fmtChunkSize.
        writeInt(baos, fmtChunkSize);
        // 写audioFormat.
        writeShort(baos, audioFormat);
        // 写numChannels.
        writeShort(baos, numChannels);
        // 写sampleRate.
        writeInt(baos, sampleRate);
        // 写byteRate.
        writeInt(baos, byteRate);
        // 写blockAlign.
        writeShort(baos, blockAlign);
        // 写bitsPerSample.
        writeShort(baos, bitsPerSample);
        // 写data.
        writeChars(baos, dataId);
        // 写dataSize.
        writeInt(baos, dataSize);
        baos.flush();
        byte[] array = baos.toByteArray();
        baos.close();
        return array;
    }

    private void writeShort(ByteArrayOutputStream baos, int my_short) throws IOException {
        byte[] buf = new byte[2];
        // Shifting left 16 then arithmetically right 24 isolates bits 8-15, so 1 is written low
        // byte first as 01 00.
        buf[1] = (byte) (my_short << 16 >> 24);
        buf[0] = (byte) (my_short << 24 >> 24);
        baos.write(buf);
    }

    private void writeInt(ByteArrayOutputStream baos, int my_int) throws IOException {
        byte[] buf = new byte[4];
        // Little-endian, so 16000 (0x3E80) is written as 80 3E 00 00.
        buf[3] = (byte) (my_int >> 24);
        buf[2] = (byte) (my_int << 8 >> 24);
        buf[1] = (byte) (my_int << 16 >> 24);
        buf[0] = (byte) (my_int << 24 >> 24);
        baos.write(buf);
    }

    private void writeChars(ByteArrayOutputStream baos, char[] ids) {
        for (int i = 0; i < ids.length; i++) {
            // Only the low eight bits of each char are written, one byte per ASCII tag letter.
            baos.write(ids[i]);
        }
    }
}
