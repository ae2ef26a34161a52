package cn.ralledor.sxphone.storage;

/**
 * 简单网络任务基类
 */
public abstract class SimpleNetworkTask extends NetworkTask {

	
}
