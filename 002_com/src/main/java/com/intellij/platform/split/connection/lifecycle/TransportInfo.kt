package com.intellij.platform.split.connection.lifecycle

/**
 * What a connected [Transport2] gives back.
 */
class TransportInfo
