// Stand-in for the quiche native library's generated send-info structure: native memory the library fills with the
// destination of a packet to send.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer

@Suppress("ClassName")
class quiche_send_info(@JvmField val memory: Pointer?)
