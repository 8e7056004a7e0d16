/*
 * Checks which channel values PolymerParams holds after Application.onCreate. Values already in
 * shared preferences are used as they stand. When those are blank, the values come from the
 * channel block that apk writes into a minimal APK, and they are written back to preferences.
 * Pointing sourceDir at that file makes startup read it instead of the app's own APK.
 */
package com.veltarel.sdk.demo;

import android.app.Application;

import com.veltarel.base.communal.primary.PolymerParams;
import com.veltarel.base.communal.utils.various.SharePreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * Channel info at app start (MyApplication -> GameSdk.onCreate -> Lm.getPakeageChannelInfo):
 * the values stored on the device, or those of the channel block in the APK's signing block.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    /** An empty zip whose APK Signing Block holds this channel block (Walle, id 0x71777777). */
    private static String apk(String json) throws Exception {
        // The buffer is written little-endian in this order: the signing block's size, one
        // length-id-value pair, the size repeated, the 16-byte APK signing block magic, then a ZIP
        // end-of-central-directory record. JSON beyond about 4000 bytes would overflow the
        // 4096-byte buffer.
        ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The size leaves out the leading size field itself. It counts the pair's 8-byte length,
        // the 4-byte id, the value, and the 24-byte tail (8-byte size plus 16-byte magic). For a
        // 40-byte value that is 8+4+40+24 = 76.
        long size = 8 + 4 + value.length + 24;
        buf.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value);
        buf.putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The end record's central-directory offset is set to this position, just after the magic,
        // which is where APK readers expect the signing block to end.
        int centralDirectory = buf.position();
        buf.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirectory).putShort((short) 0);
        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buf.array(), 0, buf.position());
        }
        return file.getPath();
    }

    private static String params() {
        PolymerParams p = PolymerParams.getInstance();
        return p.getTf_planId() + " " + p.getTf_pfname() + " " + p.getFusionPackageId();
    }

    @Test
    public void storedValuesOrTheApkChannelBlock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's own APK here (target/resources.ap_) has no channel block
        SharePreferencesUtil.setString(app, "tf_planid", "71");
        SharePreferencesUtil.setString(app, "tf_pfname", "pf_stored");
        SharePreferencesUtil.setString(app, "package_id", "4001");
        app.onCreate();
        assertEquals("71 pf_stored 4001", params());

        for (String key : new String[]{"tf_planid", "tf_pfname", "package_id"}) {
            SharePreferencesUtil.setString(app, key, "");
        }
        app.getApplicationInfo().sourceDir = apk("{\"channel\":\"demo\",\"tf_planid\":\"88\",\"tf_pfname\":\"pf_apk\",\"package_id\":\"4002\"}");
        app.onCreate();
        assertEquals("88 pf_apk 4002", params());
        assertEquals("88", SharePreferencesUtil.getString(app, "tf_planid", ""));
    }
}
