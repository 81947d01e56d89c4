// Stand-in for the IDE host's application life-cycle listener.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

  default void appWillBeClosed(boolean isRestart) {
  }
}
