/*
 * Declares an empty class that its private constructor keeps from outside instantiation.
 */
package com.intellij.platform.split.connection.collector

class StateConstants private constructor()
