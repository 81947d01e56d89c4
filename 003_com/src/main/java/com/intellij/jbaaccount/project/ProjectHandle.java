package com.intellij.jbaaccount.project;

/**
 * The project a licence source or an account works for.
 */
public class ProjectHandle {
}
