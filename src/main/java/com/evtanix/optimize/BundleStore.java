/*
 * Keeps float and int values under string keys for one series, creating the backing Bundle on
 * first use, so a read before any write returns the Bundle default of 0.
 */
package com.evtanix.optimize;

import android.os.Bundle;

public class BundleStore {
   public int seriesId;
   public int order;
   private Bundle bundle;

   public BundleStore(int seriesId) {
      this.seriesId = seriesId;
   }

   /**
    * Every accessor creates the Bundle when it is missing, so the store needs no separate init
    * call.
    */
   public void setFloatValue(String key, float value) {
      if (this.bundle == null) {
         this.bundle = new Bundle();
      }

      this.bundle.putFloat(key, value);
   }

   public float getFloatValue(String key) {
      if (this.bundle == null) {
         this.bundle = new Bundle();
      }

      return this.bundle.getFloat(key);
   }

   public void setIntValue(String key, int value) {
      if (this.bundle == null) {
         this.bundle = new Bundle();
      }

      this.bundle.putInt(key, value);
   }

   public int getIntValue(String key) {
      if (this.bundle == null) {
         this.bundle = new Bundle();
      }

      return this.bundle.getInt(key);
   }
}
