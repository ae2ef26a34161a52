/*
 * Gives each locally stored entity class its own entry point; all of them delegate to the shared
 * init helper except initStationDao.
 */
package cn.ralledor.sxphone.app.util;

import android.content.Context;

import cn.ralledor.sxphone.app.bean.PushMessage;
import cn.ralledor.sxphone.coach.help.bean.NoticeBean;
import cn.ralledor.sxphone.coach.order.bean.OftenUse;
import cn.ralledor.sxphone.coach.ticket.bean.BusLine;
import cn.ralledor.sxphone.storage.EntityRepository;

/**
 * 本地表的(重新)建立，与MyApplication.syncSelectedTables相同的做法
 */
public class DaoInitializer {

	private static void init(Class<?> entityClass) {
		EntityRepository<?> repository = new EntityRepository<>(entityClass);
		// ensureTable runs before register, so the table is in place before the repository is
		// registered.
		repository.ensureTable();
		repository.register();
	}

	public static void initBusLineDao(Context context) {
		init(BusLine.class);
	}

	public static void initOftenUseDao(Context context) {
		init(OftenUse.class);
	}

	public static void initNoticeDao(Context context) {
		init(NoticeBean.class);
	}

	/** 车站没有本地表(见syncSelectedTables第3项)，不建表 */
	public static void initStationDao(Context context) {
	}

	public static void initPushMessageDao(Context context) {
		init(PushMessage.class);
	}
}
