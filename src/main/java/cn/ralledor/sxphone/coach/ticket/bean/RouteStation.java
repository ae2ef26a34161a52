/*
 * Holds the name of one station on the route; the name can be read but has no setter here.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 途经站
 */
public class RouteStation {
	private String stationname;

	public String getStationname() {
		return stationname;
	}
}
