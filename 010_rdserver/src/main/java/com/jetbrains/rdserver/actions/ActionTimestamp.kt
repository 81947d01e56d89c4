package com.jetbrains.rdserver.actions

/**
 * Names a data-context value that a client's action request carries as a timestamp model of type [M].
 */
class ActionTimestampKey<T : ActionTimestamp<M>, M>(val name: String)

/**
 * A data-context value sent with a client's action request as its [model], recreated on the host by [getData].
 */
abstract class ActionTimestamp<M>(val key: ActionTimestampKey<*, M>, val model: M) {
  open fun getData(): Any? = null
}
