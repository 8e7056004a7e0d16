/*
 * Exercises the demo's TT settings. btn_init_tt writes the trimmed app id and the name into the
 * ys_sdk_config preferences. A blank field brings the empty-parameters toast and leaves the saved
 * values as they were. bt_person_save only shows an unsupported toast.
 */
package com.veltarel.sdk.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.bqiyou.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The demo's TT config (btn_init_tt) saved through SpUtils, its empty-field toast, and bt_person_save. */
@RunWith(RobolectricTestRunner.class)
public class TtConfigTest {

    @Test
    public void savesTtConfigAndToastsOtherwise() {
        MainActivity main = Demo.main();
        SharedPreferences prefs = main.getSharedPreferences("ys_sdk_config", Context.MODE_PRIVATE);

        ((EditText) main.findViewById(R.id.et_tt_app_id)).setText(" 165432 ");
        ((EditText) main.findViewById(R.id.et_tt_app_name)).setText("武侠");
        main.findViewById(R.id.btn_init_tt).performClick();
        // The spaces around " 165432 " are trimmed before storing, leaving "165432".
        assertEquals("165432", prefs.getString("tt_app_id", null));
        assertEquals("武侠", prefs.getString("tt_app_name", null));

        ((EditText) main.findViewById(R.id.et_tt_app_name)).setText("  ");
        // A name made only of spaces is treated as empty, so the trim happens before the empty
        // check.
        main.findViewById(R.id.btn_init_tt).performClick();
        assertEquals("头条参数不能为空！", ShadowToast.getTextOfLatestToast());
        // The rejected click wrote nothing: the earlier name is still stored.
        assertEquals("武侠", prefs.getString("tt_app_name", null));

        main.findViewById(R.id.bt_person_save).performClick();
        assertEquals("不支持", ShadowToast.getTextOfLatestToast());
    }
}
