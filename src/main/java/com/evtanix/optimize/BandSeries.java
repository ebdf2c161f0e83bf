/*
 * Derives per-index multipliers and addends for a LinearTransform from four parallel arrays,
 * computing each lazily and caching it in the inherited field.
 */
package com.evtanix.optimize;

public class BandSeries extends LinearTransform {
   double[] slope;
   double[] offset;
   double[] scale;
   double[] bias;

   /**
    * Each multiplier is 1 + bias + scale, so bias 0.1 and scale 0.2 give 1.3; null comes back
    * while either array is unset.
    */
   @Override
   public double[] getMultipliers() {
      if (this.bias != null && this.scale != null) {
         if (this.multipliers == null && this.size > 0) {
            this.multipliers = new double[this.size];

            for(int i = 0; i < this.size; ++i) {
               this.multipliers[i] = 1.0D + this.bias[i] + this.scale[i];
            }
         }

         return this.multipliers;
      } else {
         return null;
      }
   }

   /**
    * Each addend is offset - slope * scale, e.g. 5 - 2 * 0.2 = 4.6; once cached, later edits to
    * the input arrays are not picked up.
    */
   @Override
   public double[] getAddends() {
      if (this.offset != null && this.slope != null && this.scale != null) {
         if (this.addends == null && this.size > 0) {
            this.addends = new double[this.size];

            for(int i = 0; i < this.size; ++i) {
               this.addends[i] = this.offset[i] - this.slope[i] * this.scale[i];
            }
         }

         return this.addends;
      } else {
         return null;
      }
   }
}
