/*
 * Stores a min/max range with a separate midpoint that the bound setters leave alone until
 * recalcMid is called.
 */
package com.evtanix.optimize;

public class DoubleRange {
   double min;
   double max;
   private double mid;

   public DoubleRange() {
      this.reset();
   }

   public DoubleRange(double min, double max, double mid) {
      this.min = min;
      this.max = max;
      this.mid = mid;
   }

   /**
    * Defaults to the widest range, -2147483647 to 2147483647, with mid 0.
    */
   public void reset() {
      this.min = -2.147483647E9D;
      this.max = 2.147483647E9D;
      this.mid = 0.0D;
   }

   /**
    * Leaves mid unchanged; call recalcMid afterwards if it should follow the new bounds.
    */
   public void setBounds(double min, double max) {
      this.min = min;
      this.max = max;
   }

   public double getMin() {
      return this.min;
   }

   public double getMax() {
      return this.max;
   }

   public double getMid() {
      return this.mid;
   }

   public void setMid(double mid) {
      this.mid = mid;
   }

   public void setMin(double min) {
      this.min = min;
   }

   public void setMax(double max) {
      this.max = max;
   }

   /**
    * Example: min 2 and max 8 give mid 5.
    */
   public void recalcMid() {
      this.mid = (this.min + this.max) / 2.0D;
   }

   /**
    * Field-by-field copy, so later changes to either object do not affect the other.
    */
   public DoubleRange copy() {
      DoubleRange copy = new DoubleRange();
      copy.mid = this.mid;
      copy.min = this.min;
      copy.max = this.max;
      return copy;
   }
}
