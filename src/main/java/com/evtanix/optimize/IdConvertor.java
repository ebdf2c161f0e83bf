/*
 * Loads id mapping tables from the cached idconvertor.xml file and answers lookups and permission
 * checks against them. parseConfig reads the XML with a pull parser. Inside a tech element, the
 * stock, market, vip and defaultStock children fill four tech tables keyed by their integer tech
 * attribute. Inside a cover element, the stock and market children fill two code tables keyed by
 * their code attribute. getCodeIds looks up a stock code first and falls back to the market
 * number. isFeatureEnabled checks a few ids against login-info rights and matches other ids' vip
 * flag indexes against the user's permission bit string. The tables are created lazily during
 * parsing, and reload adds to them without clearing.
 */
package com.evtanix.optimize;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IdConvertor
{
	/**
	 * Only id 7033 counts for isInSupportedList.
	 */
	public static final int[] supportedIds = { 7033 };
	/**
	 * Slot 0 holds stock, 1 market, 2 vip and 3 defaultStock, each created on first use by
	 * getTechTable.
	 */
	private Hashtable[] techTables;
	/**
	 * Slot 0 holds stock and slot 1 market, each created on first use by getCodeTable.
	 */
	private Hashtable[] codeTables;

	public IdConvertor()
	{
		initTables();
	}

	private void initTables()
	{
		techTables = new Hashtable[4];
		codeTables = new Hashtable[2];
		reload();
	}

	public void reload()
	{
		// With no activity holder or no cached file, the tables stay null, so lookups return null
		// and flag checks return false.
		if (AppContext.getActivityHolder() != null)
		{
			InputStream inputStream = CacheFileUtils.openInputStream(AppContext.getActivityHolder().getActivity(), "idconvertor.xml");
			if (inputStream != null)
			{
				parseConfig(inputStream);
			}
		}
	}

	private void parseConfig(InputStream inputStream)
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int event = parser.getEventType();
			// These flags mark whether the parser is inside a tech or cover element, and the
			// matching end tag resets them.
			boolean tech = false;
			boolean code = false;
			while (event != XmlPullParser.END_DOCUMENT)
			{
				String name = parser.getName();
				switch (event)
				{
				case XmlPullParser.START_TAG:
					if ("tech".equals(name))
					{
						tech = true;
					}
					else if ("cover".equals(name))
					{
						code = true;
					}
					else if (tech && ("stock".equals(name) || "market".equals(name) || "vip".equals(name) || "defaultStock".equals(name)))
					{
						if (tech)
						{
							Hashtable table = getTechTable(name);
							if (table != null)
							{
								String sTech = parser.getAttributeValue(null, "tech");
								int techId;
								try
								{
									// A missing or non-numeric tech attribute throws
									// NumberFormatException here, and the break then skips just
									// this element.
									techId = Integer.parseInt(sTech);
								}
								catch (NumberFormatException e)
								{
									break;
								}

								Object list = null;
								// The stored value type depends on the element: defaultStock keeps
								// the raw String, stock keeps the split String[], and market and
								// vip keep an int[].
								if ("defaultStock".equals(name))
								{
									String stock = parser.getAttributeValue(null, "stock");
									list = stock;
								}
								else
								{
									String sList = parser.getAttributeValue(null, "list");
									String[] codeList = StringUtils.split(sList, ",");
									list = codeList;
									if (!"stock".equals(name))
									{
										// A vip list such as "3,-5" becomes {3, -5}, which
										// matchesFlags later reads as "bit 3 set, bit 5 clear".
										list = toIntArray(codeList);
									}
								}
								if (list != null)
								{
									// Hashtable rejects null values, hence the check; techId is
									// boxed to an Integer key, and a repeated tech id overwrites
									// the earlier entry.
									table.put(techId, list);
								}
							}
						}
					}
					else if (code && ("stock".equals(name) || "market".equals(name)) && code)
					{
						Hashtable table = getCodeTable(name);
						if (table != null)
						{
							String codeOrMarket = parser.getAttributeValue(null, "code");
							String sList = parser.getAttributeValue(null, "list");
							String[] codeStrList = StringUtils.split(sList, ",");
							// toIntArray returns null for an empty list or any bad number, and
							// such entries are not stored.
							int[] codeIdList = toIntArray(codeStrList);
							if (codeIdList != null)
							{
								table.put(codeOrMarket, codeIdList);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("tech".equals(name))
					{
						tech = false;
					}
					else if ("cover".equals(name))
					{
						code = false;
					}
					break;
				}
				event = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed whether parsing succeeds or fails.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Names other than the four known ones give null, which parseConfig treats as nothing to
	 * store.
	 */
	private Hashtable getTechTable(String bankId)
	{
		Hashtable table = null;
		if ("stock".equals(bankId))
		{
			if (techTables[0] == null)
			{
				techTables[0] = new Hashtable();
			}
			table = techTables[0];
		}
		else if ("market".equals(bankId))
		{
			if (techTables[1] == null)
			{
				techTables[1] = new Hashtable();
			}
			table = techTables[1];
		}
		else if ("vip".equals(bankId))
		{
			if (techTables[2] == null)
			{
				techTables[2] = new Hashtable();
			}
			table = techTables[2];
		}
		else if ("defaultStock".equals(bankId))
		{
			if (techTables[3] == null)
			{
				techTables[3] = new Hashtable();
			}
			table = techTables[3];
		}
		return table;
	}

	private Hashtable getCodeTable(String bankId)
	{
		Hashtable table = null;
		if ("stock".equals(bankId))
		{
			if (codeTables[0] == null)
			{
				codeTables[0] = new Hashtable();
			}
			table = codeTables[0];
		}
		else if ("market".equals(bankId))
		{
			if (codeTables[1] == null)
			{
				codeTables[1] = new Hashtable();
			}
			table = codeTables[1];
		}
		return table;
	}

	public int[] getCodeIds(String code, int market)
	{
		int[] retValue = null;
		if (code != null)
		{
			// A stock-code entry wins over a market entry. If code is absent from the stock table,
			// the market number is looked up as a string, so market 1 uses key "1" to match the
			// string keys parsed from the code attribute.
			Hashtable stockTable = codeTables[0];
			if (stockTable != null && stockTable.containsKey(code))
			{
				retValue = (int[]) stockTable.get(code);
			}
			else
			{
				Hashtable marketTable = codeTables[1];
				String marketKey = market + "";
				if (marketTable != null && marketTable.containsKey(marketKey))
				{
					retValue = (int[]) marketTable.get(marketKey);
				}
			}
		}
		return retValue;
	}

	public boolean isFeatureEnabled(int tech)
	{
		boolean ret = false;
		// Id 7133 is enabled when the user level parses to 4 or more. Otherwise it falls through
		// to the final else branch and can still be enabled by its vip flags.
		if (tech == 7133)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			if (loginInfo != null)
			{
				String qs = loginInfo.getUserLevel();
				if (qs != null && !"".equals(qs) && Integer.parseInt(qs) >= 4)
				{
					return true;
				}
			}
		}
		// Ids 7136 to 7139 each map to one login-info right, and they are false when nobody is
		// logged in.
		if (tech == 7136)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			if (loginInfo != null)
			{
				ret = loginInfo.hasMacdAuth();
			}
		}
		else if (tech == 7137)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			if (loginInfo != null)
			{
				ret = loginInfo.hasKdjAuth();
			}
		}
		else if (tech == 7138)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			if (loginInfo != null)
			{
				ret = loginInfo.hasWrAuth();
			}
		}
		else if (tech == 7139)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			if (loginInfo != null)
			{
				ret = loginInfo.hasRsiAuth();
			}
		}
		else
		{
			// Every other id is enabled only when the vip table has an entry for it and that
			// entry's flags match.
			Hashtable table = techTables[2];
			if (table != null && table.containsKey(tech))
			{
				int[] userFlags = (int[]) table.get(tech);
				ret = matchesFlags(userFlags);
			}
		}
		return ret;
	}

	// A positive index requires '1' at that position of the permission bits, a negative one requires '0'.
	private boolean matchesFlags(int[] userFlags)
	{
		// Every flag must hold, and an empty flag list or missing bit string gives false. For
		// example, flags {2, -4} against bits "00100" pass, because index 2 is '1' and index 4 is
		// '0'. An index at or beyond the string length fails, and index 0 can only require '1'
		// because -0 equals 0.
		boolean ret = false;
		if (userFlags != null && userFlags.length != 0)
		{
			UserInfo2 loginInfo = AppContext.getLoginInfo();
			String bits = loginInfo != null ? loginInfo.getPermissionFlags() : null;
			int length = bits != null ? bits.length() : 0;
			if (length != 0)
			{
				int i = 0;
				while (i < userFlags.length)
				{
					int index = userFlags[i];
					char expect = '1';
					if (index < 0)
					{
						index = -index;
						expect = '0';
					}
					if (index < length && bits.charAt(index) == expect)
					{
						++i;
						continue;
					}
					return ret;
				}
				ret = true;
			}
		}
		return ret;
	}

	public boolean containsId(int[] ids, int element)
	{
		boolean retValue = false;
		// A null array contains nothing; otherwise this is a linear scan that stops at the first
		// match.
		if (ids != null)
		{
			int length = ids.length;
			for (int i = 0; i < length; i++)
			{
				if (element == ids[i])
				{
					retValue = true;
					break;
				}
			}
		}
		return retValue;
	}

	private int[] toIntArray(String[] codeList)
	{
		if (codeList == null || codeList.length == 0)
		{
			return null;
		}
		// A null or empty entry leaves 0 in its slot, so the array always keeps the input's
		// length.
		int[] retValue = new int[codeList.length];
		for (int i = 0; i < codeList.length; i++)
		{
			try
			{
				if (codeList[i] == null || "".equals(codeList[i]))
				{
					continue;
				}
				retValue[i] = Integer.parseInt(codeList[i]);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				// One unparseable entry discards the whole array.
				return null;
			}
		}
		return retValue;

	}

	public boolean isAllowed(int id)
	{
		// Ids that are not permission-controlled are always allowed; controlled ids go through
		// isFeatureEnabled.
		if (StringUtils.isPermissionControlled(id))
		{
			return isFeatureEnabled(id);
		}

		return true;
	}

	public boolean isInSupportedList(int id)
	{
		boolean ret = false;
		for (int i = 0; i < supportedIds.length; i++)
		{
			if (supportedIds[i] == id)
			{
				ret = true;
				break;
			}
		}
		return ret;
	}
}
