/*
 * Reads a whole stream of text shaped like "cmd=X#num=Y" and, when both keys are found, wraps them
 * in a one-row StuffTable with columns "cmd" and "num". Any other shape, a null stream or a read
 * error yields null, and parseAndSave always returns null.
 */
package com.evtanix.optimize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class CmdNumParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parse(InputStream inStream) {
		if (null != inStream) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int len = 0;
				byte[] buf = new byte[1024];
				while (-1 != (len = inStream.read(buf))) {
					baos.write(buf, 0, len);
				}
				// Decodes with the platform default charset, since no charset is passed.
				String result = new String(baos.toByteArray());
				String cmd = null;
				String num = null;
				// The text must split on '#' into exactly two parts: "cmd=5#num=3" gives cmd "5"
				// and num "3", while "cmd=5#num=3#x" has three parts and yields null.
				if (null != result && null != result.split("#")
						&& 2 == result.split("#").length) {
					String[] array = result.split("#");
					for (int i = 0; i < array.length; i++) {
						String[] temp = array[i].split("=");
						if (temp.length > 1 && "cmd".equals(temp[0])) {
							// A part with no '=' gives a one-element array, so it is skipped
							// and leaves its value unset.
							cmd = temp[1];
						} else if (temp.length > 1 && "num".equals(temp[0])) {
							num = temp[1];
						}
					}
				}
				if (null != cmd && null != num) {
					StuffTable mValue = new StuffTable();
					Hashtable<String, String[]> table = new Hashtable<String, String[]>();
					String[] csize = {cmd};
					String[] vsize = {num};
					table.put("cmd", csize);
					table.put("num", vsize);
					mValue.columns = table;
					mValue.rowCount = 1;
					mValue.columnCount = table.size();
					return mValue;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public ParseResult2 parseAndSave(InputStream inStream, String path,
			String filename) {
		return null;
	}

}
