/*
 * Server-side base for BankService. Subclasses implement the service methods, and onTransact
 * unmarshals each incoming call by its code, invokes the matching method and writes the result
 * back. asInterface is the client entry point: it turns a received IBinder into either the local
 * implementation or a ServiceProxy that sends the same codes through transact.
 */
package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class ServiceStub extends Binder implements BankService
{
  
  public static BankService asInterface(IBinder obj)
  {
    if (obj == null)
      return null;  
    // Returns non-null only when the binder lives in this process with an interface attached under
    // this descriptor; calls then skip parceling entirely.
    IInterface o = obj.queryLocalInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
    if ((o != null) && (o instanceof BankService))
      return (BankService) o;
    
    // Remote binder: wrap it so that each method call is marshalled and sent with transact.
    ServiceProxy service = new ServiceProxy(obj);    
    return service;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
  {
    switch (code)
    {
    default: 
      // Unknown codes fall back to Binder's default handling, which returns false for codes it
      // does not recognise.
      return super.onTransact(code, data, reply, flags);
    // The framework's interface-descriptor query: it is answered with the descriptor string and
    // skips enforceInterface.
    case 1598968902:
      reply.writeString("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      return true;
    case 1: 
      // Throws SecurityException when the caller's token differs from this descriptor, so no
      // argument is read from a foreign parcel.
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      byte[] result1 = encrypt(data.createByteArray());
      // writeNoException goes before the value, matching the readException that ServiceProxy
      // performs before reading the result.
      reply.writeNoException();
      reply.writeByteArray(result1);
      return true;
    case 2: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      byte[] result2 = decrypt(data.createByteArray());
      reply.writeNoException();
      reply.writeByteArray(result2);
      return true;
    case 3: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      String result3 = queryValue(data.readString());
      reply.writeNoException();
      reply.writeString(result3);
      return true;
    case 4: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      boolean result4 = isReady();
      reply.writeNoException();
      reply.writeInt(result4 ? 1 : 0);
      return true;
    case 5: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      boolean result5 = isInitialized();
      reply.writeNoException();
      reply.writeInt(result5 ? 1 : 0);
      return true;
    case 6: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      // Arguments are read in the order ServiceProxy writes them: tagid first, then svt.
      Map result6 = queryMap(data.readString(), data.readString());
      reply.writeNoException();
      reply.writeMap(result6);
      return true;
    case 7: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      byte[] result7 = sign(data.createByteArray(), data.readString());
      reply.writeNoException();
      reply.writeByteArray(result7);
      return true;
    case 8: 
      data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
      boolean result8 = checkFlag(data.readString());
      reply.writeNoException();
      reply.writeInt(result8 ? 1 : 0);
      return true;
    case 9: 
  	  data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
  	  String result9 = getVersion();
  	  reply.writeNoException();
  	  reply.writeString(result9);
  	  return true;
    case 10: 
  	  data.enforceInterface("cn.gov.gallador.tsm.client.mobile.android.bank.service.IServiceForBank");
  	  String result10 = getSerial();
  	  reply.writeNoException();
  	  reply.writeString(result10);
  	  return true;
    }
  }
}
