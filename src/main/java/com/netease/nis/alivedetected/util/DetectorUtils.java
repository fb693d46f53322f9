/*
 * Static helpers for the liveness detector: copying an asset tree to disk, reading the local IP
 * and the Wi-Fi DHCP DNS servers, mapping action codes to ActionType, writing an OpenCV frame as
 * JPEG, and uploading a captured image. The upload path runs through uploadImage, which picks the
 * token and object name by action index, then uploadFile, which sets the accelerator configuration
 * and starts an HTTPS put whose outcome reaches the caller's ResponseCallBack. The only state
 * shared between calls is that global accelerator configuration.
 */
package com.netease.nis.alivedetected.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.netease.cloud.nos.yidun.core.AcceleratorConf;
import com.netease.cloud.nos.yidun.core.CallRet;
import com.netease.cloud.nos.yidun.core.Callback;
import com.netease.cloud.nos.yidun.core.UploadTaskExecutor;
import com.netease.cloud.nos.yidun.core.WanAccelerator;
import com.netease.cloud.nos.yidun.core.WanNOSObject;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.entity.GetConfigResponse;
import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;

public class DetectorUtils {
    private static final String TAG = "AliveDetector";

    /**
     * A path with children is treated as a directory and copied recursively; one with none is
     * streamed as a file in 1 KB chunks. Any exception is logged and yields false.
     */
    public static boolean copyAssets(Context context, String assetDir, String dir) {
        try {
            String[] files = context.getAssets().list(assetDir);

            if (files.length > 0) {
                File fileDir = new File(dir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // The &= keeps copying after a failure but still returns false. For example, with
                // three files where the second fails, the other two are copied and the result is
                // false.
                boolean copied = true;
                for (String file : files) {
                    copied &= copyAssets(context, assetDir + File.separator + file, dir + File.separator + file);
                }
                return copied;
            } else {
                InputStream is = context.getAssets().open(assetDir);

                byte[] buffer = new byte[1024];
                int count;
                // In this branch dir is the full path of the target file, not a directory.
                File outFile = new File(dir);

                FileOutputStream fos = new FileOutputStream(outFile);
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                is.close();
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "复制文件失败:" + e.toString());
            return false;
        }
    }

    /**
     * On mobile data, returns the first non-loopback IPv4 address found on any interface. On
     * Wi-Fi, converts the connection's integer address. Returns null when there is no connection,
     * another network type, or a SocketException.
     */
    public static String getLocalIp(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();// 获得网络接口

                    while (eni.hasMoreElements()) {// 遍历接口
                        NetworkInterface ni = eni.nextElement();// 得到网络接口
                        Enumeration<InetAddress> ias = ni.getInetAddresses();// 获得接口上的地址,返回给定接口绑定的每个
                        // Internet 地址的
                        // InetAddress 对象的枚举。

                        while (ias.hasMoreElements()) {
                            InetAddress ia = ias.nextElement();

                            // 只返回非回环的IPv4地址
                            if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                                return ia.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e2) {
                    e2.printStackTrace();
                }
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address integer keeps the first octet in its low byte, which is the
                // order intToIp reads.
                int ipInt = wifiInfo.getIpAddress();
                return intToIp(ipInt);
            }
        }

        return null;
    }

    /**
     * Codes 0 to 4 map to head and face actions, while 5 and 6 map to the error and passed states.
     * Any other string, or null, returns null.
     */
    public static ActionType toActionType(String actionIndex) {
        if ("0".equals(actionIndex)) {
            return ActionType.ACTION_STRAIGHT_AHEAD;
        } else if ("1".equals(actionIndex)) {
            return ActionType.ACTION_TURN_HEAD_TO_RIGHT;
        } else if ("2".equals(actionIndex)) {
            return ActionType.ACTION_TURN_HEAD_TO_LEFT;
        } else if ("3".equals(actionIndex)) {
            return ActionType.ACTION_OPEN_MOUTH;
        } else if ("4".equals(actionIndex)) {
            return ActionType.ACTION_BLINK_EYES;
        } else if ("5".equals(actionIndex)) {
            return ActionType.ACTION_ERROR;
        } else if ("6".equals(actionIndex)) {
            return ActionType.ACTION_PASSED; // 通过
        }
        return null;
    }

