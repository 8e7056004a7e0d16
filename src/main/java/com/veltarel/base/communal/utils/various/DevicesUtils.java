/*
 * Reads hardware hints from the kernel's /proc/cpuinfo text and from the sensor service.
 */
package com.veltarel.base.communal.utils.various;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Hardware hints for the request headers (cpuinfo, has_lightsensor).
 */
public class DevicesUtils {

    /**
     * The "Hardware" (or else the first "model name") value of /proc/cpuinfo; Build.HARDWARE when
     * the file gives neither.
     */
    public static String getSimpleCpuInfo() {
        String modelName = null;
        // try-with-resources closes the reader on the early return as well.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Lines without a colon, such as the blank separators between processor blocks,
                // carry no key and are skipped.
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Hardware wins at once: when a model name line comes first and a Hardware line
                // later, the Hardware value is returned.
                if (key.equals("Hardware")) {
                    return value;
                }
                if (key.equals("model name") && modelName == null) {
                    modelName = value;
                }
            }
        } catch (Exception e) {
            // After a read error the method falls through to the model name found so far, or to
            // Build.HARDWARE.
            Logger.Ex("DevicesUtils", e);
        }
        return modelName != null ? modelName : Build.HARDWARE;
    }

    public static boolean hasLightSensorManager(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }
}
