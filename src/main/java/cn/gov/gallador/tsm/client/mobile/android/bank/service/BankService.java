package cn.gov.gallador.tsm.client.mobile.android.bank.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Bank binder interface. The number before each method is its transaction code.
 */
public interface BankService extends IInterface
{
  /** 1 */
  byte[] encrypt(byte[] text) throws RemoteException;

  /** 2 */
  byte[] decrypt(byte[] text) throws RemoteException;

  /** 3 */
  String queryValue(String tagid) throws RemoteException;

  /** 4 */
  boolean isReady() throws RemoteException;

  /** 5 */
  boolean isInitialized() throws RemoteException;

  /** 6 */
  Map queryMap(String tagid, String svt) throws RemoteException;

  /** 7 */
  byte[] sign(byte[] text, String extra) throws RemoteException;

  /** 8 */
  boolean checkFlag(String value) throws RemoteException;

  /** 9 */
  String getVersion() throws RemoteException;

  /** 10 */
  String getSerial() throws RemoteException;
}
