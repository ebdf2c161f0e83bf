/*
 * Supplies a LinearTransform whose multipliers are 1 + offsets[i] (0.05 gives 1.05), built lazily
 * and cached, and whose addends are the baseValues array itself.
 */
package com.evtanix.optimize;

public class ScaledSeries extends LinearTransform {
   double[] baseValues;
   double[] offsets;

   @Override
   public double[] getMultipliers() {
      if (this.multipliers == null && this.size > 0) {
         this.multipliers = new double[this.size];

         for(int i = 0; i < this.size; ++i) {
            this.multipliers[i] = 1.0D + this.offsets[i];
         }
      }

      return this.multipliers;
   }

   @Override
   public double[] getAddends() {
      return this.baseValues;
   }
}
