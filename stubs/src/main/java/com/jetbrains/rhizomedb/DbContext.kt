// Stand-in for the kernel's database and its context: no database is ever bound here.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock

class DB(val clock: VectorClock?)

class DbContext {
  companion object {
    fun isBound(): Boolean = false
  }
}
