package cn.ralledor.sxphone.coach.ticket.view;

/**
 * @package cn.ralledor.sxphone.coach.ticket.view
 * @comment  字母索引视图的选中回调接口
 */

public interface LetterSelectListener {
	/**
	 * Gets the tapped entry's text. It is never called for entry 0.
	 */
	void onLetterSelected(String s);
}
