/*
 * Mirrors the ascending price order with vo1 and vo2 swapped, putting the dearest schedule first.
 * Casts fail for anything other than WebScheduleVo.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

class PriceDescComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return comparePrice((WebScheduleVo) o1, (WebScheduleVo) o2);
	}

	public int comparePrice(WebScheduleVo vo1, WebScheduleVo vo2) {
		if(vo2.getPaixunprice() > vo1.getPaixunprice()){
			return 1;
		} else if(vo2.getPaixunprice() < vo1.getPaixunprice()){
			return -1;
		} else{
			return 0;	
		}
	}
}
