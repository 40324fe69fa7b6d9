/*
 * Subclasses JPush's JCommonService unchanged, inheriting all of its behaviour.
 */
package com.altetro.onecar.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
