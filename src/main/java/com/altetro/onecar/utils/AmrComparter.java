/*
 * A Comparator for sorting File lists of recording segments into playback order.
 */
package com.altetro.onecar.utils;

import java.io.File;
import java.util.Comparator;

/**
 * 录音分段按文件名（录制时间 yyyyMMdd-HHmmss）升序排列，名称相同时按修改时间
 */
public class AmrComparter implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        // Fixed-width digit names compare as text in the same order as by time, so no date parsing
        // is needed.
        int result = a.getName().compareTo(b.getName());
        if (result != 0) {
            return result;
        }
        // Only reached for equal names; lastModified is 0 for a missing file, so such a file sorts
        // first.
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
