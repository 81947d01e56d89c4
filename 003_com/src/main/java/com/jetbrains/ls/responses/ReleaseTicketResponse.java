package com.jetbrains.ls.responses;

/**
 * The answer to a ticket release.
 */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
