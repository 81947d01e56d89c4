package com.jetbrains.thinclient.comms

/**
 * The window that shows the progress of a first connection.
 */
class ConnectionProgressWindow
