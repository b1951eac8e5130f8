/*
 * Encrypts and decrypts strings with one AES key stored under the alias "default_secretkey_name".
 * getInstance builds one shared instance. loadKeyStore opens either the Android keystore (API 23+)
 * or a default-type keystore backed by the "crypto" file in the app files directory. ensureKey
 * then creates and saves the key if the alias is absent. encrypt and decrypt look the key up on
 * every call and use AES/CBC/PKCS7Padding. CipherPayload joins the Base64 ciphertext and the IV
 * into one string and splits it back. Both methods log any failure and return null.
 */
package app.crypto;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.log.Logger;

/**
 * 加解密工具类
 */

public class SecretCipher {

	/*
	 * <p>
	 * 内部存储加解密类（获取加解密对象）
	 * </p>
	 */
	private static volatile SecretCipher instance = null;

	/**
	 * Creation is tried twice with the same steps. If both attempts throw, null is returned and
	 * instance stays null, so the next call starts over.
	 */
	public static synchronized SecretCipher getInstance(Context context) {
		if (instance == null) {
			File f = new File(context.getFilesDir(), "crypto");
			try {
				KeyStore keyStore = loadKeyStore(f);
				ensureKey(keyStore, f);
				instance = new SecretCipher(keyStore);
			} catch (Exception e) {
				// The second attempt reloads the keystore from scratch rather than reusing the one
				// that failed.
				Logger.error(log_flag, null, e);
				try {
					KeyStore keyStore = loadKeyStore(f);
					ensureKey(keyStore, f);
					instance = new SecretCipher(keyStore);
				} catch (Exception ex) {
					Logger.error(log_flag, null, ex);
					return null;
				}
			}
		}

		return instance;
	}

	private static KeyStore loadKeyStore(File f) throws Exception {
		KeyStore keyStore;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
		} else {
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			//noinspection TryFinallyCanBeTryWithResources
			FileInputStream stream = null;
			// On first run an empty file is created. Its length is then 0, so the keystore starts
			// empty through load(null, null).
			if (!f.exists()) {
				if (!f.createNewFile()) throw new SecurityException("创建内部存储文件失败");
			}
			if (f.length() > 0) {
				try {
					// If reading the file throws, the error is only logged and the keystore stays
					// unloaded. The following containsAlias call then throws, which hands control
					// to getInstance's retry.
					keyStore.load(stream = new FileInputStream(f), null);
				} catch (Exception e) {
					Logger.error(log_flag, null, e);
				} finally {
					if (null != stream) stream.close();
				}
			} else keyStore.load(null, null);
		}

