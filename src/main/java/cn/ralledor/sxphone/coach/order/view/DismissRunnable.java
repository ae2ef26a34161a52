/*
 * Runs on the main looper once CheckOrderPopup's delay has passed, and calls b() on the owner's
 * shared popup field if it is set.
 */
package cn.ralledor.sxphone.coach.order.view;

class DismissRunnable implements Runnable {
    final CheckOrderPopup owner;

    DismissRunnable(CheckOrderPopup owner) {
        this.owner = owner;
    }

    public void run() {
        if(owner.popup != null) {
            owner.popup.b();
        }
    }
}
