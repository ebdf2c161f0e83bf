/*
 * Holds chart padding on three sides, a bar count that starts at 5, and a set of highlighted
 * positions.
 */
package com.evtanix.optimize;

import java.util.HashSet;
import java.util.Set;

public class ChartPadding {
   private int leftPadding;
   private int topPadding;
   private int bottomPadding;
   private int barCount = 5;
   // 高亮显示的位置
   private final Set<Integer> highlights = new HashSet<Integer>();

   public int getLeftPadding() {
      return this.leftPadding;
   }

   public void setLeftPadding(int leftPadding) {
      this.leftPadding = leftPadding;
   }

   public int getBarCount() {
      return this.barCount;
   }

   public void setBarCount(int barCount) {
      this.barCount = barCount;
   }

   public int getTopPadding() {
      return this.topPadding;
   }

   public void setTopPadding(int topPadding) {
      this.topPadding = topPadding;
   }

   public int getBottomPadding() {
      return this.bottomPadding;
   }

   public void setBottomPadding(int bottomPadding) {
      this.bottomPadding = bottomPadding;
   }

   /**
    * Positions live in a HashSet, so adding the same one twice stores it once.
    */
   public void addHighlight(int pos) {
      highlights.add(pos);
   }

   /**
    * The int is boxed to Integer, so this removes the element equal to pos, not the one at an
    * index; removing a missing position does nothing.
    */
   public void removeHighlight(int pos) {
      highlights.remove(pos);
   }
}
