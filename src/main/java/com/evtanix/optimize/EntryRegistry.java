/*
 * Declares a registry keyed by curve code strings that holds curve action listeners, data
 * listeners and data series. The add, remove, contains and update methods report results as
 * booleans, and getIndex maps a code to an int. Only the contract is declared here, so all
 * behaviour lives in implementers.
 */
package com.evtanix.optimize;

import java.util.HashMap;

public abstract interface EntryRegistry
{
  public abstract int getIndex(String curveCode);

  public abstract HashMap getEntries();

  public abstract void registerListener(DataListener listener);

  public abstract void putListener(String curveCode, DataListener listener);

  public abstract boolean addEntry(String curveCode, CurveActionListener listener);

  public abstract boolean addSeries(String curveCode, DataSeries series);

  public abstract void removeKey(String curveCode);

  public abstract boolean removeEntry(String curveCode, CurveActionListener listener);

  public abstract boolean containsEntry(String curveCode, CurveActionListener listener);

  public abstract boolean updateEntry(String curveCode, CurveActionListener listener);

  public abstract void replaceEntry(String curveCode, CurveActionListener listener);
}
