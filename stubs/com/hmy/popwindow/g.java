// 代替弹窗库 (com.hmy.popwindow) 的弹窗样式
package com.hmy.popwindow;

public enum g {
	// 居中弹窗
	PopAlert
}
