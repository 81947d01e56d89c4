package com.jetbrains.ls.responses;

/**
 * An answer to a floating-licence ticket request.
 */
public abstract class AbstractFloatingResponse extends AbstractResponse {
}
