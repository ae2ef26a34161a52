/*
 * Orders schedules by getPaixundepartdate, smallest first, comparing the values directly rather
 * than subtracting them. Arguments that are not WebScheduleVo throw ClassCastException.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class DepartAscComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareDepartTime((WebScheduleVo) o1, (WebScheduleVo) o2);
	}

	public int compareDepartTime(WebScheduleVo vo1, WebScheduleVo vo2) {
		if(vo1.getPaixundepartdate() > vo2.getPaixundepartdate()){
			return 1;	
		} else if(vo1.getPaixundepartdate() < vo2.getPaixundepartdate()){
			return -1;
		} else{
			return 0;
		}
	}
}
