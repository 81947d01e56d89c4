// Stand-in for the IDE host's HTTP error response: its status code and a message to show.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) : IOException("$responseCode: $presentableMessage")
