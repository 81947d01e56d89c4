// Stand-in for the host's remote-UI builder: links, optionally with an action on click.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

fun link(text: String, lifetime: Lifetime, url: String? = null, action: (() -> Unit)? = null): BeLink =
  BeLink(text, url).apply { if (action != null) clicked.advise(lifetime) { action() } }
