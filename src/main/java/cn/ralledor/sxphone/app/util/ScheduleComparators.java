/*
 * Exposes one shared instance of each schedule ordering, by price or by departure in either
 * direction. They are meant for Collections.sort or List.sort on WebScheduleVo lists.
 */
package cn.ralledor.sxphone.app.util;

import cn.ralledor.sxphone.coach.ticket.bean.WebScheduleVo;

import java.util.Comparator;

public class ScheduleComparators {
	public static final Comparator<WebScheduleVo> BY_PRICE_ASC = new PriceAscComparator();
	public static final Comparator<WebScheduleVo> BY_PRICE_DESC = new PriceDescComparator();
	public static final Comparator<WebScheduleVo> BY_DEPART_DESC = new DepartDescComparator();
	public static final Comparator<WebScheduleVo> BY_DEPART_ASC = new DepartAscComparator();
}
