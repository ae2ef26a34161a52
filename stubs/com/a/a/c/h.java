// 代替下载工具库 (com.a.a) 的响应结果
package com.a.a.c;

public class h<T> {
	public T a;

	public h(T result) {
		a = result;
	}
}
