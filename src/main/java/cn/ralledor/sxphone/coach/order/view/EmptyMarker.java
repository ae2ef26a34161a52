/*
 * Declares a public interface with no methods or constants, so implementing it adds no behaviour.
 */
package cn.ralledor.sxphone.coach.order.view;

public interface EmptyMarker {
}
