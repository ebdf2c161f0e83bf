package com.evtanix.optimize;

import java.util.HashMap;

/**
 * Registry of keyed entries and listeners. The boolean return values report whether the add,
 * remove, update or lookup took effect; getIndex maps a key string to a position.
 */
public abstract interface EntryRegistry
{
  public abstract int getIndex(String paramString);

  public abstract HashMap getEntries();

  public abstract void registerListener(DataListener paramDataListener);

  public abstract void putListener(String paramString, DataListener paramDataListener);

  public abstract boolean addEntry(String paramString, CurveActionListener paramCurveActionListener);

  public abstract boolean addSeries(String paramString, DataSeries paramDataSeries);

  public abstract void removeKey(String paramString);

  public abstract boolean removeEntry(String paramString, CurveActionListener paramCurveActionListener);

  public abstract boolean containsEntry(String paramString, CurveActionListener paramCurveActionListener);

  public abstract boolean updateEntry(String paramString, CurveActionListener paramCurveActionListener);

  public abstract void replaceEntry(String paramString, CurveActionListener paramCurveActionListener);
}
