package com.jetbrains.ls.responses;

/**
 * The answer to a ticket prolongation.
 */
public class ProlongTicketResponse extends AbstractFloatingResponse {
}
