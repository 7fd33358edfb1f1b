/*
 * Gson reads the parent's children replies into ChildHelper rows through RspModel.
 */
package com.alrotra.parentapp.HELPER;

public class ChildHelperRspModel extends RspModel<ChildHelper> {
}
