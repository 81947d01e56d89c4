// Stand-in for the host's browser helpers: the bytes of a request's POST data.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

fun CefPostData?.asByteArray(): ByteArray? = this?.elements?.fold(ByteArray(0)) { bytes, element -> bytes + element }
