// Stand-in for the host's lifetime of a project: the stand-in host never closes its projects.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UnusedReceiverParameter")
val Project.lifetime: Lifetime get() = Lifetime.Eternal
