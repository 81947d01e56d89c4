/*
 * Collects the on-screen regions of two kinds of controls into translucent overlays drawn over
 * drawComponent. A BeControl is a JComponent carrying a certain client property or a
 * BeControlsAccessibleJPanel, and a lux control is a LuxFrontendPanel. The caller passes each
 * component with its ancestor chain to handleComponent and then calls paint once; the three shapes
 * are the state built up between those calls. A control nested in one of its own kind is merged
 * into the outer one, and a control inside the other kind cuts a hole in the outer shape. Tree,
 * table and list cells are found by laying out their renderers, and registry keys and property
 * names come from the cached table behind decodeString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * One instance serves one paint pass; every rectangle it stores is in drawComponent's coordinate
 * space.
 */
private class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D
) {
  /**
   * Union of BeControl regions, minus holes cut for lux controls or plain components nested
   * inside.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of lux controls found inside a BeControl, stroked opaquely in paint.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped; the nearest remaining Be or lux control counts as
    // the parent. With none found, parent is null and both checks on it return false.
    val parent = parents.skip(1).find { it.isLuxControl() || it.isBeControl() }
    val beControl = component.isBeControl()
    val luxControl = component.isLuxControl()
    val beControlParent = parent.isBeControl()
    val luxControlParent = parent.isLuxControl()
    if (beControl && beControlParent) {
      // skip BeControls nested in another BeControl
      return
    }
    if (luxControl && luxControlParent) {
      // skip lux controls nested in another lux control
      return
    }

    // Subtracting only removes area already added, so an enclosing control must be handled before
    // its children, or its later add covers the hole again.
    if (beControl) {
      val rectangle = component.visibleBounds(drawComponent)
      beControlShape.add(Area(rectangle))

      // if beControl is inside luxControl,
      // luxControl should be excluded so that beControl may be visible
      if (luxControlParent) {
        luxControlShape.subtract(Area(rectangle))
      }
      return
    }
    if (luxControl) {
      val rectangle = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(rectangle))

      // if luxControl is inside beControl, it is outlined
      // and beControl is excluded so that luxControl may be visible
      if (beControlParent) {
        // Passing false keeps each outline a separate subpath rather than joining it to the
        // previous rectangle.
        beControlLine.append(rectangle, false)
        beControlShape.subtract(Area(rectangle))
      }
      return
    }

    // A plain component inside a lux control is removed from both shapes, so nothing is drawn over
    // it.
    if (luxControlParent) {
      // a plain component inside luxControl
      // is excluded from the luxControl area
      val rectangle = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(rectangle))
      // and from the beControl area as well
      beControlShape.subtract(Area(rectangle))
      return
    }

    if (beControlParent) {
      // components inside a BeControl are skipped
      return
    }
    // special highlight logic for renderer components
    handleRenderersIfNeeded(component)
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this flag is off, the loops below break after the first tree or list row, or after all
    // columns of the first table row; a 10×3 table then yields 3 renderer calls instead of 30.
    val preciseHighlighting = Registry.get(decodeString(-1482347965, -1482339000, 1482353767)).asBoolean()
    when (component) {
      is JTree -> {
        for (i in 0 until component.rowCount) {
          val value = component.getPathForRow(i).lastPathComponent
          // The renderer is prepared as an unselected, collapsed, unfocused leaf; setting its
          // bounds to the row rectangle gives handleRenderer the cell's position and size.
          val cellRenderer = component.cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, i, false)
          cellRenderer.bounds = component.getRowBounds(i)
          handleRenderer(component, cellRenderer, value, preciseHighlighting)
          if (!preciseHighlighting) {
            break
          }
        }
      }
      is JTable -> {
        for (i in 0 until component.rowCount) {
          for (j in 0 until component.columnCount) {
            val value = component.getValueAt(i, j)
            val cellRenderer = component.getCellRenderer(i, j).getTableCellRendererComponent(component, value, false, false, i, j)
            cellRenderer.bounds = component.getCellRect(i, j, false)
            handleRenderer(component, cellRenderer, value, preciseHighlighting)
          }
          if (!preciseHighlighting) {
            break
          }
        }
      }
      is JList<*> -> {
        for (i in 0 until component.model.size) {
          val value = component.model.getElementAt(i)
          @Suppress("UNCHECKED_CAST")
          val cellRenderer = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, value, i, false, false)
          cellRenderer.bounds = component.getCellBounds(i, i)
          handleRenderer(component, cellRenderer, value, preciseHighlighting)
          if (!preciseHighlighting) {
            break
          }
        }
      }
    }
  }

  /**
   * Adds to the shapes either each Be or lux control drawn inside one cell, or the whole visible
   * component, coloured by the first control found.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val allChildren = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
    val childrenControls = allChildren
      .filter { it.isVisible }
      .filter { it.isLuxControl() || it.isBeControl() }

    // Cells whose value is itself BeControl data skip the per-child pass and get the
    // whole-component treatment below.
    if (preciseHighlighting && !nodeValue.isBeControlData()) {
      // Layout the renderer component, that has been populated with the nodeValue
      // so that all visible paintable controls may be found in the next step and highlighted.
      UIUtil.layoutRecursively(rendererComponent)
      // Find intersection of the renderer component to be highlighted
      // with the original component that is observed and handled by the highlighter
      val rectangle = rendererComponent.bounds.intersection(component.visibleRect)
      // Cells scrolled out of view contribute nothing.
      if (rectangle.isEmpty()) {
        return
      }

      for (child in childrenControls) {
        val area = when {
          child.isBeControl() -> beControlShape
          child.isLuxControl() -> luxControlShape
          else -> continue
        }

        // Child bounds are mapped into renderer coordinates and clipped to the renderer. Example:
        // a 30×10 child at (5,2) in a 100×20 renderer at (0,40) stays (5,2,30,10), becomes
        // (5,42,30,10) after the offset, and is then mapped to drawComponent.
        var rect = SwingUtilities.convertRectangle(child, Rectangle(0, 0, child.width, child.height), rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (rect.isEmpty()) {
          continue
        }
        // Re-calculate rect from the renderer component coordinates to the observed component coordinates,
        // then to the draw component coordinates
        rect.x += rendererComponent.x
        rect.y += rendererComponent.y
        rect = SwingUtilities.convertRectangle(component, rect, drawComponent)
        area.add(Area(rect))
      }
      return
    }

    val rectangle = component.visibleBounds(drawComponent)
    // Pre-order traversal makes this the outermost visible control of the renderer. Both checks
    // accept null, so with no control child only BeControl data adds anything.
    val firstChild = childrenControls.first()
    if (firstChild.isBeControl() || nodeValue.isBeControlData()) {
      beControlShape.add(Area(rectangle))
    } else if (firstChild.isLuxControl()) {
      luxControlShape.add(Area(rectangle))
    }
  }

  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
  }

  fun paint() {
    // Each colour comes from a colour registry value and a separate alpha registry value.
    val luxColor = getColor(
      Registry.get(decodeString(-1153297781, 1153285891, 1153291426)),
      Registry.get(decodeString(-1153297784, 1153277800, 1153291426))
    )
    val beColor = getColor(
      Registry.get(decodeString(-1153297783, 1153286418, 1153291426)),
      Registry.get(decodeString(-1153297778, -1153278111, 1153291426))
    )

    // Lux areas are filled first, so where the two shapes overlap the BeControl colour is drawn on
    // top.
    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beColor
      g.fill(beControlShape)
    }
    // The outline uses the BeControl colour at full opacity so it stays visible over the
    // translucent fills.
    g.color = UIUtil.toAlpha(beColor, 255)
    g.draw(beControlLine)
  }

  private fun Component?.isBeControl(): Boolean =
    this is JComponent && getClientProperty(decodeString(470797510, 470790693, -470807829)) != null || this is BeControlsAccessibleJPanel

  private fun Component?.isLuxControl(): Boolean = this is LuxFrontendPanel

  private fun Any?.isBeControlData(): Boolean = this is BeControl

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // Magenta is the fallback passed to asColor when the registry value yields no colour.
    val color1 = color.asColor(JBColor.MAGENTA)!!
    return UIUtil.toAlpha(color1, alpha.asInteger())
  }

  companion object {
    /**
     * Both tables have 15 slots; decodedStrings fills lazily as decodeString is called.
     */
    private val encodedStrings = arrayOfNulls<String>(15)
    private val decodedStrings = arrayOfNulls<String>(15)
    private val charKeys = intArrayOf(102, 68, 19, 95, 21, 94, 98)
    /**
     * 256 entries indexed by the low byte of an entry's first character, giving the shift
     * subtracted from both starting keys in decodeString.
     */
    private val firstCharKeys = intArrayOf(
      37, 116, 242, 130, 8, 56, 174, 231, 111, 113,
      58, 207, 118, 40, 139, 82, 146, 125, 123, 107,
      66, 217, 94, 33, 189, 23, 12, 156, 221, 67,
      244, 178, 199, 254, 194, 193, 170, 122, 7, 190,
      29, 240, 104, 195, 200, 213, 131, 84, 135, 215,
      124, 236, 209, 175, 210, 55, 95, 44, 96, 152,
      205, 154, 228, 41, 227, 34, 151, 86, 157, 241,
      102, 100, 223, 21, 224, 43, 19, 49, 203, 87,
      120, 158, 11, 27, 28, 167, 204, 148, 255, 30,
      155, 60, 50, 20, 69, 71, 159, 206, 237, 245,
      191, 31, 134, 235, 54, 117, 150, 83, 145, 218,
      90, 212, 52, 165, 136, 185, 63, 10, 142, 75,
      53, 229, 26, 6, 9, 81, 16, 220, 176, 197,
      25, 70, 141, 22, 177, 24, 93, 17, 76, 138,
      14, 62, 214, 230, 173, 91, 51, 42, 59, 98,
      166, 99, 171, 88, 2, 184, 126, 153, 115, 192,
      147, 198, 103, 247, 163, 36, 109, 112, 243, 77,
      183, 32, 186, 172, 246, 61, 143, 216, 149, 182,
      89, 74, 196, 15, 5, 225, 238, 249, 92, 0,
      188, 78, 4, 181, 239, 46, 137, 250, 79, 202,
      1, 132, 97, 252, 140, 219, 234, 39, 72, 222,
      80, 110, 129, 180, 13, 162, 105, 133, 114, 179,
      127, 226, 3, 187, 161, 248, 233, 45, 251, 65,
      48, 121, 201, 211, 208, 169, 119, 47, 253, 106,
      68, 73, 101, 57, 64, 164, 160, 144, 168, 38,
      35, 18, 85, 128, 232, 108
    )

    // Splits the two length-prefixed blobs into the encoded string table
    init {
      // Each segment is XORed per character with xorKey xor charKeys[j % 7]. The character right
      // after a segment gives the next segment's length, and when the first blob runs out the loop
      // restarts on the second blob with a new length and key.
      var count = 0
      var blob = ""
      var segmentLength = 13
      var xorKey = 62
      var offset = -1
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + segmentLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (xorKey xor charKeys[j % 7])).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < blob.length) {
          segmentLength = blob[offset].code
          continue
        }
        if (secondBlob) {
          break
        }
        secondBlob = true
        blob = ""
        segmentLength = 17
        xorKey = 118
        offset = -1
      }
    }

    // Decodes an entry of the encoded string table and caches the result
    private fun decodeString(slotKey: Int, cipherKey: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result must be below 15 to index the tables.
      val slot = (slotKey xor salt xor 0xffffc620.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = firstCharKeys[chars[0].code and 0xff]
        val mixed = cipherKey xor salt
        var evenKey = (mixed and 0xff) - shift
        // Subtraction can go negative, so 256 is added to wrap into a byte, e.g. 10 − 30 = −20
        // becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Even and odd positions use separate keys; after each character its key is rotated
            // right by 3 within 8 bits (9 becomes 33) and XORed with the decoded character, so
            // each key depends on earlier output of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Decoded once per slot, so later calls return the cached string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
