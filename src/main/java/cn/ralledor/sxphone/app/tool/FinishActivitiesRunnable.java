/*
 * Finishes the top activities on ActivityStackManager's stack, taking the count as text passed
 * from JavaScript.
 */
package cn.ralledor.sxphone.app.tool;

class FinishActivitiesRunnable implements Runnable {
    final JsCallWindowTool tool;
    final String count;

    FinishActivitiesRunnable(JsCallWindowTool tool, String count) {
        this.tool = tool;
        this.count = count;
    }

    @Override
    public void run() {
        int i = 0;
        try {
            // Non-numeric text leaves i at 0, which finishes nothing; e.g. "2" finishes the top
            // two.
            i = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        ActivityStackManager.getInstance().finishActivities(i);
    }
}
