/*
 * Shows IDE consent and message dialogs and tracks their outcome. Nearly every step goes through
 * MemberResolver, which looks up a Method or field from a constant plus a 48-bit key and then
 * invokes it reflectively. Public entry points XOR their key with fixed masks and pass it on
 * either whole or split into an int and two chars. The argument lists they build match the
 * parameter lists of the helpers here; for example openDialog feeds createDialog, which feeds
 * createWrapper, which feeds configureDialog, and requestAsync and chainRequest feed
 * scheduleOnEdt, which feeds showMessageDialog. Strings come from a table that the static
 * initializer unpacks and that decodeString decodes lazily into stringCache. Most methods unwrap
 * InvocationTargetException and rethrow any Throwable unchecked through rethrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialog.ConsentProvider;
import com.intellij.ide.session.ConsentResult;
import com.intellij.ide.session.EditorTarget;
import com.intellij.ide.session.ProjectContext;
import com.intellij.ide.session.ResultFuture;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only helper; its only state is the two string tables below, and each entry point takes
 * its key either as one long or as an int plus two chars.
 */
@SuppressWarnings("all")
public final class ConsentDialogHelper {
	/**
	 * Encoded entries filled once by the static initializer, 15 slots, indexed by the slot that
	 * decodeString computes; not written again after class initialization.
	 */
	private static final String[] decodedStrings;
	/**
	 * Per-slot cache of decoded strings, filled lazily by decodeString; a null slot means that
	 * entry has not been decoded yet.
	 */
	private static final String[] stringCache;
	
