/*
 * Holds the schedule filter choices: a station selection, time slots and an on-sale switch.
 */
package cn.ralledor.sxphone.coach.ticket.bean;

/**
 * 班次筛选：车站、时段按位标记，-1 为全选
 */
public class TicksFilter {
	/**
	 * Starts at -1, the select-all value, so a new filter leaves out no station.
	 */
	private int station = -1;
	/**
	 * time starts at 0, with no bit set.
	 */
	private byte time;
	private boolean onSale;

	public int getStation() {
		return station;
	}

	public void setStation(int station) {
		this.station = station;
	}

	public byte getTime() {
		return time;
	}

	public void setTime(byte time) {
		this.time = time;
	}

	public boolean isOnSale() {
		return onSale;
	}

	public void setOnSale(boolean onSale) {
		this.onSale = onSale;
	}
}
