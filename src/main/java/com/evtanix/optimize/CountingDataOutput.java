package com.evtanix.optimize;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

/**
 * OutputStream that writes primitives little-endian and counts the bytes written through it.
 */
public class CountingDataOutput extends OutputStream implements DataOutput
{
	private int bytesWritten;
	private OutputStream out;

	public CountingDataOutput(OutputStream out)
	{
		this.out = out;
	}

	/**
	 * Flush all buffered data to the wrapped output stream.
	 *
	 * @throws IOException
	 *             if a problem occurs while flushing the output.
	 */
	public void flush() throws IOException
	{
		out.flush();
	}

	/**
	 * @return Returns the count of the total bytes written so far.
	 */
	public final int getCount()
	{
		// Once the int counter overflows past Integer.MAX_VALUE it goes negative; it is then
		// clamped, so the count saturates rather than wraps.
		if (bytesWritten < 0) bytesWritten = Integer.MAX_VALUE;
		return bytesWritten;
	}

	/**
	 * Write all given bytes, as performed by {@link FilterOutputStream#write(byte[])}.
	 */
	public void write(byte[] buffer) throws IOException
	{
		if (buffer == null)
		{
			throw new NullPointerException();
		}

		write(buffer, 0, buffer.length);
	}

	public void write(byte[] buffer, int offset, int len) throws IOException
	{
		if (buffer == null)
		{
			throw new NullPointerException();
		}

		out.write(buffer, offset, len);

		bytesWritten += len;
	}

	public void write(int oneByte) throws IOException
	{
		out.write(oneByte);

		bytesWritten++;
	}

	public final void writeBoolean(boolean val) throws IOException
	{
		out.write(val ? 1 : 0);

		bytesWritten++;
	}

	public final void writeByte(int val) throws IOException
	{
		out.write(val);

		bytesWritten++;
	}

	public final void writeBytes(String str) throws IOException
	{
		// A null str throws NullPointerException here.
		if (str.length() == 0) return;

		byte[] bytes = new byte[str.length()];
		for (int index = 0; index < str.length(); index++)
		{
			// Keeps only the low 8 bits of each char, so characters above 0xFF lose data.
			bytes[index] = (byte) str.charAt(index);
		}
		out.write(bytes);

		bytesWritten += bytes.length;
	}

	public final void writeChar(int val) throws IOException
	{
		// The low byte is written first: 0x1234 gives 34 12.
		out.write(val);
		out.write(val >> 8);

		bytesWritten += 2;
	}

	public final void writeChars(String str) throws IOException
	{
		byte[] newBytes = new byte[str.length() * 2];
		for (int index = 0; index < str.length(); index++)
		{
			// index*2 is already 0 when index is 0, so both branches pick the same slot: char i
			// fills bytes 2i and 2i+1.
			newBytes[index == 0 ? index : index * 2] = (byte) str.charAt(index);
			newBytes[(index == 0 ? index : index * 2) + 1] = (byte) (str.charAt(index) >> 8);
		}

		out.write(newBytes);

		bytesWritten += newBytes.length;
	}

	public final void writeRawString(String str) throws IOException
	{
		byte[] newBytes = new byte[str.length()];
		for (int index = 0; index < str.length(); index++)
			newBytes[index] = (byte) str.charAt(index);

		out.write(newBytes);

		bytesWritten += newBytes.length;
	}

	public final void writeDouble(double val) throws IOException
	{
		writeLong(Double.doubleToLongBits(val));
	}

	public final void writeFloat(float val) throws IOException
	{
		writeInt(Float.floatToIntBits(val));
	}

	public final void writeInt(int val) throws IOException
	{
		out.write(val);
		out.write(val >> 8);
		out.write(val >> 16);
		out.write(val >> 24);

		bytesWritten += 4;
	}

	public final void writeLong(long val) throws IOException
	{
		// The low 32 bits are written first, which keeps the whole long little-endian.
		int val1 = (int) val;
		int val2 = (int) (val >> 32);
		writeInt(val1);
		writeInt(val2);
	}

	public final void writeShort(int val) throws IOException
	{
		writeChar(val);
	}

