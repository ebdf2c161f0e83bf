/*
 * Matches names beginning with prefix in one directory; the reference comparison means it must be
 * passed to listFiles on the same File object given here.
 */
package com.evtanix.optimize;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryPrefixFilterAlt implements FilenameFilter
{
    final File directory;
    final String prefix;
    
    DirectoryPrefixFilterAlt(final File directory, final String prefix) {
        this.directory = directory;
        this.prefix = prefix;
    }
    
    @Override
    public boolean accept(final File file, final String s) {
        return file == this.directory && s.startsWith(this.prefix);
    }
}
