/*
 * Subclass of NetworkTask that adds no members of its own.
 */
package cn.ralledor.sxphone.user.base;

import cn.ralledor.sxphone.storage.NetworkTask;

public abstract class SimpleRequest extends NetworkTask {
}
