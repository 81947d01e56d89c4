/*
 * Implements ModelBridge by resolving fields and methods at runtime through MemberResolver, keyed
 * by a numeric identifier and the caller's clientId, then reading the field or invoking the
 * method. Each accessor catches every throwable, unwraps InvocationTargetException to the invoked
 * method's own exception, and passes it to sneakyThrow so callers receive it unwrapped.
 */
package com.intellij.ide.session;

import com.jetbrains.codeWithMe.model.MemberResolver;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

/**
 * Resolves its members reflectively through {@link MemberResolver}; checked exceptions
 * raised by the reflective calls are rethrown unchanged.
 */
class ReflectiveModelProxy implements ModelBridge {
  final String text;


  @Override
  public int getStatus(long epoch) {
    return 0;
  }

  ReflectiveModelProxy(String text) {
    this.text = text;
  }

  @Override
  public ModelHandle getHandle(long clientId) {
    try {
      Field field = MemberResolver.fieldOf(-5456732320144024830L, clientId);
      // A null receiver means the resolved field is read as a static field.
      return (ModelHandle) field.get(null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static final String lookupName = "".intern();
  @Override
  public String invokeStringMethod(long clientId) {
    try {
      Object[] parameters = MemberResolver.packArgs(clientId ^ 0x1d2d0212dbeeL, lookupName, new Object[0]);
      Method method = MemberResolver.methodOf(3166960204263770320L, clientId);
      try {
        return (String) method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        // Replaces reflection's wrapper with the invoked method's own exception before the outer
        // catch rethrows it.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getText(long clientId) {
    try {
      Field field = MemberResolver.fieldOf(-248480785434441987L, clientId);
      // Read on this instance, so the resolved field must be declared by this class or a
      // supertype, otherwise IllegalArgumentException is rethrown.
      return (String) field.get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  @Override
  public Collection fetchItems(long clientId) {
    try {
      Object[] parameters = MemberResolver.packArgs(new ModelItem[]{});
      Method method = MemberResolver.methodOf(-8492705293070695063L, clientId);
      try {
        // The result is cast to List although the declared return is Collection, so a non-List
        // result raises ClassCastException.
        return (List) method.invoke(null, parameters);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without wrapping it, bypassing checked-exception declarations.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
