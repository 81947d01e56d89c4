package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientAttributes
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  private val global = ForwardedPortImpl.create(8080, emptySet(), PortConfiguration.TcpForwarding(PortConfiguration.TcpForwarding.Type.GLOBAL), PortPresentation())
  private val direct = ForwardedPortImpl.create(3000, emptySet(), PerClientTcpForwardingConfigurationImpl(PerClientAttributes(3001)), PortPresentation())
  private val reversed = ForwardedPortImpl.create(5432, emptySet(), PerClientTcpReversedForwardingConfigurationImpl(PerClientAttributes(6000)), PortPresentation())
  private val exposed = ForwardedPortImpl.create(9000, emptySet(), PortConfiguration.UrlExposure("https://example.org"), PortPresentation())
  private val ports = listOf(global, direct, reversed, exposed)

  @Test
  fun filtersByDirection() = with(ForwardedPortsFilter) {
    assertEquals(listOf(global, direct), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(reversed), ports.filterPortsByDirection(PortDirectionType.REVERSED))
  }

  @Test
  fun hostAndClientSidesSwapForReversedPorts() {
    assertEquals(listOf(direct), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 3000))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 6000))
    assertEquals(listOf(direct), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 3001))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 5432))
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 9000), "exposed ports are not forwarded")
  }

  @Test
  fun filtersByTargetAndCounterpartNumber() {
    assertEquals(listOf(global), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 8080))
    assertEquals(emptyList<Any>(), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, 8080))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 6000))
  }
}
