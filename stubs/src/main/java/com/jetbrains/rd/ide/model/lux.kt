// Stand-in for the host's generated remote-UI ("lux") models: panels and windows with sizes, cursor, local
// components, graphics, visibility and position; draw operations, events and icons.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.RdCall
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxDimension(val width: Int, val height: Int)
data class LxPoint(val x: Int, val y: Int)
data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxGraphicsConfiguration(val scale: Double, val bounds: LxRectangle)

enum class LuxLayoutSource { Frontend, Backend }

open class LxDrawCommand
class LxDrawTextCommand(val text: String, val x: Int, val y: Int) : LxDrawCommand()
class LxDrawOperation(val command: LxDrawCommand)

/** The draw operations of a panel, sent by the host. */
class LxGraphics {
  val operations: Signal<LxDrawOperation> = Signal()
}

open class LxEvent(val name: String)

class IconModel(val id: String)

open class LxLocalComponent(val location: String) {
  val bounds: IProperty<LxRectangle> = Property(LxRectangle(0, 0, 0, 0))
  val visible: IProperty<Boolean> = Property(true)
}

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize: IProperty<LxDimension> = Property(LxDimension(0, 0))
  val maximumSize: IProperty<LxDimension> = Property(LxDimension(Short.MAX_VALUE.toInt(), Short.MAX_VALUE.toInt()))
  val preferredSize: IProperty<LxDimension> = Property(LxDimension(0, 0))
  val cursor: IProperty<LxCursor> = Property(LxCursor(0))
  val localComponents: ViewableMap<Int, LxLocalComponent> = ViewableMap()
  val graphics: LxGraphics = LxGraphics()
  val graphicsConfiguration: IProperty<LxGraphicsConfiguration?> = Property(null)
  val visible: IOptProperty<Boolean> = OptProperty()
  val position: IOptProperty<LxPoint> = OptProperty()
  val size: IOptProperty<LxDimension> = OptProperty()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)
