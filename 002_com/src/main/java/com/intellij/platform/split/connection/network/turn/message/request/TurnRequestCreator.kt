package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.StunException
import org.ice4j.message.Request
import org.ice4j.stack.TransactionID

/** Builds STUN/TURN requests, giving a new transaction id to one that has none; [name] names the request in errors. */
object TurnRequestCreator {
  fun create(name: String, factory: () -> Request): Request {
    try {
      val request = factory()
      if (request.transactionID == null) {
        request.transactionID = TransactionID.createNewTransactionID().bytes
      }
      return request
    }
    catch (e: StunException) {
      throw TurnError("Cannot create the $name request: ${e.message}", e)
    }
  }
}
