package com.evtanix.optimize;

/**
 * Pixel paddings default to 0 and barCount defaults to 5.
 */
public class ChartPadding {
   private int leftPadding;
   private int topPadding;
   private int bottomPadding;
   private int barCount = 5;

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
}
