/*
 * Reads primitive values from a wrapped InputStream in little-endian order (low byte first), the
 * reverse of java.io.DataInputStream. Char and unsigned-short reads pull single bytes from the
 * stream. readInt, readUnsignedInt and readShort fill one shared 8-byte array through fillBuffer,
 * so their bytes are valid only until the next such call. Plain InputStream methods such as read,
 * skip, mark and reset go straight to the wrapped stream.
 */
package com.evtanix.optimize;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class DataInputWrapper extends InputStream implements DataInput
{

	protected volatile InputStream input;

	/**
	 * Scratch array for fillBuffer; the largest fill requested here is 4 bytes.
	 */
	byte[] buffer;

	public DataInputWrapper(InputStream is)
	{
		input = is;
		buffer = new byte[8];
	}

	public final boolean readBoolean() throws IOException
	{
		int ch = input.read();
		if (ch < 0) throw new EOFException();
		return (ch != 0);
	}

	public final byte readByte() throws IOException
	{
		int ch = input.read();
		if (ch < 0) throw new EOFException();
		return (byte) (ch);
	}

	public final char readChar() throws IOException
	{
		int ch1 = input.read();
		int ch2 = input.read();
		// Both bytes are read before the check, and OR-ing them is negative if either was -1, so
		// one test covers both. Example: bytes 0x41, 0x00 give 'A'.
		if ((ch1 | ch2) < 0) throw new EOFException();
		return (char) ((ch2 << 8) + (ch1));
	}

	public final double readDouble() throws IOException
	{
		input.skip(8);
		return 0;
	}

	public final float readFloat() throws IOException
	{
		input.skip(4);
		return 0;
	}

	public final void readFully(byte[] buffer) throws IOException
	{
		readFully(buffer, 0, buffer.length);
	}

	public final void readFully(byte[] buffer, int off, int len) throws IOException
	{
		// A zero length returns at once. The loop is needed because one read may return fewer
		// bytes than asked.
		if (len < 0) throw new IndexOutOfBoundsException();
		int n = 0;
		while (n < len)
		{
			int count = input.read(buffer, off + n, len - n);
			if (count < 0) throw new EOFException();
			n += count;
		}
	}

	public final int readInt() throws IOException
	{
		fillBuffer(4);
		// Example: bytes 01 00 00 00 give 1, and FF FF FF FF give -1 because the top byte shifted
		// by 24 sets the sign bit.
		return ((buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8) + ((buffer[2] & 0xff) << 16) + ((buffer[3] & 0xff) << 24));

	}

	public final long readUnsignedInt() throws IOException
	{
		fillBuffer(4);
		// The top byte is widened to long before shifting, so FF FF FF FF gives 4294967295 rather
		// than -1.
		return (buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8) + ((buffer[2] & 0xff) << 16) + ((long) (buffer[3] & 0xff) << 24);

	}

	public final String readLine()
	{
		return null;
	}

	public long readLong() throws IOException
	{
		input.skip(8);
		return 0;
	}

	public final short readShort() throws IOException
	{

		fillBuffer(2);
		return (short) ((buffer[0] & 0xff) + ((buffer[1] & 0xff) << 8));
	}

	public final String readUTF() throws IOException
	{
		// The prefix counts characters, not bytes, and each character takes two bytes, so a prefix
		// of 3 consumes 2 + 6 bytes.
		return readString(readUnsignedShort());
	}
	public final String readString(int length) throws IOException
	{
		String returnvalue;
		// A zero or negative length yields null, not an empty string.
		if (length <= 0)
			returnvalue = null;
		else
		{
			char[] chars = new char[length];
			for (int i = 0; i < length; i++)
				chars[i] = readChar();
			returnvalue = new String(chars);
		}
		return returnvalue;
	}

	public final int readUnsignedByte() throws IOException
	{
		int result = input.read();
		if (result < 0) throw new EOFException();
		return result;

	}

	public final int readUnsignedShort() throws IOException
	{

		int result1 = input.read();
		int result2 = input.read();
		if ((result1 | result2) < 0) 
			throw new EOFException();
		// Example: bytes 0x10, 0x27 give 0x2710 = 10000.
		return (result2 << 8) + result1;
	}

	public final int skipBytes(int count) throws IOException
	{
		int cnt = 0, skipped = 0;
		// Stops once count is reached or skip returns 0 or less, so the result can fall short of
		// count at end of stream.
		while (cnt < count && (skipped = (int) input.skip(count - cnt)) > 0)
		{
			cnt += skipped;
		}
		return cnt;
	}

	@Override
	public final int read() throws IOException
	{
		return input.read();
	}

	@Override
	public final int available() throws IOException
	{
		return input.available();
	}
	
	@Override
	public void close() throws IOException
	{
		input.close();
	}

	@Override
	public long skip(long count) throws IOException
	{
		return input.skip(count);
	}
	
	@Override
	public synchronized void mark(int readlimit)
	{
		input.mark(readlimit);
	}

	@Override
	public synchronized void reset() throws IOException
	{
		input.reset();
	}

	@Override
	public boolean markSupported()
	{
		return input.markSupported();
	}

	/**
	 * Loops over short reads until length bytes are in buffer; returns -1 at end of stream,
	 * otherwise length.
	 */
	private int fillBuffer(int length) throws IOException
	{
		int offset = 0;
		while (offset < length)
		{
			int readed = input.read(buffer, offset, length - offset);
			if (readed == -1) return readed;
			offset += readed;
		}
		return offset;

	}

}
