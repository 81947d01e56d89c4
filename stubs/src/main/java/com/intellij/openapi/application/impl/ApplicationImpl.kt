// Stand-in for the IDE host's application implementation: it keeps the application's user data.
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application
import com.intellij.openapi.util.UserDataHolderBase

abstract class ApplicationImpl : UserDataHolderBase(), Application
