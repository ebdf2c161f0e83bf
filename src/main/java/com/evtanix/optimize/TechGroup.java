/*
 * Holds a group number, three integer id lists parsed from separator-joined text, and a Hashtable
 * of lines, all as public fields with accessors.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

public class TechGroup {
   public int group;
   public int[] sids;
   public int[] validIds;
   public int[] invalidIds;
   public Hashtable lines;

   public void setGroup(int group) {
      this.group = group;
   }

   public int[] getSids() {
      return this.sids;
   }

   /**
    * Text that contains the separator is split and each part parsed as an int, e.g. "3,7,9" gives
    * {3,7,9}; text without it is parsed as a single id, so "12" gives {12}. Null or empty text
    * leaves the old array in place.
    */
   public void parseSids(String text, String separator) {
      if (text != null && text.length() != 0) {
         int count;
         if (text.indexOf(separator) >= 0) {
            // split treats the separator as a regular expression and drops trailing empty parts,
            // so "3,7," gives {3,7}. An empty or non-numeric middle part, as in "3,,7", throws
            // NumberFormatException.
            String[] parts = text.split(separator);
            if (parts != null) {
               count = parts.length;
            } else {
               count = 0;
            }

            this.sids = new int[count];

            for(int i = 0; i < count; ++i) {
               this.sids[i] = Integer.parseInt(parts[i]);
            }
         } else {
            // Here count holds the single parsed id, not a count.
            count = Integer.parseInt(text);
            this.sids = new int[]{count};
         }
      }
   }

   public int[] getValidIds() {
      return this.validIds;
   }

   /**
    * Same parsing as parseSids, stored in validIds.
    */
   public void parseValidIds(String text, String separator) {
      if (text != null && text.length() != 0) {
         int count;
         if (text.indexOf(separator) >= 0) {
            String[] parts = text.split(separator);
            if (parts != null) {
               count = parts.length;
            } else {
               count = 0;
            }

            this.validIds = new int[count];

            for(int i = 0; i < count; ++i) {
               this.validIds[i] = Integer.parseInt(parts[i]);
            }
         } else {
            count = Integer.parseInt(text);
            this.validIds = new int[]{count};
         }
      }
   }

   public int[] getInvalidIds() {
      return this.invalidIds;
   }

   /**
    * Same parsing as parseSids, stored in invalidIds.
    */
   public void parseInvalidIds(String text, String separator) {
      if (text != null && text.length() != 0) {
         int count;
         if (text.indexOf(separator) >= 0) {
            String[] parts = text.split(separator);
            if (parts != null) {
               count = parts.length;
            } else {
               count = 0;
            }

            this.invalidIds = new int[count];

            for(int i = 0; i < count; ++i) {
               this.invalidIds[i] = Integer.parseInt(parts[i]);
            }
         } else {
            count = Integer.parseInt(text);
            this.invalidIds = new int[]{count};
         }
      }
   }

   public Hashtable getLines() {
      return this.lines;
   }

   public void setLines(Hashtable lines) {
      this.lines = lines;
   }
}
