/*
 * Wraps a list of saved passengers, and the getter returns the stored list itself, so edits made
 * through it change this object.
 */
package cn.ralledor.sxphone.coach.order.bean;

import java.util.ArrayList;

/**
 * 常用乘车人列表结果
 */
public class OftenUseChange {
	private ArrayList<OftenUse> oftenUses;

	public ArrayList<OftenUse> getOftenUses() {
		return oftenUses;
	}

	public void setOftenUses(ArrayList<OftenUse> oftenUses) {
		this.oftenUses = oftenUses;
	}
}
