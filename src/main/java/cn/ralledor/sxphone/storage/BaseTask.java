/*
 * Empty abstract base type with no fields or methods.
 */
package cn.ralledor.sxphone.storage;

public abstract class BaseTask {

}
