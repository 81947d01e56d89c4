package com.jetbrains.rdserver.build

/** Relays Build tool window events to clients; its class names the build log. */
class BuildHost
