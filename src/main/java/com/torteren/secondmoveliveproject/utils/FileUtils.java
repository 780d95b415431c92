/*
 * Tests a path for an existing regular file, and cuts the last path segment out of an address.
 */
package com.torteren.secondmoveliveproject.utils;

import java.io.File;

/**
 * Local files: whether one exists, and the file name an address ends with.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean fileExists(String path) {
        // Null gives false, and so does a directory, because isFile rejects it.
        return path != null && new File(path).isFile();
    }

    /** "http://host/a/b.svga?x=1" gives "b.svga". */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        // The query is cut off first, so slashes inside it cannot pick the name. An address ending
        // in '/' gives an empty name.
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
