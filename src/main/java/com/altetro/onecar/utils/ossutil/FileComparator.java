/*
 * Orders PassBackOldBean items by ascending file index.
 */
package com.altetro.onecar.utils.ossutil;

import java.util.Comparator;

public class FileComparator implements Comparator<PassBackOldBean> {
    @Override
    public int compare(PassBackOldBean o1, PassBackOldBean o2) {
        if(o1.getFileIndex()>o2.getFileIndex()){
            return 1;
        }
        else if(o1.getFileIndex()<o2.getFileIndex()){
            return -1;
        }
        else if(o1.getFileIndex()==o2.getFileIndex()){
            return 0;
        }
        else {
            return -1;
        }
    }
}
