package com.evtanix.optimize;

/**
 * Formats a double with a fixed number of decimals into a caller-supplied buffer, which is cleared
 * first.
 */
public class DecimalFormatter
{
	public static final int [] POWERS_OF_TEN = {1,10,100,1000,10000,100000,
		1000000,10000000,100000000,1000000000};

	public static final void formatFixed(double dval, int decimals, boolean roundHalfUp,StringBuffer sb)
	{
		sb.setLength(0);

		// decimals must be 0 to 9, the range of POWERS_OF_TEN; outside it the buffer is left
		// empty.
		if (decimals < 0 || decimals>=POWERS_OF_TEN.length)
			return;

		// handle zero and nan
		if (dval == 0 || dval==Double.NaN)
		{
			sb.append('0');
			if (decimals > 0)
			{
				sb.append('.');
				for (int i=0; i<decimals; i++)
					sb.append('0');
			}

			return;
		}

		if (decimals == 0)
		{

			// take care of rounding
			if (roundHalfUp)
			{
				// Rounding goes away from zero: -2.5 becomes -3.
				if (dval > 0)
					dval += 0.5;
				else
					dval -= 0.5;
			}

			long l = (long)dval;
			sb.append(l);
		} else if (decimals > 0)
		{
			// save the sign, calc with positive number
			boolean isNeg = false;
			if (dval<0)
			{
				dval = -dval;
				isNeg = true;
			}

			// create the fixed point double string
			double factored = dval * POWERS_OF_TEN[decimals];

			// take care of rounding
			if (roundHalfUp)
			{
				factored += 0.5;
			}

			long l = (long)factored;
			sb.append(l);

			// get decimal value back
			double back = (double)l / POWERS_OF_TEN[decimals];

			// figure out where to place . and arrange for 0's if needed
			if (back < 1)
			{
				if (back < 0.1)
				{
					// Pads with leading zeros up to decimals digits: 0.05 with 2 decimals gives
					// "5", which becomes "05" and then "0.05".
					int len = decimals - sb.length();
					for (int i=0; i<len; i++)
						sb.insert(0, '0');
				}
				sb.insert(0, "0.");
			} else
			{
				if (sb.length() - decimals >=0)
					sb.insert(sb.length() - decimals, '.');
			}

			// set sign
			if (isNeg)
				sb.insert(0, '-');
		}
	}
}
