/*
 * Builds an RSA public key from base-16 modulus and exponent strings, and encrypts with PKCS#1
 * v1.5 padding using a new Cipher on each call. The padding limits one call to the key size minus
 * 11 bytes, e.g. 245 bytes for a 2048-bit key.
 */
package cn.ralledor.sxphone.app.tool;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密, 服务端给出十六进制的模数和指数。
 */
public class RsaUtil {

	public static PublicKey getPublicKey(String modulus, String exponent) throws Exception {
		RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
		return KeyFactory.getInstance("RSA").generatePublic(spec);
	}

	public static byte[] encrypt(PublicKey key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