    /**
     * Encodes the frame to JPEG in memory and then writes the bytes through a file channel. An
     * IOException is printed and turns into false.
     */
    public static boolean saveImage(Mat matImage, File file) {
        try {
            MatOfByte buf = new MatOfByte();
            Imgcodecs.imencode(".jpg", matImage, buf);
            byte[] byteArray = buf.toArray();
            if (byteArray != null && byteArray.length != 0) {
                FileOutputStream fos = new FileOutputStream(file);
                FileChannel outChannel = fos.getChannel();

                outChannel.write(ByteBuffer.wrap(byteArray));
                outChannel.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getDnsInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // The result has the form "dns1:a.b.c.d dns2:a.b.c.d", with each server converted by
            // intToIp.
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String dns1 = intToIp(dhcpInfo.dns1);
            String dns2 = intToIp(dhcpInfo.dns2);
            return new StringBuilder()
                    .append("dns1:")
                    .append(dns1)
                    .append(" dns2:")
                    .append(dns2)
                    .toString();
        }
        return null;
    }

    /**
     * Reads the low byte as the first octet. For example, 0x0101A8C0 gives 192.168.1.1. Masking
     * each shift with 0xff also handles negative values.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "."
                + ((i >> 8) & 0xff) + "." + ((i >> 16) & 0xff) + "." + (i >> 24 & 0xff);
    }

    public static void uploadImage(Context context, String filePath, GetConfigResponse.NosConfig nosConfig, int actionIndex, final HttpUtil.ResponseCallBack callback) {
        WanNOSObject nosObject = new WanNOSObject();
        nosObject.setNosBucketName(nosConfig.getBucketName());
        String uploadToken;
        Log.d(TAG, "actionIndex:" + actionIndex);
        // Index 0 means the avatar photo, and index n from 1 up uses checkImageDatas[n-1]; for
        // example, index 2 reads element 1. An index beyond the array throws.
        if (actionIndex == 0) {
            uploadToken = nosConfig.getAvatarData().getXNosToken();
            nosObject.setNosObjectName(nosConfig.getAvatarData().getObjectName());
        } else {
            uploadToken = nosConfig.getCheckImageDatas()[actionIndex - 1].getXNosToken();
            nosObject.setNosObjectName(nosConfig.getCheckImageDatas()[actionIndex - 1].getObjectName());
        }

        uploadFile(context, nosObject, uploadToken, filePath, callback);
    }

    public static UploadTaskExecutor uploadFile(final Context context, WanNOSObject object, String uploadToken, String filePath, final HttpUtil.ResponseCallBack callback) {
        object.setContentType("image/jpeg");
        object.setUploadToken(uploadToken);
        File file = new File(filePath);
        AcceleratorConf cfg = new AcceleratorConf();
        // Chunks are 32 KB. setConf is static, so this configuration applies to every later upload
        // as well.
        cfg.setChunkSize(32 * 1024);
        WanAccelerator.setConf(cfg);
        // 构建上传任务
        UploadTaskExecutor task = WanAccelerator.putFileByHttps(context, file, file.getAbsoluteFile(), null, object, new Callback() {
            @Override
            public void onSuccess(CallRet result) {
                // On success the caller receives the raw response text.
                callback.onSuccess(result.getResponse());
            }

            @Override
            public void onFailure(CallRet result) {
                Logger.e(TAG, "on failure code: " + result.getHttpCode() + ", msg:" + result.getResponse() + ", context:" + result.getUploadContext() + ", param:" + result.getFileParam());
                // Every upload failure reaches the caller as error code 3, together with the
                // response text.
                callback.onError(3, result.getResponse());
            }

            @Override
            public void onProcess(Object object, long current, long total) {
                Logger.d(TAG, "on process: " + current + ", total: " + total);
            }

            @Override
            public void onUploadContextCreate(Object object, String oldUploadContext, String newUploadContext) {
                Logger.d(TAG, "context create: " + object + ", newUploadContext: " + newUploadContext);
            }

            // A cancelled upload sends nothing to the caller's callback.
            @Override
            public void onCanceled(CallRet result) {

            }
        });
        // uploadImage ignores the returned task.
        return task;
    }
}
