/*
 * Callback receiving the list position of a rider checked or unchecked in AddRiderAdapter.
 */
package cn.ralledor.sxphone.coach.order.adapter;

public interface OnRiderSelectListener {
    public void onSelect(int position);
    public void onDeselect(int position);
}
