package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Told of each draw operation once it is applied to the panel's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/** Applies the host's draw operations for a panel to a buffer of the panel's size, and paints the buffer. */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphicsModel: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()
  private var buffer: BufferedImage? = null

  val bitmapSizeInBytes: Long
    get() = buffer?.let { it.width.toLong() * it.height * 4 } ?: 0

  init {
    graphicsModel.operations.advise(lifetime, ::apply)
  }

  /** Makes a new buffer when the panel's size changed. */
  fun updateRenderer() {
    val width = panel.width.coerceAtLeast(1)
    val height = panel.height.coerceAtLeast(1)
    if (buffer?.width != width || buffer?.height != height) {
      buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    }
  }

  private fun apply(operation: LxDrawOperation) {
    if (buffer == null) updateRenderer()
    val g = buffer!!.createGraphics()
    try {
      val command = operation.command
      if (command is LxDrawTextCommand) g.drawString(command.text, command.x, command.y)
    }
    finally {
      g.dispose()
    }
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }
}
