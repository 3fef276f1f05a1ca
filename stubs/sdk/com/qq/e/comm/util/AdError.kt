// Stand-in for the GDT ad SDK's error value.
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
