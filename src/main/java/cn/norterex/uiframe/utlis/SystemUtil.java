/*
 * Reads the device brand and model from Build, and checks for a light sensor through the sensor
 * service.
 */
package cn.norterex.uiframe.utlis;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

public class SystemUtil {

    private SystemUtil() {
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * True when the device has no light sensor, as emulators usually have none.
     */
    public static boolean notHasLightSensorManager(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts as no sensor, so this never calls getDefaultSensor on
        // null.
        return manager == null || manager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }
}
