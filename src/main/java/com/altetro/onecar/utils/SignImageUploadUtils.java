/*
 * Supplies a new mutable list on each call, seeded with one DataBean built from two empty strings,
 * which serves as the add slot of the sign-in photo list.
 */
package com.altetro.onecar.utils;

import com.altetro.onecar.bean.UploadImageBeanRtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到上传图片列表
 */
public class SignImageUploadUtils {

    /**
     * 初始列表：只有一个空的“添加图片”位
     */
    public static List<UploadImageBeanRtn.DataBean> initUploadData() {
        List<UploadImageBeanRtn.DataBean> list = new ArrayList<>();
        list.add(new UploadImageBeanRtn.DataBean("", ""));
        return list;
    }
}
