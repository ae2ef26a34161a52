/*
 * Generic data-access wrapper for one entity class. The constructor gets the database pool from
 * MyApplication and takes dao from its b(). It calls dao.b with the entity class whenever dao.a
 * reports false for that class. Every later method forwards its arguments, plus the stored entity
 * class where the call takes one, to dao or dbManager. Those methods assume the constructor
 * obtained a non-null dao.
 */
package cn.ralledor.sxphone.storage;

import cn.ralledor.sxphone.MyApplication;

import com.ta.e.b.b_2;

import java.util.List;

public class EntityRepository<T> {
	private Class<T> entityClass;
	private b_2 dao;
	private com.ta.e.b.e dbManager;

	public EntityRepository(Class<T> paramClass) {
		this.entityClass = paramClass;
		this.dbManager = MyApplication.getInstance().getDbPool();
		this.dao = this.dbManager.b();
		if (this.dao != null && !this.dao.a(paramClass)) {
			this.dao.b(paramClass);
		}
	}

	public boolean save(T paramT) {
		boolean saved = false;
		// Any exception from the store call is printed to standard output, and save then reports
		// false.
		try {
			saved = dao.a(paramT);
		} catch (Exception e) {
			System.out.println(e.getMessage() + "");
		}
		return saved;
	}

	public List<T> query(boolean distinct, String selection,
			String selectionArgs, String groupBy, String having,
			String orderBy) {
		return dao.a(entityClass,
				distinct, selection, selectionArgs, groupBy, having, orderBy);
	}

	public boolean update(T paramT, String selection) {
		return dao.a(paramT, selection);
	}

	public boolean deleteBy(String selection) {
		return dao.a(entityClass, selection);
	}

	public void register() {
		this.dbManager.a(this.dao);
	}

	public boolean ensureTable() {
		this.dao.c(this.entityClass);
		return this.dao.b(this.entityClass);
	}
}
