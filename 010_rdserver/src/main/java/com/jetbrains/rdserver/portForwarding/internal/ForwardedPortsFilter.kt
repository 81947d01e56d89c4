/*
 * Selects forwarded ports from a list by direction and, optionally, by a target or counterpart
 * port number. A port counts as direct when its configuration is global or per-client direct, and
 * as reversed only when it is per-client reversed. Every number filter applies one of these two
 * tests first. The backend and frontend filters join a direct match and a reversed match on
 * opposite number fields, so a single port number finds the ports on that side of the connection.
 * Each filter builds a new list in input order, possibly empty, and leaves the receiver unchanged.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * The when has no else branch and must be exhaustive over PortDirectionType, so adding a
   * direction stops this from compiling until it is handled here and in the other dispatchers.
   */
  public fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /**
   * Global ports pass this test along with per-client direct ones, so a global port appears in
   * direct results but never in reversed results.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()

    for (port in this) {
      val isValid = port.configuration.isGlobalForwardedPort || port.configuration.isPerClientDirectForwardedPort

      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  /**
   * Only per-client reversed ports pass, so global ports are excluded here.
   */
  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()

    for (port in this) {
      val isValid = port.configuration.isPerClientReversedForwardedPort
      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  /**
   * Uses the same direction dispatch as filterPortsByDirection and also requires targetPortNumber
   * to equal the given number.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType, targetPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * Same dispatch, matching counterpartPortNumber instead of targetPortNumber.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType, counterpartPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Direct ports are matched on their target number and reversed ports on their counterpart
   * number. Direct matches come first, then reversed ones. For example, with a direct port
   * targeting 8080 and a reversed port whose counterpart is 8080, passing 8080 returns both in
   * that order. The plus operator does no deduplication.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    return filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)
  }

  /**
   * This mirrors the backend filter. Direct ports are matched on their counterpart number and
   * reversed ports on their target number, again with direct matches first.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> {
    return filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)
  }

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()
    for (port in this) {
      var isValid = port.configuration.isGlobalForwardedPort || port.configuration.isPerClientDirectForwardedPort
      // The && short-circuits, so the number is compared only for ports that passed the direction
      // test.
      isValid = isValid && port.targetPortNumber == targetPortNumber

      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()

    for (port in this) {
      var isValid = port.configuration.isGlobalForwardedPort || port.configuration.isPerClientDirectForwardedPort
      isValid = isValid && port.counterpartPortNumber == counterpartPortNumber

      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()

    for (port in this) {
      val isValid = port.configuration.isPerClientReversedForwardedPort && port.targetPortNumber == targetPortNumber

      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val filtered = mutableListOf<ForwardedPort>()

    for (port in this) {
      val isValid = port.configuration.isPerClientReversedForwardedPort && port.counterpartPortNumber == counterpartPortNumber

      if (isValid) {
        filtered.add(port)
      }
    }
    return filtered
  }

  // The same filters in the two-argument form their callers use
  @JvmName("backendForwardedPorts")
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> = ports.filterBackendForwardedPorts(portNumber)

  /**
   * Each extension compiles to a JVM method that takes the list followed by the other arguments.
   * That is the same signature as its two-argument twin, so these distinct JvmName values keep the
   * declarations from clashing.
   */
  @JvmName("frontendForwardedPorts")
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> = ports.filterFrontendForwardedPorts(portNumber)

  @JvmName("forwardedPortsByTargetPortNumber")
  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filterForwardedPortsByTargetPortNumber(direction, portNumber)

  @JvmName("forwardedPortsByCounterpartPortNumber")
  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filterForwardedPortsByCounterpartPortNumber(direction, portNumber)
}
