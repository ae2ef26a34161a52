/*
 * Client-side Binder proxy for BankService. Each method obtains a request Parcel and a reply
 * Parcel, writes the interface descriptor and its arguments, and calls transact with a fixed code.
 * It then rethrows any remote exception, reads the result, and recycles both parcels in a finally
 * block. The codes 1 to 10 and the argument order must match the switch in ServiceStub.onTransact,
 * which reads values in the order they are written here. The only state is the remote binder, so
 * calls share nothing and need no order among themselves.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

final class ServiceProxy
  implements BankService
{
  /**
   * Binder of the service side; every call is sent through it, and asBinder hands it back
   * unchanged.
   */
  private IBinder remote;
  
  ServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }
  
  @Override
  public final String queryValue(String tagid)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    String result = null;
    try
    {
      // The receiving side checks this descriptor token with enforceInterface; a mismatched string
      // makes the remote call fail instead of reading the arguments.
      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      data.writeString(tagid);
      // Code 3 selects queryValue in the stub; flags 0 make this a blocking two-way call that
      // returns only after the reply parcel is filled.
      this.remote.transact(3, data, reply, 0);
      // Must be read before the result, because the stub writes an exception header first; if the
      // remote method threw, the exception is rethrown here and the result is never read.
      reply.readException();
      result = reply.readString();
	} finally {
		reply.recycle();
		data.recycle();
	}
    return result;
  }
  
  @Override
  public final Map queryMap(String tagid, String svt)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    HashMap map = null;
    try
    {
      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      data.writeString(tagid);
      data.writeString(svt);
      remote.transact(6, data, reply, 0);
      reply.readException();
      // The stub writes the map with writeMap; readHashMap needs a class loader to rebuild
      // non-primitive values, so this class's loader is passed.
      map = reply.readHashMap(getClass().getClassLoader());
    } finally {

		reply.recycle();
		data.recycle();
	}
    return map;
  }
  
  @Override
  public final boolean isReady() throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    boolean result = false;
    try
    {
      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      // The stub encodes booleans as 1 or 0, so any non-zero int reads as true.
      result = reply.readInt() != 0;
	} finally {
		reply.recycle();
		data.recycle();
	}
    return result;
  }
  
  @Override
  public final byte[] encrypt(byte[] text)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    byte result[] = null;
    try
    {
      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      data.writeByteArray(text);
      remote.transact(1, data, reply, 0);
      reply.readException();
      // createByteArray returns null when the service wrote a null array, so callers can receive
      // null as well as an empty array.
      result = reply.createByteArray();
    } finally {
		reply.recycle();
		data.recycle();
	}
    return result;
  }
  
  @Override
  public final byte[] sign(byte[] text, String extra)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    byte result[] = null;
    try
    {
      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      data.writeByteArray(text);
      // text is written before extra, and the stub reads them back in that order; swapping these
      // lines would pair the bytes with the wrong field.
      data.writeString(extra);
      this.remote.transact(7, data, reply, 0);
      reply.readException();
      result =  reply.createByteArray();
    } finally {
		reply.recycle();
		data.recycle();
	}
    return result;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }
  
  @Override
  public final boolean isInitialized()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    // Left unassigned because every path either assigns it or throws before the return.
    boolean _result;
    try
    {
      _data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      this.remote.transact(5, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt() != 0;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }
  
  @Override
  public final boolean checkFlag(String value)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    boolean _result;
    try
    {
      _data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      _data.writeString(value);
      this.remote.transact(8, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt() != 0;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }
  
  @Override
  public final byte[] decrypt(byte[] text)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    byte[] _result = null;
    try
    {
      _data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      _data.writeByteArray(text);
      this.remote.transact(2, _data, _reply, 0);
      _reply.readException();
      _result = _reply.createByteArray();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
    return _result;
  }
  @Override
  public final String getVersion() throws RemoteException{
	    Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    String result = null;
	    try
	    {
	      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
	      remote.transact(9, data, reply, 0);
	      reply.readException();
	      result = reply.readString();
	    } finally {
			reply.recycle();
			data.recycle();
		}
	    return result;
  }
  @Override
  public final String getSerial() throws RemoteException{
	    Parcel data = Parcel.obtain();
	    Parcel reply = Parcel.obtain();
	    String result = null;
	    try
	    {
	      data.writeInterfaceToken("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
	      remote.transact(10, data, reply, 0);
	      reply.readException();
	      result = reply.readString();
	    } finally {
			reply.recycle();
			data.recycle();
		}
	    return result;
  }
}
