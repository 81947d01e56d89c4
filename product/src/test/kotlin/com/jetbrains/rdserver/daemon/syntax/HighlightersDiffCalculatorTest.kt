package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private fun highlighter(start: Int, end: Int, key: String) =
    RangeHighlighter(start, end).apply { textAttributesKeys = arrayOf(TextAttributesKey(key)) }

  @Test
  fun reportsChangedRemovedAndAddedHighlighters() {
    val same = highlighter(0, 5, "KEYWORD")
    val recoloredOld = highlighter(10, 15, "STRING")
    val removed = highlighter(20, 25, "NUMBER")
    val recoloredNew = highlighter(10, 15, "COMMENT")
    val added = highlighter(30, 35, "NUMBER")

    val (old, new) = calculateDiff(RangeHighlighterIterator(listOf(removed, same, recoloredOld)),
                                   RangeHighlighterIterator(listOf(highlighter(0, 5, "KEYWORD"), recoloredNew, added)))

    assertEquals(listOf(recoloredOld, removed), old)
    assertEquals(listOf(recoloredNew, added), new)
  }

  @Test
  fun toListWalksInRangeOrder() {
    val first = highlighter(1, 2, "A")
    val second = highlighter(3, 4, "B")
    assertEquals(listOf(first, second), RangeHighlighterIterator(listOf(second, first)).toList())
  }
}
