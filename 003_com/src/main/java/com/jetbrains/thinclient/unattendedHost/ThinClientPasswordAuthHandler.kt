package com.jetbrains.thinclient.unattendedHost

/**
 * Answers an unattended host's password request for the link [url].
 */
class ThinClientPasswordAuthHandler(val url: String)
