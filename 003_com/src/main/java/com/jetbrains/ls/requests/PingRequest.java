package com.jetbrains.ls.requests;

/**
 * Asks whether the licence server answers.
 */
public class PingRequest extends AbstractRequest {
}
