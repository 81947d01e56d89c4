// Stand-in for the host platform's conversions between AWT values and the remote-UI models.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun LxDimension.fromLx(): Dimension = Dimension(width, height)
fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)
fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)
fun Dimension.toLx(): LxDimension = LxDimension(width, height)
fun Point.toLx(): LxPoint = LxPoint(x, y)