	public final void writeUTF(String str) throws IOException
	{
		// 2730 times 3 bytes is 8190, so shorter strings fit one in-memory buffer. Longer ones are
		// checked against the 65535 byte limit of the two-byte length prefix and written in
		// chunks.
		if (str.length() > 2730)
		{
			if (str.length() <= 65535)
			{
				long utfCount = utfLength(str);
				if (utfCount <= 65535)
				{
					writeShort((int) utfCount);
					writeUTFBody(str, utfCount);
					return;
				}
			}

			throw new UTFDataFormatException();
		}

		// Worst case is three bytes per char, so str.length()*3 always fits.
		byte[] newBytes = new byte[str.length() * 3];
		int utfIndex = 0;
		for (int index = 0; index < str.length(); index++)
		{
			char current = str.charAt(index);

			// Char 0 takes the two-byte form, so the output never holds a zero byte, as in
			// modified UTF-8.
			if (current <= 0 || current > 0x7f)
			{
				if (current <= 0x7ff)
				{
					// The bytes of each character are emitted in reverse order, trailing
					// continuation byte first, matching the little-endian layout rather than
					// standard UTF-8. Readers must reverse them the same way.
					newBytes[utfIndex++] = (byte) (0x80 | (0x3f & current));
					newBytes[utfIndex++] = (byte) (0xc0 | (0x1f & (current >> 6)));
				} else
				{
					newBytes[utfIndex++] = (byte) (0x80 | (0x3f & current));
					newBytes[utfIndex++] = (byte) (0x80 | (0x3f & (current >> 6)));
					newBytes[utfIndex++] = (byte) (0xe0 | (0xf & (current >> 12)));
				}
			} else
			{
				newBytes[utfIndex++] = (byte) current;
			}
		}

		// The prefix holds the byte count, not the char count; for "é" it is 2.
		writeShort(utfIndex);
		write(newBytes, 0, utfIndex);
	}

	/*
	 * Answer the minimum number of bytes required to store str.
	 */
	long utfLength(String str)
	{
		int result = 0;
		int length = str.length();
		for (int index = 0; index < length; index++)
		{
			char current = str.charAt(index);
			// Must classify chars exactly as the encoder does, with 0 counted as two bytes, or the
			// length prefix will not match the body.
			if (current > 0 && current <= 0x7f)
				result++;
			else if (current <= 0x7ff)
				result += 2;
			else
				result += 3;
		}

		return result;
	}

	/*
	 * Write 'str' to 'out' in utf8 format.
	 */
	void writeUTFBody(String str, long utfCount) throws IOException
	{
		boolean writeWholeString = true;
		int bufferLength = (int) utfCount;

		// Correct the buffer length if needed
		if (utfCount > 8192)
		{
			bufferLength = 8192;
			writeWholeString = false;
		}

		byte[] newBytes = new byte[bufferLength];
		int strlength = str.length();
		int newBytesIndex = 0;
		int strIndex = 0;

		int nextStringLength = strlength;
		while (strIndex < strlength)
		{
			// When we must write in chunks, compute the next biggest string
			if (!writeWholeString)
			{
				// Each char takes at most 3 bytes, so this many more chars always fit in the free
				// buffer. For example 8192 free bytes allow 2730 chars.
				nextStringLength = (newBytes.length - newBytesIndex) / 3 + strIndex;
				if (nextStringLength > strlength)
				{
					nextStringLength = strlength;
				}
			}

			// Write as many characters as possible given estimate
			for (; strIndex < nextStringLength; strIndex++)
			{
				char current = str.charAt(strIndex);

				if (current <= 0 || current > 0x7f)
				{
					if (current <= 0x7ff)
					{
						newBytes[newBytesIndex++] = (byte) (0x80 | (0x3f & current));
						newBytes[newBytesIndex++] = (byte) (0xc0 | (0x1f & (current >> 6)));
					} else
					{
						newBytes[newBytesIndex++] = (byte) (0x80 | (0x3f & current));
						newBytes[newBytesIndex++] = (byte) (0x80 | (0x3f & (current >> 6)));
						newBytes[newBytesIndex++] = (byte) (0xe0 | (0xf & (current >> 12)));
					}
				} else
				{
					newBytes[newBytesIndex++] = (byte) current;
				}
			}

			// Whole string encoded at once: write it and stop
			if (writeWholeString)
			{
				write(newBytes, 0, newBytesIndex);
				return;
			}

			// Is the buffer full enough?
			// YES - Write to stream if need be and reset byte buffer
			// NO - Get more string from java and keep writing to the same byte
			// buf
			if (newBytesIndex > newBytes.length - 300)
			{
				write(newBytes, 0, newBytesIndex);
				newBytesIndex = 0;
			}
		}

		// Write any bytes remaining if we did not write 'all at once'
		if (!writeWholeString && newBytesIndex > 0)
			write(newBytes, 0, newBytesIndex);
	}

	/**
	 * Close this writer, as well as the target stream.
	 */
	public void close() throws IOException
	{
		// A failed flush is swallowed so the wrapped stream is still closed.
		try
		{
			flush();
		} catch (IOException e)
		{
		}
		out.close();
	}
}
