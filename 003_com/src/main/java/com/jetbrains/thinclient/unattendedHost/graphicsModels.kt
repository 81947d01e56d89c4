package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.GraphicsConfiguration

/** The screen a component is shown on, as the host's remote UI takes it: its scale and bounds. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration {
  val b = bounds
  return LxGraphicsConfiguration(defaultTransform.scaleX, LxRectangle(b.x, b.y, b.width, b.height))
}
