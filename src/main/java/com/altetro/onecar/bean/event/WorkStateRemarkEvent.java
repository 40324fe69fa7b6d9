/*
 * Carries one remark string, set in the constructor and replaceable through the setter.
 */
package com.altetro.onecar.bean.event;

/**
 * 工作状态变化
 *
 */
public class WorkStateRemarkEvent {

	/**
	 * Package-private, so classes in this package can read it without the getter.
	 */
	String remarkInfo;

	public WorkStateRemarkEvent(String remarkInfo) {

		this.remarkInfo = remarkInfo;
	}

	public String getRemarkInfo() {
		return remarkInfo;
	}

	public void setRemarkInfo(String remarkInfo) {
		this.remarkInfo = remarkInfo;
	}
}
