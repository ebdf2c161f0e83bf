/*
 * Holds one curve's draw data, a map from integer keys to parallel double arrays whose key-1 array
 * sets the point count, plus the CurveDataSet for the line. concatData puts the incoming arrays in
 * front of this object's own. mergeFile instead finds this object's first and last key-1 values
 * inside the incoming key-1 array and extends every series at the front or back through
 * prependToSeries or appendToSeries. Several merge paths also take over the incoming line when it
 * is set.
 */
package com.evtanix.optimize;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class CurveData implements Serializable {
   public int type = 0;
   public CurveDrawData drawData = null;
   public CurveDataSet line = null;

   public CurveData() {
      this.drawData = new CurveDrawData();
      this.line = null;
   }

   public CurveDrawData getData() {
      return this.drawData;
   }

   public CurveDataSet getLine() {
      return this.line;
   }

   /**
    * Builds each key as other's values followed by this object's values. It bails out part-way,
    * leaving this map unchanged, as soon as either map's array for a key is missing or differs in
    * length from that map's key-1 array.
    */
   public void concatData(CurveData other) {
      HashMap otherMap = other.getData().getDataMap();
      HashMap ownMap = this.drawData.getDataMap();
      HashMap merged = new HashMap();
      // When this map is null or empty, the incoming map object is reused as it is, not copied.
      if (ownMap != null && !ownMap.isEmpty()) {
         Iterator keys = ownMap.keySet().iterator();

         while(keys.hasNext()) {
            Integer key = (Integer)keys.next();
            // The joined length is taken from the key-1 arrays of both maps, so every other key is
            // required to match key 1 in length. Say other has 3 and this has 4, then joined has 7.
            int totalLength = ((double[])otherMap.get(1)).length + ((double[])ownMap.get(1)).length;
            double[] head = (double[])otherMap.get(key);
            double[] tail = (double[])ownMap.get(key);
            if (head == null || head.length != ((double[])otherMap.get(1)).length || tail == null || tail.length != ((double[])ownMap.get(1)).length) {
               return;
            }

            double[] joined = new double[totalLength];
            System.arraycopy(head, 0, joined, 0, head.length);
            System.arraycopy(tail, 0, joined, head.length, tail.length);
            merged.put(key, joined);
         }

         // The merged map replaces the old one only after every key has passed the checks; keys
         // that only the other map has are dropped.
         this.drawData.setDataMap(merged);
         if (other.line != null) {
            this.line = other.line;
         }
      } else {
         this.drawData.setDataMap(otherMap);
         if (other.line != null) {
            this.line = other.line;
         }
      }
   }

   /**
    * A null other is ignored; with no points of its own, this object adopts the other's draw data
    * object whole.
    */
   public void mergeFile(CurveData other) {
      if (other != null) {
         if (this.getDataCount() == 0) {
            this.drawData = other.drawData;
            if (other.line != null) {
               this.line = other.line;
            }
         } else {
            // Matching works on key-1 values, so both key-1 entries must be double arrays;
            // otherwise only the line is taken over.
            Object otherFirst = other.getData().getDataMap().get(1);
            Object ownFirst = this.getData().getDataMap().get(1);
            if (otherFirst instanceof double[] && ownFirst instanceof double[]) {
               double[] otherKeys = (double[])otherFirst;
               double[] ownKeys = (double[])ownFirst;
               int endIndex = -1;
               int startIndex = -1;
               double ownFirstKey = ownKeys[0];
               double ownLastKey = ownKeys[ownKeys.length - 1];

               // locate where the current range starts and ends inside the incoming keys
               for(int i = 0; i < otherKeys.length; ++i) {
                  if (otherKeys[i] == ownFirstKey) {
                     startIndex = i;
                  } else if (otherKeys[i] == ownLastKey) {
                     endIndex = i;
                  }
               }

               // Both edges found means the incoming keys already cover this range, so the
               // incoming data replaces it outright; the case where neither is found is handled
               // below.
               if (startIndex != -1 || endIndex != -1) {
                  // Exactly one edge matched, and shift counts the incoming points outside this
                  // range. For example, 8 incoming keys with ownLastKey at index 5 give 8 - 5 - 1
                  // = 2 new points. shift and newSize only feed the log lines.
                  if (startIndex < 0 || endIndex < 0) {
                     int shift = 0;
                     if (startIndex >= 0) {
                        shift = startIndex;
                     }

                     if (endIndex >= 0) {
                        shift = otherKeys.length - endIndex - 1;
                     }

                     int newSize = shift + ownKeys.length;
                     Iterator keys = this.getData().getDataMap().keySet().iterator();

                     while(keys.hasNext()) {
                        Integer key = (Integer)keys.next();
                        Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + key);
                        Object series = other.getData().getDataMap().get(key);
                        Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + key + ",newSize=" + newSize + ",sobj=" + series);
                        // Each of this map's keys is extended from the other's array under the
                        // same key; keys the other lacks are logged and left as they were.
                        if (endIndex >= 0 && series instanceof double[]) {
                           this.appendToSeries(key, (double[])series, endIndex);
                        } else if (startIndex >= 0 && series instanceof double[]) {
                           this.prependToSeries(key, (double[])series, startIndex);
                        } else {
                           Logger.error("Curve_Data", "Curve_Data_mergeFile:key=" + key + ",newSize=" + newSize + ",sobj=" + series);
                        }
                     }

                     if (other.line != null) {
                        this.line = other.line;
                     }
                  } else {
                     this.drawData = other.drawData;
                  }
               } else {
                  // With no overlap, the incoming data is adopted only when it starts after this
                  // range's last key, e.g. own keys end at 50 and incoming keys start at 60;
                  // otherwise nothing changes.
                  if (otherKeys.length > 0 && ownLastKey < otherKeys[0]) {
                     this.drawData = other.drawData;
                  }

               }
            } else {
               if (other.line != null) {
                  this.line = other.line;
               }

            }
         }
      }
   }

   /**
    * Copies source from fromIndex onward over the last existing element, so the shared key is
    * stored once. For example, 4 existing values, 6 source values and fromIndex 3 give 4 + 6 - 3 -
    * 1 = 6 values, with source[3] landing on index 3. Returns false for a negative index, a null
    * source or no array under the key.
    */
   public synchronized boolean appendToSeries(int key, double[] source, int fromIndex) {
      if (fromIndex < 0 || source == null) {
         return false;
      } else {
         Object current = this.getData().getDataMap().get(key);
         if (current instanceof double[]) {
            double[] existing = (double[])current;
            double[] merged = new double[source.length - fromIndex - 1 + existing.length];
            System.arraycopy(existing, 0, merged, 0, existing.length);
            System.arraycopy(source, fromIndex, merged, existing.length - 1, source.length - fromIndex);
            this.getData().getDataMap().put(key, merged);
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Puts the first count source values in front of the existing array, so 4 existing values and
    * count 2 give 6: source[0..1], then the old ones. mergeFile passes startIndex as count, so the
    * matching key is not copied twice. Returns false for a negative count, a count over
    * source.length, a null source or no array under the key.
    */
   public synchronized boolean prependToSeries(int key, double[] source, int count) {
      if (count < 0 || source == null || count > source.length) {
         return false;
      } else {
         Object current = this.getData().getDataMap().get(key);
         if (current instanceof double[]) {
            double[] existing = (double[])current;
            int mergedLength = existing.length + count;
            if (mergedLength >= existing.length) {
               double[] merged = new double[mergedLength];
               System.arraycopy(existing, 0, merged, count, existing.length);
               System.arraycopy(source, 0, merged, 0, count);
               this.getData().getDataMap().put(key, merged);
            }

            return true;
         } else {
            return false;
         }
      }
   }

   public void setType(int type) {
      this.type = type;
   }

   /**
    * Replaces $code first, then $type ("2" for kind 6, "1" otherwise), then $count with
    * CacheManager.getPageSize() and $index. Because $code goes first, a code that contains another
    * token gets that token substituted too. Example: "$code/$type/$index" with kind 6, code "AB"
    * and index 3 gives "AB/2/3".
    */
   public String formatTemplate(String template, int kind, String code, int index) {
      String typeValue = "1";
      template = template.replace("$code", code);
      if (kind == 5) {
         typeValue = "1";
      } else if (kind == 6) {
         typeValue = "2";
      }

      template = template.replace("$type", typeValue);
      template = template.replace("$count", String.valueOf(CacheManager.getPageSize()));
      template = template.replace("$index", String.valueOf(index));
      return template;
   }

   /**
    * The point count is the length of the key-1 array, or 0 when the map or that entry is missing.
    */
   public int getDataCount() {
      return this.drawData.getDataMap() != null && this.drawData.getDataMap().get(1) != null ? ((double[])this.drawData.getDataMap().get(1)).length : 0;
   }
}
