/*
 * Request body pairing a new status with a record's uuid.
 */
package com.obverel.jzqyz.bean.req

data class ReqUpdateNotMsg(val status: Int, val uuid: String)
