/*
 * Encrypts a file with AES in CBC mode with PKCS5 padding, and decrypts a stream back into a file,
 * using a shared 64-byte header layout. encryptFile writes 4 zero bytes, a fresh 16-byte IV from
 * getIv, then 4 and 40 more zero bytes, followed by the ciphertext. decryptFile skips 4 bytes,
 * reads the IV, skips 44 bytes and decrypts the rest. Both build their Cipher through
 * initAESCipher from the key string's bytes and the IV. When an exception is caught, each method
 * deletes its output file and returns null.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    /**
     * 算法-默认
     */
    private static final String DEFAULT_ALGORITHM = "AES";
    /**
     * 算法/模式/补码方式
     */
    private static final String DEFAULT_FULL_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 文件加密
     *
     * @param key 密钥
     * @param uploadFile 需要加密的文件
     * @param encryptFilePath 加密后的文件输出路径
     */
    public static File encryptFile(String key, File uploadFile, String encryptFilePath){
        File encryptFile = null;
        FileOutputStream out = null;
        FileInputStream in = null;
        boolean failed = false;
        try {
            encryptFile = new File(encryptFilePath);
            // Only an existing regular file is encrypted; otherwise null is returned before
            // anything is created, and the finally block finds both streams still null.
            if (uploadFile.exists() && uploadFile.isFile()) {
                //判断存储加密文件的文件夹是否存在 没有则创建
                if (!encryptFile.getParentFile().exists()) {
                    encryptFile.getParentFile().mkdirs();
                }
                //创建文件
                encryptFile.createNewFile();

                in = new FileInputStream(uploadFile);
                // Opened without append, so any bytes already in the target file are replaced by
                // the header and ciphertext.
                out = new FileOutputStream(encryptFile);

                //iv 长度16位
                byte[] iv = getIv();
                // The key string's bytes become the AES key, so they must number 16, 24 or 32;
                // otherwise initAESCipher returns null.
                final Cipher cipher = initAESCipher(iv, key, Cipher.ENCRYPT_MODE);
                // Encryption happens as the stream is read, and the padded final block comes out
                // when the input ends. So n plaintext bytes yield 16 * (n / 16 + 1) bytes: for n =
                // 1000 that is 1008, and the whole file is 64 + 1008 = 1072 bytes.
                final CipherInputStream cis = new CipherInputStream(in, cipher);

                byte[] buffer = new byte[1024];
                int count;

                //写入空白位
                byte[] blankFour = new byte[4];
                // Header offsets: bytes 0 to 3 are zero, 4 to 19 hold the IV, and 20 to 63 are
                // zero. decryptFile reads the IV at offset 4 and starts decrypting at offset 64,
                // so these sizes must change together.
                out.write(blankFour);
                //写入iv
                out.write(iv);
                //写入空白位
                blankFour = new byte[4];
                out.write(blankFour);
                //写入空白位40
                byte[] blankFourty = new byte[40];
                out.write(blankFourty);
                out.flush();

                //循环读取文件流写入加密流
                while ((count = cis.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    out.flush();
                }
                cis.close();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any exception caught above can leave a partial output file, which is deleted here so
        // callers never receive truncated ciphertext.
        if (failed && encryptFile != null) {
            encryptFile.delete();
            return null;
        }
        return encryptFile;
    }

    /**
     * 初始化算法
     * @param iv 初始向量
     * @param key 密钥
     * @param mode 加密或者解密
     * @return 初始化后的Cipher，失败时为null
     */
    private static Cipher initAESCipher(byte[] iv, String key, int mode) {
        // Only the four checked setup exceptions are caught and logged, which turns a wrong-length
        // key or IV into a null return; unchecked exceptions reach the caller's catch block.
        try {
            final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), DEFAULT_ALGORITHM);
            final Cipher cipher = Cipher.getInstance(DEFAULT_FULL_ALGORITHM);
            cipher.init(mode, secretKeySpec,ivParameterSpec);
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * nextInt(3) only yields 0 to 2, so every iteration appends exactly one ASCII digit or letter,
     * and getBytes returns the 16 bytes CBC needs as its IV.
     */
    public static byte[] getIv() {
        StringBuilder sb = new StringBuilder();
        Random secureRandom = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            switch (secureRandom.nextInt(3)) {
                case 0:
                    sb.append(secureRandom.nextInt(10));
                    break;
                case 1:
                    sb.append((char) (secureRandom.nextInt(25) + 65));
                    break;
                case 2:
                    sb.append((char) (secureRandom.nextInt(25) + 97));
                    break;
                default:
                    break;
            }
        }
        return sb.toString().getBytes();
    }

    /**
     * Writes the plaintext of the encryptFile layout into decriptFile and closes in_stream on
     * every path, so the caller must not reuse that stream.
     */
    public static File decryptFile(String key, InputStream in_stream, File decriptFile) {
        FileOutputStream out_stream = null;//解密文件流
        boolean failed = false;
        try {
            if (!decriptFile.getParentFile().exists()) {
                decriptFile.getParentFile().mkdirs();
            }
            decriptFile.createNewFile();//创建文件
            out_stream = new FileOutputStream(decriptFile);

            //文件头：空白4位 + iv 16位 + 空白4位 + 空白40位
            byte[] ivBytes = new byte[16];
            // Skips the 4 leading zero bytes so that the next read starts at the IV at offset 4.
            in_stream.skip(4);
            //获取iv
            if (in_stream.read(ivBytes) != 16) {
                // An input too short to supply a full 16-byte IV ends here, and the catch block
                // deletes the output file.
                throw new IOException("iv length error");
            }
            //需要略过44个字节，是无效信息
            in_stream.skip(44);
            // The IV read from the header and the same key string rebuild the cipher in decrypt
            // mode; 4 + 16 + 44 puts the stream at offset 64, the first ciphertext byte.
            Cipher cipher = EncryptUtils.initAESCipher(ivBytes, key, Cipher.DECRYPT_MODE);
            final CipherOutputStream cos = new CipherOutputStream(out_stream, cipher);
            int count;
            byte[] bs = new byte[1024];
            // Each chunk is decrypted as it is written, while CipherOutputStream holds back the
            // last block until close so that the padding can be checked.
            while ((count = in_stream.read(bs)) >= 0) {
                cos.write(bs, 0, count);
            }
            // Closing applies the final block and removes PKCS5 padding. A bad key or corrupted
            // data surfaces here and the output file is discarded.
            cos.close();

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            if (in_stream != null) {
                try {
                    in_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out_stream != null) {
                try {
                    out_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (failed) {
            decriptFile.delete();
            return null;
        }
        return decriptFile;
    }
}
