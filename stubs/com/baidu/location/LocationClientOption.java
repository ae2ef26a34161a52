// 代替百度定位 SDK 的定位选项；只有 scanSpan 起作用
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;
	int scanSpan;

	/**
	 * Ignored here, as is every option except the scan span.
	 */
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String coorType) {
	}

	public void setServiceName(String name) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPriority(int priority) {
	}

	// 定位间隔（毫秒），小于 1000 只定位一次
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPoiNumber(int num) {
	}

	public void disableCache(boolean disable) {
	}
}
