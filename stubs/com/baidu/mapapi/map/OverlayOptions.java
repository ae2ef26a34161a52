// 代替百度地图 SDK 的覆盖物选项
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
