/*
 * Describes one bottom tab: its title, whether a dot is shown, a count string and a tag. The count
 * is stored raw but read back through two derived views. getCountNumb caps it at "99", and
 * isShowMore returns View.VISIBLE only when the count is above 99, so both use the same cut-off.
 */
package com.altetro.onecar.bean;

import android.text.TextUtils;
import android.view.View;

public class TabBean {
    //底部文字
    private String title;

    //是否显示底部的点
    private boolean isShowPoint;

    //图片后缀（显示的文字）
    private String countNumb;

    /**
     * Returns View.GONE for empty, non-numeric or at-most-99 counts. For example, "150" gives
     * View.VISIBLE, while "99" and "abc" give View.GONE.
     */
    public int isShowMore() {
        int isShow = View.GONE;
        if (!TextUtils.isEmpty(countNumb)) {
            try {
                int numb = Integer.parseInt(countNumb);
                if (numb > 99) {
                    isShow = View.VISIBLE;
                }
            } catch (Exception e) {
                // A parse failure, such as "12a" or a number beyond int range, yields GONE instead
                // of throwing.
                isShow = View.GONE;
            }
        }
        return isShow;
    }

    //图片标识（用于加载不同的图片）
    private String countTag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowPoint() {
        return isShowPoint;
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
    }

    /**
     * Never returns null. Null, empty or unparsable counts read as "0", counts above 99 read as
     * "99", and the rest come back in parsed form, so "007" gives "7", "150" gives "99" and "-3"
     * stays "-3".
     */
    public String getCountNumb() {
        String numStr = "0";
        if (!TextUtils.isEmpty(countNumb)) {
            try {
                int numb = Integer.parseInt(countNumb);
                if (numb > 99) {
                    numStr = "99";
                } else {
                    numStr = numb + "";
                }
            } catch (Exception e) {
                numStr = "0";
            }
        }
        return numStr;
    }

    public void setCountNumb(String countNumb) {
        this.countNumb = countNumb;
    }

    public String getCountTag() {
        return countTag;
    }

    public void setCountTag(String countTag) {
        this.countTag = countTag;
    }

    @Override
    public String toString() {
        // Prints the raw countNumb field, not the capped value that getCountNumb returns.
        return "TabBean{" +
                "title='" + title + '\'' +
                ", isShowPoint=" + isShowPoint +
                ", countNumb='" + countNumb + '\'' +
                ", countTag='" + countTag + '\'' +
                '}';
    }
}
