package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/**
 * The last pings to the host while [connected]: straight over the wire ([pingDirect]) and through the host's UI thread
 * ([pingUiThread]); none is known before one is measured.
 */
class ProtocolPingTracker(lifetime: Lifetime, model: CodeWithMeDiagnosticsModel, connected: IPropertyView<Boolean>) {
  val pingDirect: IPropertyView<Int?> = Property(null)

  val pingUiThread: IPropertyView<Int?> = Property(null)
}
