// 代替应用框架 (com.ta) 的键值存储接口
package com.ta.e.a;

import com.ta.storage.config.ConfigStore;

public interface a_2 extends ConfigStore {
	// 按字段保存实体
	void a(Object entity);
}