	// Unpacks the encoded string table chunk by chunk.
	static {
		// Receives one value per chunk across both passes, so more than 15 chunks in total would
		// overflow this array.
		String[] decoded = new String[15];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		// Length of the first chunk; every later length is read from the character right after the
		// previous chunk, so the packed text is a run of length-prefixed records.
		char chunkLength = '\u0012';
		// Starts at -1 because each pass of the loop pre-increments past the length character
		// before cutting the chunk.
		int offset = -1;
		
		outer: while (true) {
			// Key for the first pass; the second pass switches to 30 before its first chunk is
			// cut.
			int key = 4;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			// -1 marks the first pass, handled by the default branch; 0 marks the second pass,
			// whose end publishes the table and leaves the loop.
			int stage = -1;
			
			while (true) {
				int currentStage = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int chunkKey = key;
				int finished;
				// A one-character chunk goes straight to the XOR step; a longer one first meets
				// the end-of-chunk check, which is false at index 0, and then reaches the same
				// step.
				if (charCount <= 1) {
					finished = 0;
				} else {
					finished = 1;
				}
				
				while (true) {
					if (finished != 0) {
						if (charCount <= index) {
							// Interning lets equal values share one String instance.
							String value = new String(chars).intern();
							switch (currentStage) {
								case 0:
									decoded[count++] = value;
									// Moves past the chunk; if text remains, the character found
									// there is the next chunk's length.
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									
									// Both arrays are assigned only here, so class initialization
									// ends with the 15-slot table and an empty cache of the same
									// size.
									decodedStrings = decoded;
									stringCache = new String[15];
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									
									// First pass exhausted: switches to the second packed text,
									// which starts with a chunk length of 20, and resets offset so
									// the shared code below cuts its first chunk.
									packed = "";
									packedLength = ""
											.length();
									chunkLength = '\u0014';
									offset = -1;
									break;
							}
							
							key = 30;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						
						finished = 0;
						continue;
					}
					
					int mask = chunkKey;
					int position = index;
					
					while (true) {
						char current = chars[position];
						int salt;
						// The salt cycles through seven values by character position, so positions
						// 0 and 7 use 91, positions 1 and 8 use 78, and so on.
						switch (index % 7) {
							case 0:
								salt = 91;
								break;
							case 1:
								salt = 78;
								break;
							case 2:
								salt = 45;
								break;
							case 3:
								salt = 112;
								break;
							case 4:
								salt = 30;
								break;
							case 5:
								salt = 19;
								break;
							default:
								salt = 13;
								break;
						}
						
						// Each character is XORed with key ^ salt. For example, key 4 and salt 91
						// give 95, and applying the same value again restores the character.
						chars[position] = (char) (current ^ (mask ^ salt));
						index++;
						// chunkKey is 4 or 30 and never 0, so exactly one character is changed
						// before control returns to the end-of-chunk check.
						if (chunkKey != 0) {
							finished = 1;
							break;
						}
						
						mask = chunkKey;
						position = chunkKey;
					}
				}
			}
		}
	}
	
	/**
	 * Checks name, then calls a resolved static method with the context, the derived key split
	 * into an int and two chars, a value read from a resolved static field, and name. That
	 * argument list has the same order as openDialog's parameters, with the field value in the
	 * mode position.
	 */
	public static void runStartupAction(ProjectContext context, @NlsSafe @NotNull long key, @NlsSafe @NotNull String name) {
		try {
			// The fixed XOR mask gives the callee a different key from the one used for this
			// method's own lookups.
			long derivedKey = key ^ 0x16484c6fc658L;
			// >>> 32 keeps bits 32 to 47, << 32 >>> 48 isolates bits 16 to 31, and << 48 >>> 48
			// keeps the low 16 bits. So 0x000100020003 splits into 1, 2 and 3.
			int keyHigh = (int) (derivedKey >>> 32);
			int keyMiddle = (int) (derivedKey << 32 >>> 48);
			int keyLow = (int) (derivedKey << 48 >>> 48);
			try {
				// A null name passes position 0 to a resolved static method. An
				// IllegalArgumentException from it goes out through wrapError, which returns the
				// exception unchanged.
				if (name == null) {
					Object[] arguments = MemberResolver.packArgs(0);
					Method method = MemberResolver.methodOf(-7332189916309628623L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						// Unwrapping means callers see the exception the invoked method threw, not
						// the reflective InvocationTargetException.
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.packArgs(context, keyHigh, (char) keyMiddle, (char) keyLow,
					MemberResolver.fieldOf(-7331882451064139330L, key).get(null), name);
			Method method = MemberResolver.methodOf(-7332972551072042137L, key);
			
			try {
				method.invoke(null, arguments);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			// rethrow never returns; writing throw before the call only tells the compiler that
			// this path ends here.
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Looks up a consent with one derived key, which matches findEapConsent's long parameter. For
	 * a positive key it then builds a dialog from name, that consent and a second derived key, in
	 * createConsentDialog's parameter order, and shows the dialog.
	 */
	public static void showConsentDialog(@NlsSafe @NotNull String name, long key) {
		try {
			long consentKey = key ^ 0x6027474e9625L;
			long dialogKey = key ^ 0x6989aa1a8733L;
			try {
				// Position 1 is reported for a null name.
				if (name == null) {
					Object[] arguments = MemberResolver.packArgs(1);
					Method method = MemberResolver.methodOf(-6446131411334535803L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.packArgs(consentKey);
			Method method = MemberResolver.methodOf(-6446727293918239655L, key);
			Consent consent;
			
			try {
				consent = (Consent) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			Object result = consent;
			// With a positive key and no consent found, the call returns without showing anything.
			if (key > 0L) {
				if (result == null) {
					return;
				}
				
				Object[] dialogArguments = MemberResolver.packArgs(name, consent, dialogKey);
				Method dialogMethod = MemberResolver.methodOf(-6446542247554505163L, key);
				
				try {
					result = dialogMethod.invoke(null, dialogArguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			
			DialogWrapper dialog = (DialogWrapper) result;
			// The startup splash is hidden before show() so it does not cover the dialog.
			SplashManagerKt.hideSplash();
			dialog.show();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Fetches a value from a resolved no-argument static method; getVersionName2 is the only
	 * no-argument method in this class. It then forwards that value with the context, mode and
	 * split derived key in openDialog's parameter order: context, int, char, char, mode, String.
	 */
	public static void runWithContext(ProjectContext context, ConsentMode mode, long key) {
		try {
			long derivedKey = key ^ 0x7edd0f07dbeL;
			int keyHigh = (int) (derivedKey >>> 32);
			int keyMiddle = (int) (derivedKey << 32 >>> 48);
			int keyLow = (int) (derivedKey << 48 >>> 48);
			// The char casts keep the low 16 bits of each part, which are all the part holds after
			// the shifts.
			char middle = (char) keyMiddle;
			char low = (char) keyLow;
			Object[] arguments = MemberResolver.emptyArgs();
			Method method = MemberResolver.methodOf(2437573955867790545L, key);
			Object versionName;
			
			try {
				versionName = method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			Object[] dialogArguments = MemberResolver.packArgs(context, keyHigh, middle, low, mode, versionName);
			Method dialogMethod = MemberResolver.methodOf(2439295084487149697L, key);
			
			try {
				dialogMethod.invoke(null, dialogArguments);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Rebuilds the caller's 48-bit key from its three parts, checks name at position 2, and builds
	 * a DialogWrapper through a call in createDialog's parameter order: context, int, mode, char,
	 * char, name. It then hides the splash and shows the dialog.
	 */
	public static void openDialog(ProjectContext context, int keyHigh, @NlsSafe @NotNull char keyMiddle, char keyLow, ConsentMode mode, @NlsSafe @NotNull String name) {
		try {
			// (long) keyMiddle << 48 >>> 32 puts the char into bits 16 to 31 and clears everything
			// else. For example, high 1, middle 2 and low 3 give 0x000100020003.
			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long derivedKey = key ^ 0x36c92c06ad46L;
			int high = (int) (derivedKey >>> 32);
			int middle = (int) (derivedKey << 32 >>> 48);
			int low = (int) (derivedKey << 48 >>> 48);
			try {
				if (name == null) {
					Object[] arguments = MemberResolver.packArgs(2);
					Method method = MemberResolver.methodOf(6658222774420905833L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.pack(context, high, mode, (char) middle, (char) low, name);
			Method method = MemberResolver.methodOf(6657921370046190267L, key);
			DialogWrapper dialog;
			
			try {
				dialog = (DialogWrapper) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			SplashManagerKt.hideSplash();
			dialog.show();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Follows the same pattern as runWithContext, but the forwarded list follows
	 * showMessageDialog's parameters: host, int, flag, char, message, char, and then the value
	 * from the no-argument call.
	 */
	public static void notifyListener(ConsentHost host, boolean flag, @Nullable long key, @Nullable String message) {
		try {
			long derivedKey = key ^ 0x1b1ac32f0bbcL;
			int keyHigh = (int) (derivedKey >>> 32);
			int keyMiddle = (int) (derivedKey << 32 >>> 48);
			int keyLow = (int) (derivedKey << 48 >>> 48);
			char middle = (char) keyMiddle;
			Object[] arguments = MemberResolver.emptyArgs();
			Method method = MemberResolver.methodOf(-398168662258641028L, key);
			Object versionName;
			
			try {
				versionName = method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			Object[] dialogArguments = MemberResolver.pack(host, keyHigh, flag, middle, message, (char) keyLow, versionName);
			Method dialogMethod = MemberResolver.methodOf(-399085550991950600L, key);
			
			try {
				dialogMethod.invoke(null, dialogArguments);
				return;
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Checks versionName at position 3 and builds a dialog from host, a static field value, a
	 * derived key and versionName, in createWrapper's parameter order. It then calls a resolved
	 * method on host with a second derived key, flag and message. Only after that does it show the
	 * dialog, so whatever the host call sets is in place before display.
	 */
	public static void showMessageDialog(ConsentHost host, int keyHigh, @Nullable boolean flag, @NlsSafe @NotNull char keyMiddle, @Nullable String message, char keyLow, @NlsSafe @NotNull String versionName) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long dialogKey = key ^ 0x64db287c0ed5L;
			long hostKey = key ^ 0x51d07a01b5ffL;
			try {
				if (versionName == null) {
					Object[] arguments = MemberResolver.packArgs(3);
					Method method = MemberResolver.methodOf(-1024087817832713530L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.packArgs(host, MemberResolver.fieldOf(-1023717624962186346L, key).get(null), dialogKey, versionName);
			Method method = MemberResolver.methodOf(-1024434699283369718L, key);
			DialogWrapper dialog;
			
			try {
				dialog = (DialogWrapper) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			Object[] hostArguments = MemberResolver.packArgs(hostKey, flag, message);
			Method hostMethod = MemberResolver.methodOf(-1023454005561926830L, key);
			
			try {
				hostMethod.invoke(host, hostArguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			dialog.show();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Rebuilds the key and calls a resolved instance method on context with message, target,
	 * options and the split derived key, which yields a ResultFuture. It then passes a Supplier
	 * and AppExecutorUtil's executor service to a resolved static method that returns a
	 * CompletableFuture, the same shape as CompletableFuture.supplyAsync(Supplier, Executor).
	 */
	public static CompletableFuture loadAsync(@Nullable String message, int keyHigh, ProjectContext context, char keyMiddle, EditorTarget target, char keyLow, Map options) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long derivedKey = key ^ 0x7681a2d3e647L;
			// The argument order interleaves the key parts with the other values and must match
			// the resolved method's parameter list exactly.
			Object[] arguments = MemberResolver.packArgs((int) (derivedKey >>> 32), message, target, (char) (int) (derivedKey << 32 >>> 48), options,
					(char) (int) (derivedKey << 48 >>> 48));
			Method method = MemberResolver.methodOf(-8154686218846908384L, key);
			ResultFuture resultFuture;
			
			try {
				resultFuture = (ResultFuture) method.invoke(context, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			// The Supplier reads the result from resultFuture through a resolved no-argument call
			// and casts it to ConsentResult.
			Object[] supplyArguments = MemberResolver.packArgs((Supplier<ConsentResult>) () -> {
				try {
					// The lambda uses a fixed key of its own, not one derived from the caller's
					// key.
					long lambdaKey = 82373243669888L;
					Object[] awaitArguments = MemberResolver.emptyArgs();
					Method awaitMethod = MemberResolver.methodOf(-8344877889103078943L, lambdaKey);
					Object result;
					
					try {
						result = awaitMethod.invoke(resultFuture, awaitArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					
					return (ConsentResult) result;
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}, AppExecutorUtil.getAppExecutorService());
			Method supplyMethod = MemberResolver.methodOf(-8202575117635809272L, key);
			
			try {
				return (CompletableFuture) supplyMethod.invoke(null, supplyArguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Checks name at position 5 and then forwards to a call in scheduleOnEdt's parameter order,
	 * with flag true and a null message. chainRequest uses the same shape with flag false and a
	 * message taken from a result.
	 */
	public static CompletableFuture requestAsync(ProjectContext context, long key, @NlsSafe @NotNull EditorTarget target, @NlsSafe @NotNull String name, Map options) {
		try {
			// scheduleOnEdt later rechecks this derived key: its name check runs only when the key
			// is non-negative.
			long scheduleKey = key ^ 0x7eaf1b3e2d62L;
			try {
				if (name == null) {
					Object[] arguments = MemberResolver.packArgs(5);
					Method method = MemberResolver.methodOf(-5456476014387857591L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.pack(context, target, true, null, scheduleKey, name, options);
			Method method = MemberResolver.methodOf(-5456630308768586758L, key);
			
			try {
				return (CompletableFuture) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Returns an incomplete future at once and does the dialog work later on the Swing event
	 * thread through invokeLater. That task builds a ConsentHolder from context and target and
	 * attaches a ConsentCallback that wraps the future. It then shows the dialog through a call in
	 * showMessageDialog's parameter order. This method never completes the future itself;
	 * completing it is left to what ConsentCallback receives.
	 */
	private static CompletableFuture scheduleOnEdt(ProjectContext context, EditorTarget target, boolean flag, @Nullable String message, @NlsSafe @NotNull long key, @NlsSafe @NotNull String name, Map options) {
		try {
			try {
				// The null-name check (position 6) runs only for a non-negative key.
				if (key >= 0L && name == null) {
					Object[] arguments = MemberResolver.packArgs(6);
					Method method = MemberResolver.methodOf(-7411573315753027029L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			// Created before scheduling so the caller holds the future while the Swing task is
			// still pending.
			CompletableFuture future = new CompletableFuture<>();
			SwingUtilities.invokeLater(() -> {
				try {
					long lambdaKey = 110437158535694L;
					long callbackKey = lambdaKey ^ 0x6b8c83096d68L;
					int callbackHigh = (int) (callbackKey >>> 32);
					int callbackMiddle = (int) (callbackKey << 32 >>> 48);
					int callbackLow = (int) (callbackKey << 48 >>> 48);
					long listenerKey = lambdaKey ^ 0x3bcde1183a93L;
					long dialogKey = lambdaKey ^ 0x25a16383183L;
					int dialogHigh = (int) (dialogKey >>> 32);
					int dialogMiddle = (int) (dialogKey << 32 >>> 48);
					int dialogLow = (int) (dialogKey << 48 >>> 48);
					// Built inside the event-thread task, so the holder, the callback registration
					// and the dialog all come into being on the same thread.
					ConsentHolder holder = new ConsentHolder(context, target);
					// The callback receives the future together with a key split from the lambda's
					// fixed key, and the resolved listener method is invoked on the holder
					// instance.
					Object[] listenerArguments = MemberResolver.packArgs(new ConsentCallback(future, callbackHigh, (char) callbackMiddle, (char) callbackLow), listenerKey);
					Method listenerMethod = MemberResolver.methodOf(-4360622241354496318L, lambdaKey);
					
					try {
						listenerMethod.invoke(holder, listenerArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					
					// flag and message come from the enclosing call unchanged; the dialog key
					// parts are derived from the lambda's fixed key.
					Object[] dialogArguments = MemberResolver.pack(holder, dialogHigh, flag, (char) dialogMiddle, message, (char) dialogLow, name);
					Method dialogMethod = MemberResolver.methodOf(-4591084956012968249L, lambdaKey);
					
					try {
						dialogMethod.invoke(null, dialogArguments);
						return;
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			return future;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Returns the version name of the application's shadow ApplicationInfoImpl instance; it takes
	 * no arguments.
	 */
	@NlsSafe
	private static String getVersionName2() {
		return ApplicationInfoImpl.getShadowInstance().getVersionName();
	}
	
	/**
	 * Traced for null tokens and a non-negative key. A null result returns true. Otherwise a
	 * resolved no-argument call on result gives a value, and a null value returns true. That call
	 * is made a second time, and its value, cast to ConsentProvider, gives a String through
	 * another no-argument call; a null String returns true. If all of these are present, a
	 * resolved call on result with a key derived by XOR decides the answer.
	 */
	private static boolean isConsentRequired(long key, ConsentResult result) {
		try {
			long checkKey = key ^ 0x34c7fc69f010L;
			// Whether tokens is null decides which labelled blocks are skipped; each null check
			// below runs only on the path where tokens is null.
			String[] tokens = ConsentStrings.getTokens();
			Object current;
			fetched: {
				current = result;
				if (tokens != null) {
					break fetched;
				}
				
				if (current == null) {
					return true;
				}
				
				Object[] arguments = MemberResolver.emptyArgs();
				Method method = MemberResolver.methodOf(2760823878613167676L, key);
				
				try {
					current = method.invoke(result, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			
			ConsentResult target;
			Object[] checkArguments;
			check: {
				prepared: {
					described: {
						provided: {
							// A negative key jumps straight to the String null check and treats
							// the current value as the description.
							if (key < 0L) {
								break described;
							}
							
							if (tokens != null) {
								break provided;
							}
							
							if (current == null) {
								return true;
							}
							
							target = result;
							checkArguments = tokens;
							if (key < 0L) {
								break check;
							}
							
							if (checkArguments != null) {
								break prepared;
							}
							
							Object[] arguments = MemberResolver.emptyArgs();
							Method method = MemberResolver.methodOf(2760823878613167676L, key);
							
							try {
								current = method.invoke(target, arguments);
							} catch (InvocationTargetException e) {
								throw e.getTargetException();
							}
						}
						
						ConsentProvider provider = (ConsentProvider) current;
						Object[] arguments = MemberResolver.emptyArgs();
						Method method = MemberResolver.methodOf(2691383934679556353L, key);
						
						try {
							current = method.invoke(provider, arguments);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					
					String description = (String) current;
					if (description == null) {
						return true;
					}
					
					target = result;
				}
				
				// The derived checkKey is the only argument of the final boolean call.
				checkArguments = MemberResolver.packArgs(checkKey);
			}
			
			Method method = MemberResolver.methodOf(2760902063049967831L, key);
			boolean required;
			
			try {
				required = (Boolean) method.invoke(target, checkArguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			// When tokens is null the branches below return the same boolean as this line would.
			if (tokens != null) {
				return required;
			}
			
			if (required) {
				return true;
			}
			
			return false;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Gets the list half of ConsentOptions' EAP-feedback consents through getFirst and reads it
	 * through an Iterator obtained by a resolved call. If the resolved boolean call reports no
	 * element, the result is null. Otherwise the one element fetched next is returned, so at most
	 * one consent is read.
	 */
	@Nullable
	static Consent findEapConsent(long key) {
		try {
			String[] tokens = ConsentStrings.getTokens();
			List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
					.getFirst();
			Object[] arguments = MemberResolver.emptyArgs();
			Method method = MemberResolver.methodOf(3728054468554785586L, key);
			Iterator iterator;
			
			try {
				iterator = (Iterator) method.invoke(consents, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			Object found;
			lookup: {
				found = iterator;
				Object[] hasNextArguments = tokens;
				// For a positive key with null tokens, the element check gets an empty argument
				// array; for a non-positive key, tokens is passed as the argument array unchanged.
				if (key > 0L) {
					if (hasNextArguments != null) {
						break lookup;
					}
					
					hasNextArguments = MemberResolver.emptyArgs();
				}
				
				Method hasNextMethod = MemberResolver.methodOf(3727047645957686593L, key);
				boolean hasNext;
				
				try {
					hasNext = (Boolean) hasNextMethod.invoke(found, hasNextArguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				
				// An empty list yields null, which showConsentDialog, for a positive key, treats
				// as nothing to show.
				if (!hasNext) {
					return null;
				}
				
				Object[] nextArguments = MemberResolver.emptyArgs();
				Method nextMethod = MemberResolver.methodOf(3727100135830483154L, key);
				
				try {
					found = nextMethod.invoke(iterator, nextArguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			
			return (Consent) found;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Rebuilds the key and checks name at position 7. It then wraps context, plus a target read
	 * from a resolved static field, in a ConsentHolder. That holder goes with mode, a derived key
	 * and name to a call in createWrapper's parameter order.
	 */
	private static DialogWrapper createDialog(ProjectContext context, int keyHigh, @NlsSafe @NotNull ConsentMode mode, char keyMiddle, char keyLow, @NlsSafe @NotNull String name) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long wrapperKey = key ^ 0x25ca1bfa0e3cL;
			try {
				if (name == null) {
					Object[] arguments = MemberResolver.packArgs(7);
					Method method = MemberResolver.methodOf(-1071587747497463249L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object[] arguments = MemberResolver.packArgs(new ConsentHolder(context, (EditorTarget) MemberResolver.fieldOf(-951139039870447539L, key).get(null)), mode, wrapperKey, name);
			Method method = MemberResolver.methodOf(-1071510362363825693L, key);
			
			try {
				return (DialogWrapper) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Checks name at position 8 when tokens is null. It then passes name, a Supplier that builds a
	 * ConsentWrapper, and a derived key to a call in configureDialog's parameter order, so the
	 * wrapper is built only when that Supplier is invoked.
	 */
	private static DialogWrapper createWrapper(ConsentHost host, ConsentMode mode, @NlsSafe @NotNull long key, @NlsSafe @NotNull String name) {
		try {
			long configureKey = key ^ 0x499b79ed105dL;
			String[] tokens = ConsentStrings.getTokens();
			String dialogName;
			checked: {
				dialogName = name;
				if (tokens != null) {
					break checked;
				}
				
				if (dialogName == null) {
					Object[] arguments = MemberResolver.packArgs(8);
					Method method = MemberResolver.methodOf(-63946131163661293L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				
				dialogName = name;
			}
			
			Object[] arguments = MemberResolver.packArgs(dialogName, (Supplier<DialogWrapper>) () -> {
				// The key for ConsentWrapper is the XOR of two fixed constants, split into an int
				// and two chars in the wrapper's parameter order.
				long lambdaKey = 0x7d304ebdad6dL ^ 0x20875061c74bL;
				return new ConsentWrapper(host, (int) (lambdaKey >>> 32), mode, (char) (int) (lambdaKey << 32 >>> 48), (char) (int) (lambdaKey << 48 >>> 48), name);
			}, configureKey);
			Method method = MemberResolver.methodOf(-63098713685692479L, key);
			
			try {
				return (DialogWrapper) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Follows the same pattern as createWrapper: it checks name at position 9 and passes a
	 * Supplier that builds a ConsentDialog from name, a fixed derived key and the consent.
	 */
	private static DialogWrapper createConsentDialog(@NlsSafe @NotNull String name, Consent consent, long key) {
		try {
			long configureKey = key ^ 0x4ce5a727cef8L;
			String[] tokens = ConsentStrings.getTokens();
			String dialogName;
			checked: {
				dialogName = name;
				if (tokens != null) {
					break checked;
				}
				
				if (dialogName == null) {
					Object[] arguments = MemberResolver.packArgs(9);
					Method method = MemberResolver.methodOf(2430206758345532086L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				
				dialogName = name;
			}
			
			Object[] arguments = MemberResolver.packArgs(dialogName, (Supplier<DialogWrapper>) () -> new ConsentDialog(name, 0x3c9d984d64caL ^ 0x267da4f5cb5dL, consent),
					configureKey);
			Method method = MemberResolver.methodOf(2430485241814593892L, key);
			
			try {
				return (DialogWrapper) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Checks name at position 10 (only for a non-negative key) and, when tokens is null, checks
	 * the factory at position 11. It creates the dialog through a resolved no-argument call on the
	 * factory, the shape of Supplier.get, and then styles it and returns it unshown.
	 */
	private static DialogWrapper configureDialog(@NlsSafe @NotNull String name, @NotNull Supplier factory, long key) {
		try {
			String[] tokens = ConsentStrings.getTokens();
			try {
				if (key >= 0L && name == null) {
					Object[] arguments = MemberResolver.packArgs(10);
					Method method = MemberResolver.methodOf(-1206515212902486962L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapError(e);
			}
			
			Object created;
			creation: {
				created = factory;
				if (tokens != null) {
					break creation;
				}
				
				if (created == null) {
					Object[] arguments = MemberResolver.packArgs(11);
					Method method = MemberResolver.methodOf(-1206515212902486962L, key);
					
					try {
						method.invoke(null, arguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				
				// The factory is invoked reflectively rather than through Supplier.get directly,
				// with the same unwrapping of InvocationTargetException.
				Object[] arguments = MemberResolver.emptyArgs();
				Method method = MemberResolver.methodOf(-1388905390662602295L, key);
				
				try {
					created = method.invoke(factory, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			
			DialogWrapper dialog = (DialogWrapper) created;
			// A fixed 600 by 500 size; setResizable(false) below keeps the user from changing it.
			dialog.setSize(600, 500);
			// Both the content panel and the root pane get the theme background, so no other color
			// shows around the content.
			dialog.getContentPanel().setBackground(JBColor.background());
			dialog.getRootPane().setBackground(JBColor.background());
			dialog.setResizable(false);
			// The title comes from IdeBundle under a key decoded from the string table, with name
			// as the message argument.
			dialog.setTitle(IdeBundle.message(decodeString(-1613995980 - 4320, -1613995980 - 6967, (int) key), name));
			// The window must already exist here, since the listener is added to getWindow()
			// directly.
			dialog.getWindow().addWindowListener(new DialogActivationRepainter(dialog));
			return dialog;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Calls a resolved method on the future with 30000 and TimeUnit.MILLISECONDS, a 30-second
	 * limit in the shape of Future.get(long, TimeUnit). Whatever that call throws leaves through
	 * rethrow unchecked.
	 */
	private static ConsentResult awaitResult(ResultFuture future) {
		try {
			long key = 7230282700566L;
			Object[] arguments = MemberResolver.packArgs(30000L, TimeUnit.MILLISECONDS);
			Method method = MemberResolver.methodOf(-7611983104341190444L, key);
			Object result;
			
			try {
				result = method.invoke(future, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			
			return (ConsentResult) result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * With null tokens, a call in isConsentRequired's parameter order decides the path. If it
	 * returns true, a message is read from the result and passed to a scheduleOnEdt-shaped call
	 * with flag false. Otherwise the result goes to a one-argument resolved static method that
	 * returns a CompletableFuture. Either way the caller gets a CompletionStage.
	 */
	private static CompletionStage chainRequest(ProjectContext context, EditorTarget target, String name, Map options, ConsentResult result) {
		try {
			// Fixed base key; the check and schedule keys are derived from it by XOR.
			long key = 42980615391057L;
			long checkKey = key ^ 0x3ace635f2344L;
			long scheduleKey = key ^ 0x39e455729c31L;
			String[] tokens = ConsentStrings.getTokens();
			ConsentResult completed;
			resolved: {
				completed = result;
				if (tokens != null) {
					break resolved;
				}
				
				Object[] arguments = MemberResolver.packArgs(checkKey, completed);
				Method method = MemberResolver.methodOf(366392696274387579L, key);
				boolean required;
				
				try {
					required = (Boolean) method.invoke(null, arguments);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				
				// Only a true answer leads to a second dialog, which carries the message taken
				// from this result.
				if (required) {
					Object[] messageArguments = MemberResolver.emptyArgs();
					Method messageMethod = MemberResolver.methodOf(366267072270113257L, key);
					Object message;
					
					try {
						message = messageMethod.invoke(result, messageArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
					
					Object[] scheduleArguments = MemberResolver.pack(context, target, false, message, scheduleKey, name, options);
					Method scheduleMethod = MemberResolver.methodOf(366305521251865257L, key);
					
					try {
						return (CompletableFuture) scheduleMethod.invoke(null, scheduleArguments);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				
				completed = result;
			}
			
			// On the no-dialog path the result itself is handed on, so the chain continues with
			// the value it received.
			Object[] arguments = MemberResolver.packArgs(completed);
			Method method = MemberResolver.methodOf(365604095776505545L, key);
			
			try {
				return (CompletableFuture) method.invoke(null, arguments);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	// Throws the exception for a null argument at the given parameter position.
	private static void reportError(int index) {
		// The format and every argument come from decodeString. index picks arguments[0], where 11
		// differs from all other positions, and arguments[2], where 7 and 8 share one entry, 10
		// and 11 share one, and unlisted positions take the default. arguments[1] is the same for
		// every call, and with non-null tokens entries 0 and 2 stay null.
		long key = 59397781411279L;
		String[] tokens = ConsentStrings.getTokens();
		String format = decodeString(1616355240 - (char) -22519, 1616355240 - (char) -2080, (int) key);
		Object[] arguments = new Object[3];
		if (tokens == null) {
			switch (index) {
				case 11:
					arguments[0] = decodeString(1616355240 - (char) -22517, -1616224170 + -(char) -2370, (int) key);
					break;
				default:
					arguments[0] = decodeString(1616355240 - (char) -22516, -1616355240 - -(char) -16313, (int) key);
					break;
			}
		}
		
		arguments[1] = decodeString(1616355240 - (char) -22514, 1616224170 + (char) -6923, (int) key);
		if (tokens == null) {
			switch (index) {
				case 1:
					arguments[2] = decodeString(1616355240 - (char) -22512, -1616355240 - -(char) -10066, (int) key);
					break;
				case 2:
					arguments[2] = decodeString(1616355240 - (char) -22513, 1616224170 + (char) -4539, (int) key);
					break;
				case 3:
					arguments[2] = decodeString(1616355240 - (char) -22510, -1616355240 - -(char) -20572, (int) key);
					break;
				case 4:
					arguments[2] = decodeString(1616355240 - (char) -22511, -1616355240 - -(char) -12517, (int) key);
					break;
				case 5:
					arguments[2] = decodeString(1616355240 - (char) -22508, 1616355240 - (char) -7311, (int) key);
					break;
				case 6:
					arguments[2] = decodeString(1616355240 - (char) -22509, -1616224170 + -(char) -1787, (int) key);
					break;
				case 7:
				case 8:
					arguments[2] = decodeString(1616355240 - (char) -22506, -1616355240 - -(char) -18015, (int) key);
					break;
				case 9:
					arguments[2] = decodeString(1616355240 - (char) -22507, -1616355240 - -(char) -14490, (int) key);
					break;
				case 10:
				case 11:
					arguments[2] = decodeString(1616355240 - (char) -22504, 1616355240 - (char) -17671, (int) key);
					break;
				default:
					arguments[2] = decodeString(1616355240 - (char) -22515, 1616355240 - (char) -3760, (int) key);
					break;
			}
		}
		
		// The message is formatted before the exception is built, so every null-check path ends
		// with an IllegalArgumentException carrying the decoded text.
		String errorMessage = String.format(format, arguments);
		throw new IllegalArgumentException(errorMessage);
	}
	
	/**
	 * Returns its argument unchanged; callers throw what it returns, so each catch block keeps a
	 * single throw.
	 */
	private static IllegalArgumentException wrapError(IllegalArgumentException error) {
		return error;
	}
	
	// Decodes an entry of the string table once and caches it.
	private static String decodeString(int slotKey, int cipherKey, int mask) {
		// The slot comes from slotKey, mask and a fixed constant, cut to 16 bits. Only 0 to 14
		// index the 15-entry tables; any other value throws ArrayIndexOutOfBoundsException.
		int slot = (slotKey ^ mask ^ 0xffffa251) & 0xffff;
		if (stringCache[slot] == null) {
			char[] chars = decodedStrings[slot].toCharArray();
			int salt;
			// The salt is picked by the low byte of the first encoded character from a fixed
			// 256-entry table; that character is then decoded along with the rest.
			switch (chars[0] & 0xff) {
				case 0:
					salt = 177;
					break;
				case 1:
					salt = 139;
					break;
				case 2:
					salt = 23;
					break;
				case 3:
					salt = 13;
					break;
				case 4:
					salt = 93;
					break;
				case 5:
					salt = 46;
					break;
				case 6:
					salt = 176;
					break;
				case 7:
					salt = 50;
					break;
				case 8:
					salt = 255;
					break;
				case 9:
					salt = 243;
					break;
				case 10:
					salt = 183;
					break;
				case 11:
					salt = 211;
					break;
				case 12:
					salt = 212;
					break;
				case 13:
					salt = 31;
					break;
				case 14:
					salt = 167;
					break;
				case 15:
					salt = 1;
					break;
				case 16:
					salt = 102;
					break;
				case 17:
					salt = 71;
					break;
				case 18:
					salt = 213;
					break;
				case 19:
					salt = 107;
					break;
				case 20:
					salt = 178;
					break;
				case 21:
					salt = 27;
					break;
				case 22:
					salt = 237;
					break;
				case 23:
					salt = 157;
					break;
				case 24:
					salt = 110;
					break;
				case 25:
					salt = 129;
					break;
				case 26:
					salt = 114;
					break;
				case 27:
					salt = 202;
					break;
				case 28:
					salt = 84;
					break;
				case 29:
					salt = 238;
					break;
				case 30:
					salt = 174;
					break;
				case 31:
					salt = 3;
					break;
				case 32:
					salt = 185;
					break;
				case 33:
					salt = 30;
					break;
				case 34:
					salt = 115;
					break;
				case 35:
					salt = 168;
					break;
				case 36:
					salt = 140;
					break;
				case 37:
					salt = 179;
					break;
				case 38:
					salt = 159;
					break;
				case 39:
					salt = 21;
					break;
				case 40:
					salt = 89;
					break;
				case 41:
					salt = 41;
					break;
				case 42:
					salt = 75;
					break;
				case 43:
					salt = 208;
					break;
				case 44:
					salt = 246;
					break;
				case 45:
					salt = 130;
					break;
				case 46:
					salt = 172;
					break;
				case 47:
					salt = 126;
					break;
				case 48:
					salt = 199;
					break;
				case 49:
					salt = 14;
					break;
				case 50:
					salt = 87;
					break;
				case 51:
					salt = 209;
					break;
				case 52:
					salt = 39;
					break;
				case 53:
					salt = 47;
					break;
				case 54:
					salt = 249;
					break;
				case 55:
					salt = 215;
					break;
				case 56:
					salt = 226;
					break;
				case 57:
					salt = 77;
					break;
				case 58:
					salt = 45;
					break;
				case 59:
					salt = 206;
					break;
				case 60:
					salt = 152;
					break;
				case 61:
					salt = 233;
					break;
				case 62:
					salt = 25;
					break;
				case 63:
					salt = 220;
					break;
				case 64:
					salt = 38;
					break;
				case 65:
					salt = 91;
					break;
				case 66:
					salt = 49;
					break;
				case 67:
					salt = 184;
					break;
				case 68:
					salt = 48;
					break;
				case 69:
					salt = 166;
					break;
				case 70:
					salt = 214;
					break;
				case 71:
					salt = 240;
					break;
				case 72:
					salt = 79;
					break;
				case 73:
					salt = 2;
					break;
				case 74:
					salt = 232;
					break;
				case 75:
					salt = 155;
					break;
				case 76:
					salt = 72;
					break;
				case 77:
					salt = 245;
					break;
				case 78:
					salt = 170;
					break;
				case 79:
					salt = 165;
					break;
				case 80:
					salt = 138;
					break;
				case 81:
					salt = 63;
					break;
				case 82:
					salt = 161;
					break;
				case 83:
					salt = 229;
					break;
				case 84:
					salt = 80;
					break;
				case 85:
					salt = 57;
					break;
				case 86:
					salt = 122;
					break;
				case 87:
					salt = 158;
					break;
				case 88:
					salt = 105;
					break;
				case 89:
					salt = 65;
					break;
				case 90:
					salt = 113;
					break;
				case 91:
					salt = 148;
					break;
				case 92:
					salt = 154;
					break;
				case 93:
					salt = 29;
					break;
				case 94:
					salt = 15;
					break;
				case 95:
					salt = 180;
					break;
				case 96:
					salt = 227;
					break;
				case 97:
					salt = 4;
					break;
				case 98:
					salt = 210;
					break;
				case 99:
					salt = 251;
					break;
				case 100:
					salt = 169;
					break;
				case 101:
					salt = 44;
					break;
				case 102:
					salt = 70;
					break;
				case 103:
					salt = 203;
					break;
				case 104:
					salt = 98;
					break;
				case 105:
					salt = 253;
					break;
				case 106:
					salt = 69;
					break;
				case 107:
					salt = 37;
					break;
				case 108:
					salt = 200;
					break;
				case 109:
					salt = 219;
					break;
				case 110:
					salt = 236;
					break;
				case 111:
					salt = 58;
					break;
				case 112:
					salt = 26;
					break;
				case 113:
					salt = 24;
					break;
				case 114:
					salt = 205;
					break;
				case 115:
					salt = 62;
					break;
				case 116:
					salt = 99;
					break;
				case 117:
					salt = 137;
					break;
				case 118:
					salt = 250;
					break;
				case 119:
					salt = 151;
					break;
				case 120:
					salt = 187;
					break;
				case 121:
					salt = 51;
					break;
				case 122:
					salt = 117;
					break;
				case 123:
					salt = 224;
					break;
				case 124:
					salt = 239;
					break;
				case 125:
					salt = 136;
					break;
				case 126:
					salt = 6;
					break;
				case 127:
					salt = 194;
					break;
				case 128:
					salt = 106;
					break;
				case 129:
					salt = 109;
					break;
				case 130:
					salt = 19;
					break;
				case 131:
					salt = 100;
					break;
				case 132:
					salt = 231;
					break;
				case 133:
					salt = 201;
					break;
				case 134:
					salt = 52;
					break;
				case 135:
					salt = 8;
					break;
				case 136:
					salt = 85;
					break;
				case 137:
					salt = 125;
					break;
				case 138:
					salt = 60;
					break;
				case 139:
					salt = 156;
					break;
				case 140:
					salt = 74;
					break;
				case 141:
					salt = 145;
					break;
				case 142:
					salt = 101;
					break;
				case 143:
					salt = 160;
					break;
				case 144:
					salt = 76;
					break;
				case 145:
					salt = 32;
					break;
				case 146:
					salt = 228;
					break;
				case 147:
					salt = 142;
					break;
				case 148:
					salt = 150;
					break;
				case 149:
					salt = 103;
					break;
				case 150:
					salt = 112;
					break;
				case 151:
					salt = 175;
					break;
				case 152:
					salt = 182;
					break;
				case 153:
					salt = 225;
					break;
				case 154:
					salt = 153;
					break;
				case 155:
					salt = 218;
					break;
				case 156:
					salt = 197;
					break;
				case 157:
					salt = 96;
					break;
				case 158:
					salt = 162;
					break;
				case 159:
					salt = 17;
					break;
				case 160:
					salt = 171;
					break;
				case 161:
					salt = 95;
					break;
				case 162:
					salt = 181;
					break;
				case 163:
					salt = 134;
					break;
				case 164:
					salt = 207;
					break;
				case 165:
					salt = 230;
					break;
				case 166:
					salt = 20;
					break;
				case 167:
					salt = 195;
					break;
				case 168:
					salt = 196;
					break;
				case 169:
					salt = 73;
					break;
				case 170:
					salt = 123;
					break;
				case 171:
					salt = 217;
					break;
				case 172:
					salt = 81;
					break;
				case 173:
					salt = 22;
					break;
				case 174:
					salt = 86;
					break;
				case 175:
					salt = 222;
					break;
				case 176:
					salt = 247;
					break;
				case 177:
					salt = 18;
					break;
				case 178:
					salt = 5;
					break;
				case 179:
					salt = 61;
					break;
				case 180:
					salt = 190;
					break;
				case 181:
					salt = 248;
					break;
				case 182:
					salt = 128;
					break;
				case 183:
					salt = 59;
					break;
				case 184:
					salt = 131;
					break;
				case 185:
					salt = 235;
					break;
				case 186:
					salt = 121;
					break;
				case 187:
					salt = 36;
					break;
				case 188:
					salt = 56;
					break;
				case 189:
					salt = 88;
					break;
				case 190:
					salt = 189;
					break;
				case 191:
					salt = 163;
					break;
				case 192:
					salt = 216;
					break;
				case 193:
					salt = 83;
					break;
				case 194:
					salt = 92;
					break;
				case 195:
					salt = 82;
					break;
				case 196:
					salt = 244;
					break;
				case 197:
					salt = 149;
					break;
				case 198:
					salt = 67;
					break;
				case 199:
					salt = 173;
					break;
				case 200:
					salt = 241;
					break;
				case 201:
					salt = 120;
					break;
				case 202:
					salt = 43;
					break;
				case 203:
					salt = 242;
					break;
				case 204:
					salt = 12;
					break;
				case 205:
					salt = 119;
					break;
				case 206:
					salt = 221;
					break;
				case 207:
					salt = 78;
					break;
				case 208:
					salt = 66;
					break;
				case 209:
					salt = 28;
					break;
				case 210:
					salt = 135;
					break;
				case 211:
					salt = 144;
					break;
				case 212:
					salt = 186;
					break;
				case 213:
					salt = 143;
					break;
				case 214:
					salt = 141;
					break;
				case 215:
					salt = 133;
					break;
				case 216:
					salt = 53;
					break;
				case 217:
					salt = 193;
					break;
				case 218:
					salt = 7;
					break;
				case 219:
					salt = 40;
					break;
				case 220:
					salt = 254;
					break;
				case 221:
					salt = 55;
					break;
				case 222:
					salt = 16;
					break;
				case 223:
					salt = 116;
					break;
				case 224:
					salt = 147;
					break;
				case 225:
					salt = 188;
					break;
				case 226:
					salt = 146;
					break;
				case 227:
					salt = 124;
					break;
				case 228:
					salt = 35;
					break;
				case 229:
					salt = 198;
					break;
				case 230:
					salt = 252;
					break;
				case 231:
					salt = 54;
					break;
				case 232:
					salt = 223;
					break;
				case 233:
					salt = 132;
					break;
				case 234:
					salt = 191;
					break;
				case 235:
					salt = 118;
					break;
				case 236:
					salt = 97;
					break;
				case 237:
					salt = 34;
					break;
				case 238:
					salt = 9;
					break;
				case 239:
					salt = 104;
					break;
				case 240:
					salt = 10;
					break;
				case 241:
					salt = 68;
					break;
				case 242:
					salt = 204;
					break;
				case 243:
					salt = 192;
					break;
				case 244:
					salt = 164;
					break;
				case 245:
					salt = 127;
					break;
				case 246:
					salt = 94;
					break;
				case 247:
					salt = 11;
					break;
				case 248:
					salt = 33;
					break;
				case 249:
					salt = 0;
					break;
				case 250:
					salt = 64;
					break;
				case 251:
					salt = 234;
					break;
				case 252:
					salt = 42;
					break;
				case 253:
					salt = 111;
					break;
				case 254:
					salt = 90;
					break;
				default:
					salt = 108;
					break;
			}
			
			int base = salt;
			int combined;
			// evenKey is the low byte of cipherKey ^ mask minus the salt, wrapped into 0 to 255.
			// For example, a low byte of 16 and a salt of 50 give -34, which becomes 222; oddKey
			// uses the next byte the same way.
			int evenKey = ((combined = cipherKey ^ mask) & 0xff) - base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			
			int oddKey = ((combined & 0xffff) >>> 8) - base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			
			for (int i = 0; i < chars.length; i++) {
				char current = chars[i];
				// Even and odd positions use separate running keys, so each half of the string is
				// decoded as its own stream.
				if (i % 2 == 0) {
					chars[i] = (char) (current ^ evenKey);
					// After each character the key is rotated right by 3 within 8 bits and XORed
					// with the decoded character, so every output depends on the earlier ones in
					// its half; for example, key 1 rotates to 32.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			
			// The decoded value is interned and cached, so later requests for this slot skip
			// decoding.
			stringCache[slot] = new String(chars).intern();
		}
		
		return stringCache[slot];
	}
	
	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so callers need no throws clause.
		// The cast is erased, so the original Throwable is thrown as is, with no
		// ClassCastException.
		throw (T) thrown;
	}
}
