/*
 * Reads through a 64 KB window of the file while tracking its own logical position, so seek and
 * getFilePointer never touch the underlying descriptor. The real pointer moves only when
 * fillIfNeeded refills the window or a write begins. position, bufferStart and bufferLength are
 * the state that reads, seeks and writes share.
 */
package com.caldalor.upload.tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 带读缓冲的 RandomAccessFile。read(byte[]) 会一直读到数组填满或文件结束，
 * 所以一次调用就能取出一个完整的分片。写操作直接写到当前位置并丢弃读缓冲。
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

	private static final int BUFFER_SIZE = 64 * 1024;

	private final byte[] buffer = new byte[BUFFER_SIZE];
	/** 缓冲区第一个字节在文件中的位置 */
	private long bufferStart = 0;
	/** 缓冲区中有效字节数 */
	private int bufferLength = 0;
	/** 逻辑读写位置 */
	private long position = 0;

	public BufferedRandomAccessFile(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}

	public BufferedRandomAccessFile(String name, String mode) throws FileNotFoundException {
		super(name, mode);
	}

	@Override
	public int read() throws IOException {
		if (!fillIfNeeded()) {
			return -1;
		}
		// The & 0xFF mask turns the byte into an unsigned 0 to 255 value, so -1 stays reserved for
		// end of file.
		int b = buffer[(int) (position - bufferStart)] & 0xFF;
		position++;
		return b;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int total = 0;
		while (total < len) {
			if (!fillIfNeeded()) {
				break;
			}
			int offsetInBuffer = (int) (position - bufferStart);
			// Copies as much as both the request and the window allow; e.g. a 100000-byte request
			// on a fresh window copies up to 65536 bytes, then refills for the rest.
			int count = Math.min(len - total, bufferLength - offsetInBuffer);
			System.arraycopy(buffer, offsetInBuffer, b, off + total, count);
			total += count;
			position += count;
		}
		// Returns -1 only when nothing was read; a short count means end of file came partway
		// through the request.
		return total == 0 ? -1 : total;
	}

	/**
	 * 当前位置不在缓冲区内时，从当前位置重新读一块
	 *
	 * @return 文件已结束时为 false
	 */
	private boolean fillIfNeeded() throws IOException {
		if (position >= bufferStart && position < bufferStart + bufferLength) {
			return true;
		}
		super.seek(position);
		int n = super.read(buffer, 0, BUFFER_SIZE);
		// bufferLength is cleared so the old window can no longer count as a hit.
		if (n <= 0) {
			bufferLength = 0;
			return false;
		}
		bufferStart = position;
		bufferLength = n;
		return true;
	}

	@Override
	public void seek(long pos) throws IOException {
		if (pos < 0) {
			throw new IOException("Negative seek offset");
		}
		position = pos;
	}

	@Override
	public long getFilePointer() throws IOException {
		return position;
	}

	@Override
	public void write(int b) throws IOException {
		beforeWrite();
		super.write(b);
		position++;
	}

	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		beforeWrite();
		super.write(b, off, len);
		position += len;
	}

	private void beforeWrite() throws IOException {
		// Dropping the window stops later reads from returning bytes this write replaced; the seek
		// puts the write at the logical position.
		bufferLength = 0;
		super.seek(position);
	}
}
