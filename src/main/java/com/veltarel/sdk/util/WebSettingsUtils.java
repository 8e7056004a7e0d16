package com.veltarel.sdk.util;

/**
 * The channel SDK's name for the union layer's WebView set-up.
 */
public class WebSettingsUtils extends com.veltarel.base.communal.utils.various.WebSettingsUtils {
}
