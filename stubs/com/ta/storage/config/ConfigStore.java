// 代替应用框架 (com.ta) 的配置存储接口
package com.ta.storage.config;

public interface ConfigStore {
	// 读出实体
	<T> T a(Class<T> cls);

	default <T> T load(Class<T> cls) {
		return a(cls);
	}
}
