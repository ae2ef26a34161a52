// 代替百度地图 SDK 的地图状态变更
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
