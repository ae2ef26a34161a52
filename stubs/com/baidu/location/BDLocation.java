// 代替百度定位 SDK 的定位结果；本机的定位数据取自系统属性 bdloc.*
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	private String province, city, district, street;
	private double latitude, longitude;

	// 未设任何 bdloc.* 属性时无定位结果
	static BDLocation fromProperties() {
		BDLocation loc = new BDLocation();
		loc.province = System.getProperty("bdloc.province");
		loc.city = System.getProperty("bdloc.city");
		loc.district = System.getProperty("bdloc.district");
		loc.street = System.getProperty("bdloc.street");
		String lat = System.getProperty("bdloc.latitude"), lng = System.getProperty("bdloc.longitude");
		if (loc.province == null && loc.city == null && lat == null && lng == null)
			return null;
		loc.latitude = lat == null ? 0 : Double.parseDouble(lat);
		loc.longitude = lng == null ? 0 : Double.parseDouble(lng);
		return loc;
	}

	// 只有网络定位
	public int getLocType() {
		// Always the network type, unlike the real SDK, which reports each fix's actual type or an
		// error code.
		return TypeNetWorkLocation;
	}

	public float getSpeed() {
		return 0;
	}

	public int getSatelliteNumber() {
		return 0;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		StringBuilder sb = new StringBuilder();
		for (String s : new String[] { province, city, district, street })
			if (s != null)
				sb.append(s);
		return sb.length() == 0 ? null : sb.toString();
	}

	public String getPoi() {
		return null;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Always 0, unlike the real accuracy radius.
	 */
	public float getRadius() {
		return 0;
	}
}
