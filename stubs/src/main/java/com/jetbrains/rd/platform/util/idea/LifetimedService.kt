// Stand-in for the host's base class of services that own a lifetime.
package com.jetbrains.rd.platform.util.idea

abstract class LifetimedService
