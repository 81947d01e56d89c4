package com.intellij.ide.session;

import java.util.concurrent.Future;

/**
 * A consent or login request on its way.
 */
public interface ResultFuture extends Future<ConsentResult> {
}
