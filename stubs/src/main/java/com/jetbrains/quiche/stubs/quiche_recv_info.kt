// Stand-in for the quiche native library's generated receive-info structure: holds the source and destination
// socket addresses of a received datagram.
package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer

@Suppress("ClassName")
class quiche_recv_info(
  @JvmField val from: Pointer?,
  @JvmField val from_len: Int,
  @JvmField val to: Pointer?,
  @JvmField val to_len: Int,
)
