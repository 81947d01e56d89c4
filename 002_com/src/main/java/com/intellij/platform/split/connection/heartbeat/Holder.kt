/*
 * Has only an empty companion object, which extensions can target as Holder.Companion.
 */
package com.intellij.platform.split.connection.heartbeat

class Holder {
  companion object
}
