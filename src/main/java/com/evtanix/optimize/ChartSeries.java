/*
 * Holds a series' values, labels and payload, where the last padCount values can be padding, and
 * scans index ranges for their largest and smallest valid value. Both scans skip values that
 * ValueUtil.isInvalid rejects. When a range ends exactly at the padding boundary, both scans widen
 * it to the full array.
 */
package com.evtanix.optimize;

public class ChartSeries {
   double[] values;
   Object payload;
   String[] labels;
   boolean ready;
   int padCount;
   boolean extended;
   private int kind;

   public ChartSeries(int kind) {
      this.kind = kind;
   }

   public double[] getValues() {
      return this.values;
   }

   public Object getPayload() {
      return this.payload;
   }

   public String[] getLabels() {
      return this.labels;
   }

   public boolean isReady() {
      return this.ready;
   }

   /**
    * Example: with 10 values and padCount 2, to = 8 scans through index 9, while to = 9 stops at
    * index 8. With null values or no valid value, -2147483647 is returned.
    */
   public double maxInRange(int from, int to) {
      double result = -2.147483647E9D;
      if (this.values != null) {
         int end = Math.min(to, this.values.length);
         if (this.padCount > 0 && end == this.getValidLength()) {
            end = this.values.length;
         }

         for(int i = from; i < end; ++i) {
            double value = this.values[i];
            if (!ValueUtil.isInvalid(value)) {
               result = Math.max(result, value);
            }
         }
      }

      return result;
   }

   /**
    * The first valid value seeds the result; if none is found, 2147483647 is returned.
    */
   public double minInRange(int from, int to) {
      double result = 2.147483647E9D;
      if (this.values != null) {
         int end = Math.min(to, this.values.length);
         if (this.padCount > 0 && end == this.getValidLength()) {
            end = this.values.length;
         }

         boolean found = false;

         for(int i = from; i < end; ++i) {
            double value = this.values[i];
            if (!ValueUtil.isInvalid(value)) {
               if (!found) {
                  found = true;
                  result = value;
               } else {
                  result = Math.min(result, value);
               }
            }
         }
      }

      return result;
   }

   public int getValidLength() {
      return this.values == null ? 0 : this.values.length - this.padCount;
   }
}
