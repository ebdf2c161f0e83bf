/*
 * Orders files oldest first by last-modified time. The long difference is reduced to its sign, so
 * 1000 versus 2500 gives -1500 and returns -1 without int truncation.
 */
package com.evtanix.optimize;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator
{
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareByLastModified((File)o, (File)o2);
    }
    
    public int compareByLastModified(final File file, final File file2) {
        final long n = file.lastModified() - file2.lastModified();
        int n2;
        if (n > 0L) {
            n2 = 1;
        }
        else if (n == 0L) {
            n2 = 0;
        }
        else {
            n2 = -1;
        }
        return n2;
    }
}
