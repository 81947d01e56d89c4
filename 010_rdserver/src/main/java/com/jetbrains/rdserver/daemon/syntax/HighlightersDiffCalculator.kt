/*
 * Compares two highlighter sequences by stepping two THighlighterIterator cursors together,
 * returning the old-only or changed entries beside the new-only or changed ones; toList drains one
 * iterator.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData
import java.util.ArrayList
import java.util.Arrays

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>,
                               iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val oldHighlighters: MutableList<TOld> = ArrayList()
  val newHighlighters: MutableList<TNew> = ArrayList()
  while (!old.atEnd() || !iterator.atEnd()) {
    // An old entry starting before the current new one, or any old entry once the new side ends,
    // goes only to the old list, e.g. old start 5 against new start 8.
    while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
      oldHighlighters.add(old.current)
      old.advance()
    }
    // A new entry ending before the current old end goes only to the new list.
    while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
      newHighlighters.add(iterator.current)
      iterator.advance()
    }
    // The outer loop then drains whichever side remains.
    if (old.atEnd() || iterator.atEnd()) continue
    // identical highlighters on both sides are skipped, differing ones are reported on both sides
    if (old.start != iterator.start || old.end != iterator.end ||
        !Arrays.equals(old.textAttributesKeys, iterator.textAttributesKeys)) {
      oldHighlighters.add(old.current)
      newHighlighters.add(iterator.current)
    }
    // Both cursors pass the compared pair, matched or not.
    iterator.advance()
    old.advance()
  }
  assert(old.atEnd() && iterator.atEnd())
  return Pair(oldHighlighters, newHighlighters)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
  val result: MutableList<T> = ArrayList()
  try {
    while (!atEnd()) {
      result.add(current)
      advance()
    }
  }
  finally {
    // Runs even if current or advance throws.
    dispose()
  }
  return result
}
