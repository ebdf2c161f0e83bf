/*
 * Unpacks a number stored in the low bits of a long into mantissa, sign, exponent and a flag that
 * decides whether the exponent divides or multiplies, then rebuilds it as a double.
 */
package com.evtanix.optimize;

public class PackedDecimal 
{
	private final static long SIGN_BIT = Long.parseLong("80000000", 16);
	private final static long ALL_BITS_SET = Long.parseLong("FFFFFFFF", 16);
	private int mantissa, negative, exponent;
	private int present;
	private long rawValue;

	public PackedDecimal()
	{
		reset();
	}

	public void setRawValue(long rawValue)
	{
		if (rawValue == 0)
		{
			reset();
		} else
		{
			this.rawValue = rawValue;

			// 0-26 cvt to an int for the mantissa
			mantissa = (int) (0x7FFFFFFL & rawValue);

			// 27 sign bit
			negative = (int) ((0x8000000L & rawValue) >> 27);

			// 28-30 3 bits for exponent
			exponent = (int) ((0x70000000L & rawValue) >> 28);

			// 31 and up: 1 if present, 0 otherwise
			present = (int) ((~0x7FFFFFFFL & rawValue) >> 31);
		}
	}

	public int getDecimals()
	{
		return present == 0 ? 0 : exponent;
	}

	/**
	 * Example: raw 0x9000007B gives mantissa 123, exponent 1 and present 1, so 123 / 10 = 12.3.
	 * With bit 31 clear (0x1000007B) it gives 123 * 10 = 1230.
	 */
	public double toDouble()
	{
		if (isSpecial())
		{
			return -2147483648;
		}

		if (isZero())
			return 0;

		double pow = Math.pow(10, exponent);
		double ret = 0;

		if (present == 1)
			ret = mantissa / pow;
		else
			ret = mantissa * pow;

		if (negative != 0)
			ret = -ret;

		return ret;
	}

	public boolean isSpecial()
	{
		// 0x80000000 is an int literal, so it widens to -2147483648, while SIGN_BIT is
		// +2147483648. Both spellings are checked, and likewise -1 and ALL_BITS_SET.
		return rawValue == 0x80000000 || rawValue == -1 || rawValue == SIGN_BIT || rawValue == ALL_BITS_SET;
	}

	private void reset()
	{
		mantissa = exponent = negative = present = 0;
		rawValue = 0;
	}

	private boolean isZero()
	{
		return (negative == 0 && exponent == 0 && mantissa == 0 && present == 0);
	}
}