		return keyStore;
	}

	private static final String log_flag = "TapCryptoUtils";

	private KeyStore keyStore;

	private SecretCipher(KeyStore keyStore) {
		this.keyStore = keyStore;
	}

	/*
	 * <p>
	 * 获取秘钥
	 * </p>
	 */
	private static SecretKey getSecretKey(KeyStore keyStore) {
		SecretKey key = null;
		try {
			key = (SecretKey) keyStore.getKey("default_secretkey_name", null);
		} catch (Exception e) {
			Logger.error(log_flag, null, e);
		}
		return key;
	}

	/*
	 * <p>
	 * 生成秘钥
	 * </p>
	 */
	private static void ensureKey(KeyStore keyStore, File f) throws Exception {
		// A key is generated only when the alias is missing, so text encrypted earlier stays
		// decryptable.
		if (!keyStore.containsAlias("default_secretkey_name")) {
			saveKey(keyStore, f, createKeyGenerator().generateKey());
		}
	}

	/*
	 * <p>
	 * 秘钥持久化保存
	 * </p>
	 */
	private static void saveKey(KeyStore keyStore, File desFile, SecretKey key) throws Exception {
		keyStore.setKeyEntry("default_secretkey_name", key, null, null);
		//noinspection TryFinallyCanBeTryWithResources
		FileOutputStream stream = null;
		// Only below API 23 is the keystore written back to the file. The Android keystore keeps
		// its entries itself.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			try {
				keyStore.store(stream = new FileOutputStream(desFile), null);
			} catch (Exception e) {
				Logger.error(log_flag, null, e);
			} finally {
				if (null != stream) stream.close();
			}
		}
	}

	/**
	 * AES/CBC/PKCS7Padding 加密
	 *
	 * @param content 需加密内容
	 */
	@SuppressWarnings("WeakerAccess")
	public String encrypt(String content) {
		try {
			SecretKey key = getSecretKey(keyStore);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			// No IV is supplied, so the cipher chooses one. getIV() below reads it back so decrypt
			// can reuse it.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] mCipherText = cipher.doFinal(ByteCodec.toUtf8Bytes(content));
			return new CipherPayload(
					Base64.encodeToString(
							mCipherText,
							Base64.NO_WRAP
					),
					cipher.getIV()
			).toString();
		} catch (Exception e) {
			Logger.error(log_flag, null, e);
		}

		return null;
	}

	/**
	 * AES/CBC/PKCS7Padding 解密
	 *
	 * @param mCipherText 需解密内容
	 */
	@SuppressWarnings("WeakerAccess")
	public String decrypt(String mCipherText) {
		try {
			CipherPayload payload = new CipherPayload(mCipherText);
			SecretKey key = getSecretKey(keyStore);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			IvParameterSpec ivParameterSpec = new IvParameterSpec(payload.getIv());
			// Decryption needs the exact IV that encryption used, taken here from the payload
			// string.
			cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
			// The Base64 flag matches the NO_WRAP encoding in encrypt, and the plaintext is read
			// back as UTF-8 as it was written.
			return ByteCodec.toUtf8String(cipher.doFinal(Base64.decode(payload.getCipherText(), Base64.NO_WRAP)));
		} catch (Exception e) {
			Logger.error(log_flag, "aesDecrypt", e);
		}

		return null;
	}

	/*
	 * <p>
	 * 秘钥构造规则
	 * </p>
	 */
	private static KeyGenerator createKeyGenerator() throws Exception {
		KeyGenerator keyGenerator;
		// On API 23+ the key is generated inside the Android keystore and restricted to CBC with
		// PKCS7 padding. Otherwise it is a 128-bit key drawn from a SecureRandom.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
			keyGenerator.init(
					new KeyGenParameterSpec.Builder(
							"default_secretkey_name",
							KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
					)
							.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
							.setUserAuthenticationRequired(false)
							.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
							.build()
			);
		} else {
			keyGenerator = KeyGenerator.getInstance("AES");
			// the system generator keeps its own entropy; the seed only supplements it
			SecureRandom random = new SecureRandom();
			random.setSeed(createSeed());
			keyGenerator.init(128, random);
		}

		return keyGenerator;
	}

	/**
	 * 生成种子
	 */
	private static byte[] createSeed() {
		// The seed is 8 bytes of wall time, 8 of nanoTime, 4 of process id and 4 of uid, then the
		// board name in the default charset. A board name of "abc" gives 27 bytes.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			long time = System.currentTimeMillis();
			dos.writeLong(time);
			long nonce = System.nanoTime();
			dos.writeLong(nonce);
			int processId = Process.myPid();
			dos.writeInt(processId);
			int uid = Process.myUid();
			dos.writeInt(uid);
			String board = Build.BOARD;
			dos.write(board.getBytes());
			return baos.toByteArray();
		} catch (IOException e) {
			throw new SecurityException("Failed to generate seed", e);
		}
	}

	/*
	 * <p>
	 * 字节与字符串编解码
	 * </p>
	 */
	private static class ByteCodec {

		/**
		 * ISO-8859-1 maps each byte 0–255 to exactly one char and back. The IV therefore survives
		 * being turned into text, which UTF-8 would not guarantee for arbitrary bytes.
		 */
		public static String toIsoString(byte[] bytes) {
			return new String(bytes, StandardCharsets.ISO_8859_1);
		}

		public static String toUtf8String(byte[] bytes) {
			return new String(bytes, StandardCharsets.UTF_8);
		}

		public static byte[] toIsoBytes(String content) {
			return content.getBytes(StandardCharsets.ISO_8859_1);
		}

		public static byte[] toUtf8Bytes(String content) {
			return content.getBytes(StandardCharsets.UTF_8);
		}
	}

	/*
	 * <p>
	 * 密文有效部分
	 * </p>
	 */
	public static class CipherPayload {
		String cipherText;
		byte[] iv;

		public CipherPayload(String content) {
			// Null or empty input leaves both fields null, so decrypt fails when building the IV
			// spec and returns null.
			if (!TextUtils.isEmpty(content)) {
				int separatorIndex;
				// Base64 output never contains '[', so the first "[i]" is the separator. For
				// "QUJD[i]xyz" the ciphertext is "QUJD" and the IV is the bytes of "xyz". Without
				// "[i]", indexOf gives -1 and substring throws.
				this.cipherText = content.substring(
						0,
						(separatorIndex = content.indexOf("[i]"))
				);
				this.iv = ByteCodec.toIsoBytes(content.substring(separatorIndex + 3));
			}
		}

		public CipherPayload(String cipherText, byte[] iv) {
			this.cipherText = cipherText;
			this.iv = iv;
		}

		public String getCipherText() {
			return this.cipherText;
		}

		public byte[] getIv() {
			return this.iv;
		}

		@Override public String toString() {
			// Output has the form "<Base64 ciphertext>[i]<IV as ISO-8859-1 text>", which the
			// one-argument constructor splits.
			return this.cipherText + "[i]" + ByteCodec.toIsoString(this.iv);
		}
	}
}
