/*
 * Adds no fields, so a log response carries only the shared BaseResultInfo fields.
 */
package com.veltarel.base.communal.bean;

public class LogStatus extends BaseResultInfo {
}
