package com.veltarel.base.communal.bean;

/**
 * Real-name input handed to the channel by checkRealNameInfo. The union layer only passes it on;
 * the channel module reads what it needs.
 */
public class CheckRealNameInfo {
}
