/*
 * Keeps each order's raw track on disk as records that are AES/GCM-encrypted one by one and
 * appended as length-prefixed frames. The AES key is derived once from a fixed string and then
 * cached. The constructor picks a writable directory, trying the no-backup directory first and
 * then the files directory, and removes day-old leftovers. startSession sets the single sessionKey
 * that appendRecord, readCurrentTrack, consumeSessionKey, finishSession and clearSessionKey act
 * on. readTrack and deleteTrack take an explicit key, so a track can still be read or removed
 * after its session has been released. The synchronized methods share sessionKey and the cached
 * cipherKey under the instance lock, and appendRecord writes nothing until startSession has
 * succeeded.
 */
package app.meter.order;

import android.content.Context;
import android.util.Log;

import app.toast.AppLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 原始轨迹的加密文件存储。
 * <p>每笔订单的轨迹写入以订单号哈希命名的文件，每条记录单独以 AES/GCM 加密后追加。
 * <p>轨迹目录优先放在 {@link Context#getNoBackupFilesDir()} 下，失败时回退到 files 目录；
 * 创建时删除超过一天的残留轨迹文件。
 * <p>同一时刻只有一笔轨迹处于可写会话。
 */
public final class EncryptedTrackStore {

    private static final String TAG = "EncryptedRawTrack";
    private static final String TRACK_DIR = "raw_track";
    // AES 密钥取该字符串 SHA-256 摘要的前 16 字节
    private static final String TRACK_KEY_MATERIAL = "RAW_TRACK_KEY_PLACEHOLDER";
    /**
     * The IV is the GCM nonce written in front of each record. Because each frame stores its own
     * IV length, readTrack accepts any length from 1 to 32.
     */
    private static final int IV_LENGTH = 12;
    /**
     * This is the largest ciphertext length readTrack accepts, 1024*1024 = 1,048,576 bytes. A
     * larger length prefix is rejected as corrupt before any buffer is allocated.
     */
    private static final int MAX_SEGMENT_LENGTH = 1024 * 1024;

    public final Context context;
    public final File trackDir;
    public final SecureRandom random = new SecureRandom();
    // 当前可写轨迹会话的文件名（订单号哈希），null 表示无可写会话
    public String sessionKey;
    public SecretKey cipherKey;

    /**
     * Each candidate base directory falls through on null, mkdirs failure, an unwritable directory
     * or an exception. If both fail, trackDir stays null, and every method that checks it then
     * returns false or "" or does nothing.
     */
    public EncryptedTrackStore(Context context) {
        this.context = context.getApplicationContext();
        File dir = null;
        try {
            dir = prepareTrackDir(this.context.getNoBackupFilesDir());
        } catch (RuntimeException ignored) {
            // 抛出异常时按目录不可用处理
        }
        if (dir == null) {
            try {
                dir = prepareTrackDir(this.context.getFilesDir());
            } catch (RuntimeException ignored) {
                // 回退路径失败同样按目录不可用处理
            }
        }
        trackDir = dir;
        if (trackDir == null) {
            AppLog.log(Log.WARN, TAG, "创建原始轨迹私有目录失败");
        }
        // 清理最后修改时间超过一天的残留轨迹文件
        File trackDirNow = trackDir;
        if (trackDirNow != null) {
            File[] residual = trackDirNow.listFiles();
            if (residual != null) {
                // The cutoff is now minus 86,400,000 ms. A file last modified 25 hours ago falls
                // below it and is deleted, while a 23-hour-old file is kept. Only regular files
                // are considered and subdirectories are skipped.
                long expiredBefore = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
                for (File stale : residual) {
                    if (stale.isFile() && stale.lastModified() < expiredBefore && !stale.delete()) {
                        AppLog.log(Log.WARN, TAG, "清理过期原始轨迹失败: " + stale.getName());
                    }
                }
            }
        }
    }

    /**
     * 在 baseDir 下创建轨迹目录；目录不可用或不可写时返回 null。
     */
    public final File prepareTrackDir(File baseDir) {
        if (baseDir == null) {
            return null;
        }
        File dir = new File(baseDir, TRACK_DIR);
        try {
            // exists() is checked first because mkdirs() returns false for a directory that is
            // already there, which would otherwise reject a usable directory.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // This rejects a path that exists as a plain file, or a directory the app cannot write
            // to.
            if (!dir.isDirectory() || !dir.canWrite()) {
                return null;
            }
            return dir;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 为订单开启加密写入会话。
     *
     * @param resumable 为 true 时保留同订单号已有轨迹文件并继续追加，
     *                  为 false 时先删除同订单号的旧轨迹文件。
     */
    public synchronized boolean startSession(String orderNo, boolean resumable) {
        if (trackDir == null || orderNo == null || orderNo.length() == 0) {
            return false;
        }
        // The same order number always hashes to the same file name, which is what lets a
        // resumable session keep appending to the earlier file.
        String key = hashFileName(orderNo);
        // This replaces any previous session. Every failure path below resets it to null, so a
        // failed start leaves no writable session at all.
        sessionKey = key;
        File trackFile = trackFile(key);
        if (!resumable && trackFile.exists() && !trackFile.delete()) {
            AppLog.log(Log.WARN, TAG, "清理新订单旧轨迹文件失败");
            sessionKey = null;
            return false;
        }
        try {
            // The key is derived and cached here, so a key failure makes the start fail before any
            // record is appended.
            getCipherKey();
            // When resumable and the file already exists, it is left untouched and later frames
            // are appended after the existing ones.
            if (!trackFile.exists() && !trackFile.createNewFile()) {
                sessionKey = null;
                return false;
            }
            return true;
        } catch (Exception e) {
            AppLog.log(Log.WARN, TAG, "初始化原始轨迹加密文件失败: " + e.getMessage());
            sessionKey = null;
            return false;
        }
    }

    /**
     * 结束当前可写会话并返回其 key；无会话返回 null。
     */
    public synchronized String consumeSessionKey() {
        // The file is kept, so the caller can later pass the returned key to readTrack or
        // deleteTrack.
        String key = sessionKey;
        sessionKey = null;
        return key;
    }

    /**
     * 结束当前可写会话并删除其轨迹文件。
     */
    public synchronized void finishSession() {
        String key = sessionKey;
        sessionKey = null;
        // deleteTrack ignores a null key, so this call is a no-op when no session is open.
        deleteTrack(key);
    }

    /**
     * 丢弃当前可写会话但保留轨迹文件。
     */
    public synchronized void clearSessionKey() {
        sessionKey = null;
    }

    /**
     * 将一条记录加密后追加到当前可写会话的轨迹文件。
     */
    public synchronized boolean appendRecord(String record) {
        String key = sessionKey;
        if (key == null || record == null || record.length() == 0) {
            return false;
        }
        try {
            // GCM needs a distinct nonce for every encryption under the same key, so each record
            // draws a fresh random IV.
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getCipherKey(), new GCMParameterSpec(128, iv));
            // With a 128-bit tag the ciphertext is 16 bytes longer than the plaintext. A 20-byte
            // UTF-8 record becomes 36 bytes, and its frame is 4+12+4+36 = 56 bytes.
            byte[] encrypted = cipher.doFinal(record.getBytes(StandardCharsets.UTF_8));
            // The file is opened in append mode and closed after every record, so each frame is
            // complete on disk before true is returned.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(trackFile(key), true))) {
                // The frame layout is int IV length, IV, int ciphertext length, ciphertext.
                // readTrack parses exactly this order.
                out.writeInt(iv.length);
                out.write(iv);
                out.writeInt(encrypted.length);
                out.write(encrypted);
                out.flush();
                return true;
            }
        } catch (Exception e) {
            AppLog.log(Log.WARN, TAG, "写入加密原始轨迹失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取并解密当前可写会话的轨迹文件。
     */
    public synchronized String readCurrentTrack() {
        // With no open session the key is null, and readTrack returns "".
        return readTrack(sessionKey);
    }

    /**
     * 读取并解密指定 key 的轨迹文件，各条记录以 '|' 连接；文件不存在或读取失败时返回空串。
     */
    public synchronized String readTrack(String fileKey) {
        if (trackDir == null || fileKey == null) {
            return "";
        }
        File trackFile = trackFile(fileKey);
        if (!trackFile.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (DataInputStream in = new DataInputStream(new FileInputStream(trackFile))) {
            // The loop ends cleanly only on EOF at a frame boundary. A file cut inside a frame
            // makes readFully or readInt throw, and the whole read then returns "".
            while (true) {
                int ivLength;
                try {
                    ivLength = in.readInt();
                } catch (EOFException eof) {
                    break;
                }
                if (ivLength <= 0 || ivLength > 32) {
                    throw new IllegalStateException("非法 IV 长度: " + ivLength);
                }
                byte[] iv = new byte[ivLength];
                in.readFully(iv);
                int length = in.readInt();
                if (length <= 0 || length > MAX_SEGMENT_LENGTH) {
                    throw new IllegalStateException("非法记录长度: " + length);
                }
                byte[] encrypted = new byte[length];
                in.readFully(encrypted);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // GCM checks the tag here, so an altered frame or a different key throws. The
                // method then returns "" instead of the records decoded so far.
                cipher.init(Cipher.DECRYPT_MODE, getCipherKey(), new GCMParameterSpec(128, iv));
                String segment = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
                // Records are joined as "a|b". A record that itself contains '|' reads back
                // looking like several records.
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(segment);
            }
        } catch (Exception e) {
            AppLog.log(Log.WARN, TAG, "读取加密原始轨迹失败: " + e.getMessage());
            return "";
        }
        return sb.toString();
    }

    /**
     * 删除指定轨迹文件。
     */
    public synchronized void deleteTrack(String fileKey) {
        if (trackDir == null || fileKey == null) {
            return;
        }
        File trackFile = trackFile(fileKey);
        // A missing file is not an error and is not logged.
        if (trackFile.exists() && !trackFile.delete()) {
            AppLog.log(Log.WARN, TAG, "删除原始轨迹文件失败");
        }
    }

    public final File trackFile(String fileKey) {
        return new File(trackDir, fileKey + ".bin");
    }

    public final SecretKey getCipherKey() throws Exception {
        // The key material is constant, so the derived key is the same in every process and files
        // left by earlier runs can still be decrypted.
        if (cipherKey != null) {
            return cipherKey;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(TRACK_KEY_MATERIAL.getBytes(StandardCharsets.UTF_8));
        // The first 16 bytes of the 32-byte digest give an AES-128 key.
        byte[] keyBytes = Arrays.copyOf(digest, 16);
        cipherKey = new SecretKeySpec(keyBytes, "AES");
        return cipherKey;
    }

    /**
     * 以订单号的 SHA-256 十六进制串作为文件名；摘要失败时退回 hashCode 的十六进制串。
     */
    public final String hashFileName(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // 32 digest bytes become 64 lowercase hex characters, masked so that negative
                // bytes do not sign-extend.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback name has at most 8 hex characters, and different order numbers can
            // share a hashCode and therefore a file.
            return Integer.toHexString(text.hashCode());
        }
    }
}
