/*
 * Uses the same test as the ascending departure order with the operands swapped, so the largest
 * getPaixundepartdate comes first. Equal values give 0, so a stable sort keeps their incoming
 * order.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class DepartDescComparator implements Comparator {
	@Override
	public int compare(final Object o1, final Object o2) {
		return compareDepartTime((WebScheduleVo) o1, (WebScheduleVo) o2);
	}

	public int compareDepartTime(final WebScheduleVo vo1, final WebScheduleVo vo2) {
		if(vo2.getPaixundepartdate() > vo1.getPaixundepartdate()){
			return 1;
		} else if(vo2.getPaixundepartdate() < vo1.getPaixundepartdate()){
			return -1;
		} else{
			return 0;
		}
	}
}
