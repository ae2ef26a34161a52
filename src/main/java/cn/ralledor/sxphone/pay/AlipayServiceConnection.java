/*
 * Stores the bound Alipay service interface in the payer when the connection is made, and clears
 * it on disconnect.
 */
package cn.ralledor.sxphone.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AlipayServiceConnection implements ServiceConnection {
    final AlipayPayer payer;

    AlipayServiceConnection(AlipayPayer alipayPayer) {
        payer = alipayPayer;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        synchronized(payer.lock)
        {
            // The assignment and notify both happen while holding payer.lock, so a thread waiting
            // on that monitor wakes only after payService is set.
            payer.payService = com.alipay.android.app.IAlixPay.Stub.asInterface(ibinder);
            payer.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        payer.payService = null;
    }
}
