/*
 * Accepts names that start with the prefix, but only when called with the exact File instance it
 * was built with, as that directory's own listFiles does.
 */
package com.evtanix.optimize;

import java.io.File;
import java.io.FilenameFilter;

final class DirectoryPrefixFilter implements FilenameFilter
{
    final File directory;
    final String prefix;
    
    DirectoryPrefixFilter(final File directory, final String prefix) {
        this.directory = directory;
        this.prefix = prefix;
    }
    
    @Override
    public boolean accept(final File file, final String s) {
        return file == this.directory && s.startsWith(this.prefix);
    }
}
