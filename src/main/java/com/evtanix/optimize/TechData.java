/*
 * Holds the display settings of one line: names, labels, index arrays, titles, scale and a flags
 * bitfield that the is* methods read. Most fields are package-private, so other classes in this
 * package can write them directly; only a few setters exist. The class is Serializable, so it can
 * travel with the TechEntry that wraps it.
 */
package com.evtanix.optimize;

import java.io.Serializable;

public class TechData implements Serializable
{
  public String[] names;
  String[] labels;
  int[] valueIndexes;
  int count;
  String title;
  String shortTitle;
  String subtitle;
  float scale;
  int size;
  /**
   * A bitfield: single bits act as boolean options, and the low four bits hold a kind code.
   */
  int flags;
  int level;
  int[] lineIndexes;
  int[] extraIndexes;
  int index;
  int[] dataIndexes;
  int sortKey;
  float ratio;
  String unit;
  /**
   * Can be written through setVisible but is not read by any method here.
   */
  private boolean visible;
  String prefix;
  String suffix;
  boolean tagged = false;

  public boolean isTagged() {
    return this.tagged;
  }

  public String[] getNames()
  {
    return this.names;
  }

  public void setDataIndexes(int[] dataIndexes)
  {
    this.dataIndexes = dataIndexes;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Returns null instead of throwing for a missing labels array or any index outside 0 to
   * length-1; with three labels, index 3 gives null.
   */
  public String getLabel(int index)
  {
    if ((this.labels == null) || (index < 0) || (index >= this.labels.length))
      return null;

    return this.labels[index];
  }

  public String[] getLabels()
  {
    return this.labels;
  }

  public int[] getValueIndexes()
  {
    return this.valueIndexes;
  }

  public int getCount()
  {
    return this.count;
  }

  public int getLevel()
  {
    return this.level;
  }

  public String getTitle()
  {
    return this.title;
  }

  /**
   * Falls back to the full title when no short title is set.
   */
  public String getDisplayName()
  {
    return this.shortTitle == null ? this.title : this.shortTitle;
  }

  public String getSubtitle()
  {
    // Returns "" rather than null, so callers can concatenate it directly.
    return this.subtitle == null ? "" : this.subtitle;
  }

  public float getScale()
  {
    return this.scale;
  }

  public int getSize()
  {
    return this.size;
  }

  public int[] getLineIndexes()
  {
    return this.lineIndexes;
  }

  public int[] getExtraIndexes()
  {
    return this.extraIndexes;
  }

  public int getIndex()
  {
    return this.index;
  }

  public int[] getDataIndexes()
  {
    return this.dataIndexes;
  }

  public String getPrefix()
  {
    return this.prefix;
  }

  public String getSuffix()
  {
    return this.suffix;
  }

  /**
   * Negated test: true when bit 64 is clear.
   */
  public boolean isNotFixed()
  {
    return !hasFlag(64);
  }

  public boolean isCentered()
  {
    return hasFlag(32);
  }

  public boolean isSmooth()
  {
    return hasFlag(2097152);
  }

  public boolean isStacked()
  {
    return hasFlag(16777216);
  }

  public boolean isInverted()
  {
    return hasFlag(33554432);
  }

  public boolean isBordered()
  {
    return hasFlag(16);
  }

  public boolean isShadowed()
  {
    return hasFlag(4194304);
  }

  public boolean isGlowing()
  {
    return hasFlag(8388608);
  }

  /**
   * Negated test: true when bit 1024 is clear.
   */
  public boolean isNotSorted()
  {
    return !hasFlag(1024);
  }

  public boolean isDashed()
  {
    return hasFlag(128);
  }

  public boolean isRounded()
  {
    return hasFlag(256);
  }

  public boolean isFilled()
  {
    return hasFlag(512);
  }

  public boolean isOutlined()
  {
    return hasFlag(2048);
  }

  public boolean isAnimated()
  {
    return hasFlag(4096);
  }

  public boolean isClipped()
  {
    return hasFlag(8192);
  }

  public boolean isStriped()
  {
    return hasFlag(1048576);
  }

  /**
   * Compares the low four bits with a kind code, ignoring the other bits; flags 0x23 give 3, so
   * isKindThree and isCentered (bit 32) are both true.
   */
  public boolean isKindThree()
  {
    return (this.flags & 0xF) == 3;
  }

  public boolean isKindFive()
  {
    return (this.flags & 0xF) == 5;
  }

  public boolean isKindTwo()
  {
    return (this.flags & 0xF) == 2;
  }

  public boolean isMarked()
  {
    return hasFlag(32768);
  }

  public boolean isLabeled()
  {
    return hasFlag(262144);
  }

  public boolean isTransparent()
  {
    return hasFlag(524288);
  }

  /**
   * True only when every bit of the mask is set.
   */
  private boolean hasFlag(int mask)
  {
    return (this.flags & mask) == mask;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public float getRatio()
  {
    return this.ratio;
  }

  public void setExtraIndexes(int[] extraIndexes) {
    this.extraIndexes = extraIndexes;
  }

  public void setValueIndexes(int[] valueIndexes) {
    this.valueIndexes = valueIndexes;
  }
}
