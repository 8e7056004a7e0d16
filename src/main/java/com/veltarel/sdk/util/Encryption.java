package com.veltarel.sdk.util;

/**
 * The channel SDK's name for the one request cipher.
 */
public class Encryption extends com.veltarel.base.communal.utils.encode.Encryption {
}
