package com.jetbrains.ls.responses;

/**
 * The answer to a ping.
 */
public class PingResponse extends AbstractFloatingResponse {
}
