package cn.ralledor.sxphone.app.tool;

/**
 * 任何要放开混淆的类或接口均实现此接口
 */
public interface NotProguard {
}
