/*
 * Describes one tech as read from a tech element: formatting numbers (decimals, divisor, scale
 * type and count, hidden index) plus an ordered list of TechEntry lines. CurveConfigReader stores
 * one instance in its id lookup and puts the same instance into every view map that names it, so a
 * change such as setSelected shows up everywhere it is shared.
 */
package com.evtanix.optimize;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class TechInfo
  implements Serializable
{
  private boolean selected;
  private String name;
  /**
   * Set from the "id" attribute and used as the lookup key, whereas techId from "techid" keys the
   * view maps.
   */
  private int key;
  private int techId;
  private int fromTechId;
  private int decimals;
  private int divisor;
  /**
   * These defaults apply when the element lacks the attribute: scale type 0, scale count 1 and
   * hidden index -1.
   */
  private int scaleType = 0;

  private int scaleCount = 1;

  private int hiddenIndex = -1;

  /**
   * TechEntry objects in the order their oneline elements appear; the live list is returned, so
   * callers append to it directly.
   */
  private List entries = new LinkedList();

  public List getEntries() {
    return this.entries;
  }

  public int getTechId() {
    return this.techId;
  }

  public boolean isSelected()
  {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setKey(int key) {
    this.key = key;
  }

  public void setTechId(int techId) {
    this.techId = techId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getFromTechId() {
    return this.fromTechId;
  }

  public void setFromTechId(int fromTechId) {
    this.fromTechId = fromTechId;
  }

  public int getDecimals() {
    return this.decimals;
  }

  public void setDecimals(int decimals) {
    this.decimals = decimals;
  }

  public int getDivisor() {
    return this.divisor;
  }

  public void setDivisor(int divisor) {
    this.divisor = divisor;
  }

  public int getScaleType() {
    return this.scaleType;
  }

  public void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  public int getScaleCount() {
    return this.scaleCount;
  }

  public void setScaleCount(int scaleCount) {
    this.scaleCount = scaleCount;
  }

  public int getHiddenIndex() {
    return this.hiddenIndex;
  }

  public void setHiddenIndex(int hiddenIndex) {
    this.hiddenIndex = hiddenIndex;
  }
}
