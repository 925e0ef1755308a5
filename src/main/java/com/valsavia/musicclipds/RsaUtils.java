/*
 * Encrypts a UTF-8 string with an RSA public key supplied as a Base64 X.509-encoded string.
 * encryptWithPublicKey first builds the key through loadPublicKey, then splits the text into
 * chunks small enough for PKCS#1 v1.5 padding and joins the ciphertext of every chunk.
 */
package com.valsavia.musicclipds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * Returns the joined ciphertext, or null if loading the key, encoding or any chunk fails; the
     * exception goes to ExceptionLogger. An empty string gives an empty array because the loop
     * never runs.
     */
    public static byte[] encryptWithPublicKey(String str, String publicKeyString) {
        ByteArrayOutputStream bytesOutputStream = null;
        byte[] bytes;

        try {
            PublicKey publicKey = loadPublicKey("RSA", publicKeyString);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] originalBytes = str.getBytes("UTF-8");
            // PKCS#1 padding takes 11 bytes of each key-sized block (Cipher.getBlockSize() is 0 for RSA).
            int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
            bytesOutputStream = new ByteArrayOutputStream();

            // With a 2048-bit modulus, blockSize is 256 - 11 = 245, so 600 input bytes go in as
            // chunks of 245, 245 and 110. Each chunk yields a 256-byte block, 768 bytes in total.
            for (int i = 0; i < originalBytes.length; i += blockSize) {
                bytesOutputStream.write(cipher.doFinal(originalBytes, i,
                        originalBytes.length - i < blockSize ? originalBytes.length - i : blockSize));
            }
            bytes = bytesOutputStream.toByteArray();
        } catch (Exception e) {
            ExceptionLogger.log(e);
            bytes = null;
        } finally {
            if (bytesOutputStream != null) {
                try {
                    bytesOutputStream.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }
        return bytes;
    }


    /**
     * 从字符串中加载公钥
     *
     * @param algorithm       算法
     * @param publicKeyString 公钥数据字符串
     * @return PublicKey
     * @throws Exception 加载公钥时产生的异常
     */
    public static PublicKey loadPublicKey(String algorithm, String publicKeyString)
            throws NoSuchAlgorithmException, Exception {
        // X509EncodedKeySpec expects the decoded bytes to be a DER SubjectPublicKeyInfo structure.
        byte[] bytes = Base64Utils.decode(publicKeyString);

        X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        return keyFactory.generatePublic(encodedKeySpec);
    }
}
