/*
 * Records audio through WavFileWriter, then reopens the finished file and writes a WAV header at
 * offset 0, built from the host's sample rate and the file's final length.
 */
package com.valsavia.musicclipds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class WavRecorder extends WavFileWriter {

	public WavRecorder(AudioRecorderHost host, File file) {
		super(host, file);
	}

	@Override
	public void write() {
		try {
			// The header comes after the data because the total length is known only then.
			super.write();
			writeWavHeader();
		} catch (IOException e) {
			throw new RuntimeException("Error in applying wav header", e);
		}
	}

	private void writeWavHeader() throws IOException {
		RandomAccessFile randomAccessFile = openRandomAccessFile(file);
		try {
			randomAccessFile.seek(0);
			randomAccessFile.write(new WavHeaderWriter(host.getSampleRate(),
	                file.length()).toBytes());
		} finally {
			randomAccessFile.close();
		}
	}

	private RandomAccessFile openRandomAccessFile(final File file) {
		try {
			return new RandomAccessFile(file, "rw");
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
