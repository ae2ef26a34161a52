/*
 * Orders schedules by getPaixunprice, cheapest first, using explicit greater and less tests. Equal
 * prices return 0, and unequal ones only ever 1 or -1.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class PriceAscComparator implements Comparator {
	@Override
	public int compare(final Object o1, final Object o2) {
		return comparePrice((WebScheduleVo) o1, (WebScheduleVo) o2);
	}

	public int comparePrice(final WebScheduleVo vo1, final WebScheduleVo vo2) {
		if(vo1.getPaixunprice() > vo2.getPaixunprice()){
			return 1;
		} else if(vo1.getPaixunprice() < vo2.getPaixunprice()){
			return -1;
		} else{
			return 0;
		}
	}
}
