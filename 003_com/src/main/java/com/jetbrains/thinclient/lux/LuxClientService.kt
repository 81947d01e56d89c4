package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.Y.I.f
import com.intellij.platform.split.connection.Y.M.l.Y
import java.util.concurrent.ConcurrentHashMap

/** The front end's remote-UI service: the wire statistics of the remote-UI panels, when they are kept. */
class LuxClientService {
  /** Statistics kept in the mode `Y()`; `M(rdid)` is the entry of one entity. */
  class WireStats(private val mode: f) {
    private val entities = ConcurrentHashMap<Long, Y>()

    fun Y(): f = mode

    fun M(rdid: Long): Y = entities.computeIfAbsent(rdid, ::Y)
  }

  @Volatile
  var wireStats: WireStats? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}
