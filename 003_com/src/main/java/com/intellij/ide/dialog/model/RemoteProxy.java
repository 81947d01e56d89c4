package com.intellij.ide.dialog.model;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ClientSession2;
import com.intellij.ide.dialog.LinkProvider;
import com.intellij.ide.dialog.events.DialogEvent;
import com.intellij.ide.consent.ConsentHost;
import com.intellij.ide.dialog.view.TargetState;
import com.intellij.ide.dialog.view.ViewBuilder;
import com.intellij.ide.dialog.ExecutorProvider;
import com.intellij.ide.dialog.view.ViewSettings;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.shared.data.Payload;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class RemoteProxy extends RemoteBridge implements DialogModel {

	private final Map<ClientSession2, ModelSource> handlers;

	private final TargetState target;

	private final ConsentHost context;

	private static final Logger LOG;

	private final Executor executor = AppExecutorUtil.getAppExecutorService();

	RemoteProxy(@NotNull ConsentHost context, @NotNull int keyHigh, @NotNull TargetState target, char keyMid,
			@NotNull Map handlers, char keyLow) throws IllegalAccessException {
		super((ExecutorProvider) MemberResolver.fieldOf(-6823542138215537344L, (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(null), ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x7a1fe805132fL);
		// The three key parts are packed back into one call key
		long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
		long superKey = key ^ 0x7a1fe805132fL;
		long firstInitKey = key ^ 0x1213872a9a3cL;
		long secondInitKey = key ^ 0x1c20edcfb239L;
		try {
			this.handlers = handlers;
			this.target = target;
			this.context = context;
			Object[] firstArguments = MemberResolver.packArgs(firstInitKey);
			Method firstInit = MemberResolver.methodOf(-6904303735615579108L, key);
			try {
				firstInit.invoke(this, firstArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] secondArguments = MemberResolver.packArgs(secondInitKey);
			Method secondInit = MemberResolver.methodOf(-6904440429686133451L, key);
			try {
				secondInit.invoke(this, secondArguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void dispatchCall(int keyHigh, char keyMid, char keyLow) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long callKey = key ^ 0x2921e047d0c9L;
			Object receiver = MemberResolver.fieldOf(-5468311291812491127L, key).get(this);
			Object[] arguments = MemberResolver.packArgs(callKey, null);
			Method method = MemberResolver.methodOf(-5295566780001452624L, key);
			try {
				method.invoke(receiver, arguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void initialize(long key) {
		try {
			Object[] arguments = MemberResolver.packArgs(MemberResolver.fieldOf(-6222579607465931471L,
					key).get(this), true, key ^ 0x2ebdde7e5281L, null);
			Method method = MemberResolver.methodOf(-6107928637182402139L, key);
			try {
				method.invoke(null, arguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void routeRequest(int keyHigh, char keyMid, char keyLow) {
		try {
			long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
			long checkKey = key ^ 0x3042fa7ff655L;
			long forwardKey = key ^ 0x626fa5eec0f4L;
			int forwardHigh = (int) (forwardKey >>> 32);
			int forwardMid = (int) (forwardKey << 32 >>> 48);
			int forwardLow = (int) (forwardKey << 48 >>> 48);
			long applyKey = key ^ 0x73e24310460aL;
			String marker = ListenerKey.marker();
			TargetState state;
			resolve: {
				IllegalStateException pending;
				try {
					state = (TargetState) MemberResolver.fieldOf(1225766683413397198L, key).get(this);
					if (marker != null) {
						break resolve;
					}
					Object[] arguments = MemberResolver.packArgs(checkKey);
					Method method = MemberResolver.methodOf(1228980575343846090L, key);
					TargetState current = state;
					boolean ready;
					try {
						ready = (Boolean) method.invoke(current, arguments);
					} catch (InvocationTargetException invocation) {
						throw invocation.getTargetException();
					}
					if (!ready) {
						return;
					}
				} catch (IllegalStateException failure) {
					try {
						throw passThrough(failure);
					} catch (IllegalStateException rethrown) {
						pending = rethrown;
						throw passThrough(pending);
					}
				}
				try {
					Object receiver = MemberResolver.fieldOf(1225746536077587863L, key).get(this);
					Object[] arguments = MemberResolver.packArgs(forwardHigh, (char) forwardMid, (char) forwardLow);
					Method method = MemberResolver.methodOf(1413778585223511258L, key);
					try {
						method.invoke(receiver, arguments);
					} catch (InvocationTargetException invocation) {
						throw invocation.getTargetException();
					}
					state = (TargetState) MemberResolver.fieldOf(1225766683413397198L, key).get(this);
					break resolve;
				} catch (IllegalStateException failure) {
					pending = failure;
				}
				throw passThrough(pending);
			}
			Object[] arguments = MemberResolver.packArgs(applyKey);
			Method method = MemberResolver.methodOf(1229058403202383567L, key);
			TargetState current = state;
			try {
				method.invoke(current, arguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void openBrowser(long key) {
		try {
			Object receiver = MemberResolver.fieldOf(1327111273032280349L, key).get(this);
			Object[] arguments = MemberResolver.packArgs((Runnable) () -> {
				try {
					long lambdaKey = 91466875078768L;
					long urlKey = lambdaKey ^ 0x31554e4d52acL;
					int urlHigh = (int) (urlKey >>> 32);
					int urlMid = (int) (urlKey << 32 >>> 48);
					int urlLow = (int) (urlKey << 48 >>> 48);
					try {
						Object[] urlArguments = MemberResolver.packArgs(urlHigh, (char) urlMid, (char) urlLow);
						Method urlMethod = MemberResolver.methodOf(720527907981527926L, lambdaKey);
						String url;
						try {
							url = (String) urlMethod.invoke(null, urlArguments);
						} catch (InvocationTargetException invocation) {
							throw invocation.getTargetException();
						}
						BrowserUtil.browse(url);
					} catch (Exception failure) {
						((Logger) MemberResolver.fieldOf(821716716108381355L, lambdaKey).get(null)).error(failure);
					}
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			});
			Method method = MemberResolver.methodOf(1369478912976913623L, key);
			try {
				method.invoke(receiver, arguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void findDescriptor(long key) {
		try {
			long lookupKey = key ^ 0x51ab5e9381d3L;
			int lookupHigh = (int) (lookupKey >>> 32);
			int lookupMid = (int) (lookupKey << 32 >>> 48);
			int lookupLow = (int) (lookupKey << 48 >>> 48);
			Object receiver = MemberResolver.fieldOf(4184324895815374301L, key).get(this);
			Object[] arguments = MemberResolver.packArgs(lookupHigh, (char) lookupMid, (char) lookupLow);
			Method method = MemberResolver.methodOf(4064789347765074480L, key);
			ClientSession2 session;
			try {
				session = (ClientSession2) method.invoke(receiver, arguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			IllegalStateException pending;
			try {
				Object found = session;
				InvocationTargetException invocationFailure;
				if (key > 0L) {
					if (found == null) {
						return;
					}
					Object handlerMap = MemberResolver.fieldOf(4183930202033847643L, key).get(this);
					Object[] lookupArguments = MemberResolver.packArgs(session);
					Method lookup = MemberResolver.methodOf(4089374853981224179L, key);
					try {
						found = lookup.invoke(handlerMap, lookupArguments);
					} catch (InvocationTargetException invocation) {
						invocationFailure = invocation;
						throw invocationFailure.getTargetException();
					}
				}
				boolean present;
				try {
					if (false) {
						throw (InvocationTargetException) null;
					}
					present = (Boolean) found;
				} catch (InvocationTargetException invocation) {
					invocationFailure = invocation;
					throw invocationFailure.getTargetException();
				}
				if (present) {
					return;
				}
			} catch (IllegalStateException failure) {
				try {
					throw passThrough(failure);
				} catch (IllegalStateException rethrown) {
					pending = rethrown;
					throw passThrough(pending);
				}
			}
			try {
				throw new IllegalStateException(decodeString(1891471170 + 29959, -1891471170 + -(char) -18524, (int) key));
			} catch (IllegalStateException failure) {
				pending = failure;
			}
			throw passThrough(pending);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void refreshView(long key) {
		try {
			long treeKey = key ^ 0x32372285f5b5L;
			int treeHigh = (int) (treeKey >>> 32);
			int treeMid = (int) (treeKey << 32 >>> 48);
			int treeLow = (int) (treeKey << 48 >>> 48);
			long setterKey = key ^ 0x465925877fafL;
			int setterHigh = (int) (setterKey >>> 32);
			int setterMid = (int) (setterKey << 32 >>> 48);
			int setterLow = (int) (setterKey << 48 >>> 48);
			long indicesKey = key ^ 0x2d25ef73b347L;
			long panelKey = key ^ 0xb864ee9edeeL;
			int panelHigh = (int) (panelKey >>> 32);
			int panelMid = (int) (panelKey << 32 >>> 48);
			int panelLow = (int) (panelKey << 48 >>> 48);
			long selectionKey = key ^ 0x5f983476a9d6L;
			int selectionHigh = (int) (selectionKey >>> 32);
			int selectionMid = (int) (selectionKey << 32 >>> 48);
			int selectionLow = (int) (selectionKey << 48 >>> 48);
			long listenerKey = key ^ 0x7275f8526431L;
			long eventKey = key ^ 0xb199c8cb75eL;
			int eventHigh = (int) (eventKey >>> 32);
			int eventMid = (int) (eventKey << 32 >>> 48);
			int eventLow = (int) (eventKey << 48 >>> 48);
			long fallbackKey = key ^ 0x783b9ff39acL;
			long settingsKey = key ^ 0xe209b1f0f3eL;
			long modelKey = key ^ 0x70ef4a661bf7L;
			int modelHigh = (int) (modelKey >>> 32);
			int modelMid = (int) (modelKey << 32 >>> 48);
			int modelLow = (int) (modelKey << 48 >>> 48);
			long applyKey = key ^ 0x465925877fafL;
			int applyHigh = (int) (applyKey >>> 32);
			int applyMid = (int) (applyKey << 32 >>> 48);
			int applyLow = (int) (applyKey << 48 >>> 48);
			long customizeKey = key ^ 0xb199c8cb75eL;
			int customizeHigh = (int) (customizeKey >>> 32);
			int customizeMid = (int) (customizeKey << 32 >>> 48);
			int customizeLow = (int) (customizeKey << 48 >>> 48);
			long installKey = key ^ 0x26bc00b28f59L;
			String marker = ListenerKey.marker();
			Object treeProperty = MemberResolver.fieldOf(1401192466822479463L, key).get(null);
			Object view = MemberResolver.fieldOf(1302893614909617793L, key).get(this);
			Object[] treeArguments = MemberResolver.packArgs(treeHigh, (char) treeMid, (char) treeLow);
			Method treeMethod = MemberResolver.methodOf(1189945628114293450L, key);
			Object treeData;
			try {
				treeData = treeMethod.invoke(view, treeArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] wrapArguments = MemberResolver.packArgs(treeData);
			Method wrapMethod = MemberResolver.methodOf(1397666992032714087L, key);
			Object treeValue;
			try {
				treeValue = wrapMethod.invoke(null, wrapArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] setTreeArguments = MemberResolver.packArgs(setterHigh, treeProperty, (char) setterMid, (char) setterLow, treeValue);
			Method setTree = MemberResolver.methodOf(1179145742886894303L, key);
			try {
				setTree.invoke(this, setTreeArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object indicesProperty = MemberResolver.fieldOf(1397643170706367123L, key).get(null);
			Object viewAgain = MemberResolver.fieldOf(1302893614909617793L, key).get(this);
			Object[] indicesArguments = MemberResolver.packArgs(indicesKey);
			Method indicesMethod = MemberResolver.methodOf(1179041275406877911L, key);
			Object indicesData;
			try {
				indicesData = indicesMethod.invoke(viewAgain, indicesArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] wrapIndicesArguments = MemberResolver.packArgs(indicesData);
			Method wrapIndices = MemberResolver.methodOf(1397666992032714087L, key);
			Object indicesValue;
			try {
				indicesValue = wrapIndices.invoke(null, wrapIndicesArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] setIndicesArguments = MemberResolver.packArgs(setterHigh, indicesProperty, (char) setterMid, (char) setterLow, indicesValue);
			Method setIndices = MemberResolver.methodOf(1179145742886894303L, key);
			try {
				setIndices.invoke(this, setIndicesArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] panelArguments = MemberResolver.pack(MemberResolver.fieldOf(1302995159561213112L,
					key).get(null), panelHigh, (char) panelMid,
					MemberResolver.fieldOf(1303202581468146351L, key).get(null),
					(Function<ClientSession2, ModelSource>) session -> {
				try {
					long lambdaKey = 49577884806332L;
					long prepareKey = lambdaKey ^ 0x529bbab20f15L;
					String lambdaMarker = ListenerKey.marker();
					Object sources = MemberResolver.fieldOf(8045967671428720866L, lambdaKey).get(this);
					Object[] lookupArguments = MemberResolver.packArgs(session);
					Method lookup = MemberResolver.methodOf(7862121860171114835L, lambdaKey);
					Object found;
					try {
						found = lookup.invoke(sources, lookupArguments);
					} catch (InvocationTargetException invocation) {
						throw invocation.getTargetException();
					}
					ModelSource source = (ModelSource) found;
					String markerSnapshot = lambdaMarker;
					ModelSource result;
					prepare: {
						try {
							result = source;
							if (markerSnapshot != null) {
								return result;
							}
							if (!(result instanceof ModelSourceImpl)) {
								break prepare;
							}
						} catch (IllegalStateException failure) {
							throw passThrough(failure);
						}
						ModelSourceImpl impl = (ModelSourceImpl) source;
						Object[] prepareArguments = MemberResolver.packArgs(prepareKey);
						Method prepareMethod = MemberResolver.methodOf(8046445699875877302L, lambdaKey);
						try {
							prepareMethod.invoke(impl, prepareArguments);
						} catch (InvocationTargetException invocation) {
							throw invocation.getTargetException();
						}
					}
					result = source;
					return result;
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}, (char) panelLow);
			Method panelMethod = MemberResolver.methodOf(1404643019164815475L, key);
			try {
				panelMethod.invoke(this, panelArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			String markerCopy = marker;
			Object registry = MemberResolver.fieldOf(1302872221076897240L, key).get(this);
			Object[] selectionArguments = MemberResolver.packArgs(selectionHigh, (char) selectionMid, (char) selectionLow);
			Method selectionMethod = MemberResolver.methodOf(1183327756762550837L, key);
			ClientSession2 selected;
			try {
				selected = (ClientSession2) selectionMethod.invoke(registry, selectionArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object sessions;
			loadSessions: {
				readAll: {
					IllegalStateException pending;
					markEmpty: {
						Object selectedSource;
						findSource: {
							IllegalStateException lookupFailure;
							try {
								selectedSource = selected;
								if (markerCopy != null) {
									break findSource;
								}
								if (selectedSource == null) {
									break markEmpty;
								}
							} catch (IllegalStateException failure) {
								try {
									throw passThrough(failure);
								} catch (IllegalStateException rethrown) {
									lookupFailure = rethrown;
									throw passThrough(lookupFailure);
								}
							}
							try {
								Object sourceMap = MemberResolver.fieldOf(1303018493815575902L, key).get(this);
								Object[] sourceArguments = MemberResolver.packArgs(selected);
								Method sourceMethod = MemberResolver.methodOf(1200097908204524783L, key);
								try {
									selectedSource = sourceMethod.invoke(sourceMap, sourceArguments);
									break findSource;
								} catch (InvocationTargetException invocation) {
									throw invocation.getTargetException();
								}
							} catch (IllegalStateException failure) {
								lookupFailure = failure;
							}
							throw passThrough(lookupFailure);
						}
						ModelSourceImpl sourceImpl = (ModelSourceImpl) selectedSource;
						try {
							Object[] listenerArguments = MemberResolver.packArgs(listenerKey,
									MemberResolver.fieldOf(1397466421177988693L, key).get(null),
									MemberResolver.fieldOf(1400330932713824015L, key).get(null),
									(Consumer<Pair>) pair -> {
								try {
									long pairKey = 132065584093326L;
									long checkKey = pairKey ^ 0x2d7ece687257L;
									int checkHigh = (int) (checkKey >>> 32);
									int checkMid = (int) (checkKey << 32 >>> 48);
									int checkLow = (int) (checkKey << 48 >>> 48);
									long valueKey = pairKey ^ 0x6d2decf4da52L;
									long updateKey = pairKey ^ 0x57cfd5e67621L;
									int updateHigh = (int) (updateKey >>> 32);
									int updateMid = (int) (updateKey << 32 >>> 48);
									int updateLow = (int) (updateKey << 48 >>> 48);
									String pairMarker = ListenerKey.marker();
									EntryModel entry = (EntryModel) pair.first;
									String pairMarkerCopy = pairMarker;
									Payload payload = (Payload) pair.second;
									ListenerKey listener;
									boolean enabled;
									decide: {
										IllegalStateException finalFailure;
										markEnabled: {
											IllegalStateException valueFailure;
											rethrowValue: {
												checkPayload: {
													Object entryValue;
													readValue: {
														IllegalStateException readFailure;
														try {
															listener = (ListenerKey) MemberResolver.fieldOf(1934268777101890195L,
																	pairKey).get(null);
															entryValue = entry;
															if (pairMarkerCopy != null) {
																break readValue;
															}
															Object[] checkArguments = MemberResolver.packArgs(checkHigh,
																	(char) checkMid, (char) checkLow);
															Method checkMethod = MemberResolver.methodOf(1938806289336918785L,
																	pairKey);
															Object checked = entryValue;
															boolean flag;
															try {
																flag = (Boolean) checkMethod.invoke(checked, checkArguments);
															} catch (InvocationTargetException invocation) {
																throw invocation.getTargetException();
															}
															if (flag) {
																break checkPayload;
															}
														} catch (IllegalStateException failure) {
															try {
																throw passThrough(failure);
															} catch (IllegalStateException rethrown) {
																readFailure = rethrown;
																throw passThrough(readFailure);
															}
														}
														try {
															Object[] valueArguments = MemberResolver.packArgs(valueKey);
															Method valueMethod = MemberResolver.methodOf(1939516429858752655L,
																	pairKey);
															try {
																entryValue = valueMethod.invoke(entry, valueArguments);
																break readValue;
															} catch (InvocationTargetException invocation) {
																throw invocation.getTargetException();
															}
														} catch (IllegalStateException failure) {
															readFailure = failure;
														}
														throw passThrough(readFailure);
													}
													try {
														if (entryValue != null) {
															break markEnabled;
														}
													} catch (IllegalStateException failure) {
														valueFailure = failure;
														break rethrowValue;
													}
												}
												try {
													try {
														if (payload != null) {
															break markEnabled;
														}
														enabled = false;
														break decide;
													} catch (IllegalStateException failure) {
														valueFailure = failure;
													}
												} catch (IllegalStateException failure) {
													finalFailure = failure;
													throw passThrough(finalFailure);
												}
											}
											try {
												throw passThrough(valueFailure);
											} catch (IllegalStateException failure) {
												finalFailure = failure;
												throw passThrough(finalFailure);
											}
										}
										try {
											enabled = true;
											break decide;
										} catch (IllegalStateException failure) {
											finalFailure = failure;
										}
										throw passThrough(finalFailure);
									}
									Object[] updateArguments = MemberResolver.packArgs(updateHigh, listener, (char) updateMid, (char) updateLow,
											Boolean.valueOf(enabled));
									Method updateMethod = MemberResolver.methodOf(1860896323252712273L, pairKey);
									try {
										updateMethod.invoke(this, updateArguments);
										return;
									} catch (InvocationTargetException invocation) {
										throw invocation.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							});
							Method listenerMethod = MemberResolver.methodOf(1406434585468472446L, key);
							try {
								listenerMethod.invoke(sourceImpl, listenerArguments);
							} catch (InvocationTargetException invocation) {
								throw invocation.getTargetException();
							}
							Object[] eventArguments = MemberResolver.packArgs(eventHigh, (char) eventMid, (char) eventLow,
									MemberResolver.fieldOf(1394443657150679633L, key).get(null),
									(Consumer<DialogEvent>) event -> {
								try {
									long eventLambdaKey = 7032748829452L;
									long forwardKey = eventLambdaKey ^ 0x29b64fa285a3L;
									Object[] forwardArguments = MemberResolver.packArgs((int) (forwardKey >>> 32),
											MemberResolver.fieldOf(-1633011225297768355L, eventLambdaKey).get(null),
											(char) (int) (forwardKey << 32 >>> 48), (char) (int) (forwardKey << 48 >>> 48), event);
									Method forwardMethod = MemberResolver.methodOf(-1562391586928983853L, eventLambdaKey);
									try {
										forwardMethod.invoke(this, forwardArguments);
										return;
									} catch (InvocationTargetException invocation) {
										throw invocation.getTargetException();
									}
								} catch (Throwable thrown) {
									throw sneakyThrow(thrown);
								}
							});
							Method eventMethod = MemberResolver.methodOf(1395126691069991275L, key);
							try {
								eventMethod.invoke(sourceImpl, eventArguments);
							} catch (InvocationTargetException invocation) {
								throw invocation.getTargetException();
							}
							sessions = markerCopy;
							if (key <= 0L) {
								break loadSessions;
							}
							if (sessions == null) {
								break readAll;
							}
						} catch (IllegalStateException failure) {
							pending = failure;
							throw passThrough(pending);
						}
					}
					try {
						Object[] emptyArguments = MemberResolver.packArgs(setterHigh,
								MemberResolver.fieldOf(1394416738231687965L, key).get(null), (char) setterMid,
								(char) setterLow, Boolean.valueOf(true));
						Method setEmptyMethod = MemberResolver.methodOf(1179145742886894303L, key);
						try {
							setEmptyMethod.invoke(this, emptyArguments);
							break readAll;
						} catch (InvocationTargetException invocation) {
							throw invocation.getTargetException();
						}
					} catch (IllegalStateException failure) {
						pending = failure;
					}
					throw passThrough(pending);
				}
				Object sourceMap = MemberResolver.fieldOf(1303018493815575902L, key).get(this);
				Object[] valuesArguments = MemberResolver.emptyArgs();
				Method valuesMethod = MemberResolver.methodOf(1217339500073831857L, key);
				try {
					sessions = valuesMethod.invoke(sourceMap, valuesArguments);
				} catch (InvocationTargetException invocation) {
					throw invocation.getTargetException();
				}
			}
			Object[] listArguments = MemberResolver.packArgs(sessions);
			Method listMethod = MemberResolver.methodOf(1303154377156264439L, key);
			List list;
			try {
				list = (List) listMethod.invoke(null, listArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			List sessionList = list;
			Object[] setListArguments = MemberResolver.packArgs(setterHigh,
					MemberResolver.fieldOf(1303336035424787667L, key).get(null), (char) setterMid, (char) setterLow, sessionList);
			Method setList = MemberResolver.methodOf(1179145742886894303L, key);
			try {
				setList.invoke(this, setListArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object registryAgain = MemberResolver.fieldOf(1302872221076897240L, key).get(this);
			Object[] fallbackArguments = MemberResolver.packArgs(fallbackKey);
			Method fallbackMethod = MemberResolver.methodOf(1391023497808595962L, key);
			ClientSession2 current;
			try {
				current = (ClientSession2) fallbackMethod.invoke(registryAgain, fallbackArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			ClientSession2 candidate;
			try {
				candidate = current;
				if (key > 0L && markerCopy == null) {
					if (candidate == null) {
						current = selected;
					}
					candidate = current;
				}
			} catch (IllegalStateException failure) {
				throw passThrough(failure);
			}
			applySelection: {
				setSelection: {
					Object first;
					pickFirst: {
						IllegalStateException pickFailure;
						IllegalStateException rethrowFailure;
						emptyCheckFailed: {
							try {
								if (key <= 0L) {
									break applySelection;
								}
								if (candidate != null) {
									break setSelection;
								}
								first = sessionList;
								if (markerCopy != null) {
									break pickFirst;
								}
							} catch (IllegalStateException failure) {
								try {
									throw passThrough(failure);
								} catch (IllegalStateException rethrown) {
									pickFailure = rethrown;
									break emptyCheckFailed;
								}
							}
							try {
								try {
									Object[] isEmptyArguments = MemberResolver.emptyArgs();
									Method isEmptyMethod = MemberResolver.methodOf(1176216679138363235L, key);
									Object listObject = first;
									boolean empty;
									try {
										empty = (Boolean) isEmptyMethod.invoke(listObject, isEmptyArguments);
									} catch (InvocationTargetException invocation) {
										throw invocation.getTargetException();
									}
									if (empty) {
										break setSelection;
									}
								} catch (IllegalStateException failure) {
									pickFailure = failure;
									break emptyCheckFailed;
								}
								Object[] getArguments = MemberResolver.packArgs(0);
								Method getMethod = MemberResolver.methodOf(1178491168003030248L, key);
								try {
									first = getMethod.invoke(sessionList, getArguments);
									break pickFirst;
								} catch (InvocationTargetException invocation) {
									throw invocation.getTargetException();
								}
							} catch (IllegalStateException failure) {
								rethrowFailure = failure;
								throw passThrough(rethrowFailure);
							}
						}
						try {
							throw passThrough(pickFailure);
						} catch (IllegalStateException failure) {
							rethrowFailure = failure;
						}
						throw passThrough(rethrowFailure);
					}
					current = (ClientSession2) first;
				}
				Object[] setSelectionArguments = MemberResolver.packArgs(setterHigh,
						MemberResolver.fieldOf(1303202581468146351L, key).get(null), (char) setterMid, (char) setterLow,
						current);
				Method setSelectionMethod = MemberResolver.methodOf(1179145742886894303L, key);
				try {
					setSelectionMethod.invoke(this, setSelectionArguments);
				} catch (InvocationTargetException invocation) {
					throw invocation.getTargetException();
				}
			}
			Object registryThird = MemberResolver.fieldOf(1302872221076897240L, key).get(this);
			Object[] settingsArguments = MemberResolver.packArgs(settingsKey);
			Method settingsMethod = MemberResolver.methodOf(1303263968445910698L, key);
			ViewSettings settings;
			try {
				settings = (ViewSettings) settingsMethod.invoke(registryThird, settingsArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			ViewSettings settingsCopy = settings;
			Object[] modelArguments = MemberResolver.packArgs(modelHigh,
					MemberResolver.fieldOf(1302995159561213112L, key).get(null), (char) modelMid, (char) modelLow);
			Method modelMethod = MemberResolver.methodOf(1189672008568495923L, key);
			Object modelObject;
			try {
				modelObject = modelMethod.invoke(this, modelArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			ModelSource model = (ModelSource) modelObject;
			customize: {
				applySettings: {
					try {
						if (markerCopy != null) {
							return;
						}
						if (key < 0L) {
							break customize;
						}
						if (!(model instanceof ModelSourceImpl)) {
							break applySettings;
						}
					} catch (IllegalStateException failure) {
						throw passThrough(failure);
					}
					ModelSourceImpl settingsTarget = (ModelSourceImpl) model;
					Object[] applyArguments = MemberResolver.packArgs(applyHigh,
							MemberResolver.fieldOf(1405509664587194269L, key).get(null), (char) applyMid,
							(char) applyLow, settingsCopy);
					Method applyMethod = MemberResolver.methodOf(1395524390980351080L, key);
					try {
						applyMethod.invoke(settingsTarget, applyArguments);
					} catch (InvocationTargetException invocation) {
						throw invocation.getTargetException();
					}
				}
				Object[] customizeArguments = MemberResolver.packArgs(customizeHigh, (char) customizeMid, (char) customizeLow,
						MemberResolver.fieldOf(1394576648514762215L, key).get(null),
						(Consumer<ViewBuilder>) builder -> {
					try {
						long builderKey = 1319408720685L;
						Object[] builderArguments = MemberResolver.packArgs(MemberResolver.fieldOf(6436646066422771455L,
								builderKey).get(null), (Supplier<ExecutorProvider>) () -> {
							try {
								return (ExecutorProvider) MemberResolver.fieldOf(7480664956068963293L, 57302050694564L)
										.get(null);
							} catch (Throwable thrown) {
								throw sneakyThrow(thrown);
							}
						}, builderKey ^ 0x7d42c7de531cL);
						Method builderMethod = MemberResolver.methodOf(6446425312759259868L, builderKey);
						try {
							builderMethod.invoke(builder, builderArguments);
						} catch (InvocationTargetException invocation) {
							throw invocation.getTargetException();
						}
						Object sourceMap = MemberResolver.fieldOf(6356875763741630323L, builderKey).get(this);
						Object[] valuesArguments = MemberResolver.emptyArgs();
						Method valuesMethod = MemberResolver.methodOf(6536539832661793299L, builderKey);
						Collection collection;
						try {
							collection = (Collection) valuesMethod.invoke(sourceMap, valuesArguments);
						} catch (InvocationTargetException invocation) {
							throw invocation.getTargetException();
						}
						collection.forEach((Consumer<ModelSource>) each -> {
							try {
								long eachKey = 37339911568494L;
								long attachKey = eachKey ^ 0xe26dff652c1L;
								Object[] attachArguments = MemberResolver.packArgs((int) (attachKey >>> 32),
										MemberResolver.fieldOf(4482419104744462473L, eachKey).get(null),
										(char) (int) (attachKey << 32 >>> 48), (char) (int) (attachKey << 48 >>> 48), builder);
								Method attachMethod = MemberResolver.methodOf(4482117875283777798L, eachKey);
								try {
									attachMethod.invoke(each, attachArguments);
									return;
								} catch (InvocationTargetException invocation) {
									throw invocation.getTargetException();
								}
							} catch (Throwable thrown) {
								throw sneakyThrow(thrown);
							}
						});
					} catch (Throwable thrown) {
						throw sneakyThrow(thrown);
					}
				});
				Method customizeMethod = MemberResolver.methodOf(1187231061381445430L, key);
				try {
					customizeMethod.invoke(this, customizeArguments);
				} catch (InvocationTargetException invocation) {
					throw invocation.getTargetException();
				}
			}
			Object[] installArguments = MemberResolver.packArgs(installKey, this,
					MemberResolver.fieldOf(1302893614909617793L, key).get(this));
			Method installMethod = MemberResolver.methodOf(1302668696468842521L, key);
			try {
				installMethod.invoke(null, installArguments);
				return;
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void openSelectedInBrowser(long key) {
		try {
			long providerKey = key ^ 0x586ff560d90cL;
			long linkKey = key ^ 0x39d5929369abL;
			int linkHigh = (int) (linkKey >>> 32);
			int linkMid = (int) (linkKey << 32 >>> 48);
			int linkLow = (int) (linkKey << 48 >>> 48);
			long selectionKey = key ^ 0x1b52c5cdc0dcL;
			int selectionHigh = (int) (selectionKey >>> 32);
			int selectionMid = (int) (selectionKey << 32 >>> 48);
			int selectionLow = (int) (selectionKey << 48 >>> 48);
			long matchKey = key ^ 0x2783c52cdce4L;
			long urlKey = key ^ 0x2ccae21c0b3cL;
			Object[] providerArguments = MemberResolver.packArgs(providerKey);
			Method providerMethod = MemberResolver.methodOf(-3800621924907280983L, key);
			Object providerHost;
			try {
				providerHost = providerMethod.invoke(null, providerArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			Object[] linkArguments = MemberResolver.packArgs(linkHigh, (char) linkMid, (char) linkLow);
			Method linkMethod = MemberResolver.methodOf(-3800614017305188027L, key);
			LinkProvider provider;
			try {
				provider = (LinkProvider) linkMethod.invoke(providerHost, linkArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			LinkProvider linkProvider = provider;
			String marker = ListenerKey.marker();
			Object[] selectionArguments = MemberResolver.packArgs(selectionHigh,
					MemberResolver.fieldOf(-3945561835202399868L, key).get(null), (char) selectionMid, (char) selectionLow);
			Method selectionMethod = MemberResolver.methodOf(-3771206277978881000L, key);
			Object selectionObject;
			try {
				selectionObject = selectionMethod.invoke(this, selectionArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			ClientSession2 session = (ClientSession2) selectionObject;
			String markerCopy = marker;
			boolean selectedMatches;
			try {
				Object[] matchArguments = MemberResolver.packArgs(session, matchKey);
				Method matchMethod = MemberResolver.methodOf(-3945731599035008964L, key);
				try {
					selectedMatches = (Boolean) matchMethod.invoke(this, matchArguments);
				} catch (InvocationTargetException invocation) {
					throw invocation.getTargetException();
				}
				if (markerCopy == null) {
					selectedMatches = !selectedMatches;
				}
			} catch (IllegalStateException failure) {
				throw passThrough(failure);
			}
			Object[] urlArguments = MemberResolver.packArgs(urlKey, session, selectedMatches);
			Method urlMethod = MemberResolver.methodOf(-3800529547636510319L, key);
			String url;
			try {
				url = (String) urlMethod.invoke(linkProvider, urlArguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			BrowserUtil.browse(url);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private boolean matches(@NotNull ClientSession2 session, long key) {
		try {
			long currentKey = key ^ 0x13a67ef1ae19L;
			int currentHigh = (int) (currentKey >>> 32);
			int currentMid = (int) (currentKey << 32 >>> 48);
			int currentLow = (int) (currentKey << 48 >>> 48);
			ClientSession2 expected = session;
			Object receiver = MemberResolver.fieldOf(1575124484766317079L, key).get(this);
			Object[] arguments = MemberResolver.packArgs(currentHigh, (char) currentMid, (char) currentLow);
			Method method = MemberResolver.methodOf(1703286916225832442L, key);
			ClientSession2 current;
			try {
				current = (ClientSession2) method.invoke(receiver, arguments);
			} catch (InvocationTargetException invocation) {
				throw invocation.getTargetException();
			}
			return expected.equals(current);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private static IllegalStateException passThrough(IllegalStateException e) {
		return e;
	}

	// Decodes an entry of the string table once and caches it
	private static String decodeString(int index, int seed, int key) {
		int slot = (index ^ key ^ 0x3d4c) & 0xffff;
		if (decodedStrings4[slot] == null) {
			char[] chars = encodedStrings4[slot].toCharArray();
			int mask;
			switch (chars[0] & 0xff) {
				case 0:
					mask = 110;
					break;
				case 1:
					mask = 96;
					break;
				case 2:
					mask = 212;
					break;
				case 3:
					mask = 195;
					break;
				case 4:
					mask = 25;
					break;
				case 5:
					mask = 161;
					break;
				case 6:
					mask = 230;
					break;
				case 7:
					mask = 239;
					break;
				case 8:
					mask = 82;
					break;
				case 9:
					mask = 13;
					break;
				case 10:
					mask = 254;
					break;
				case 11:
					mask = 249;
					break;
				case 12:
					mask = 115;
					break;
				case 13:
					mask = 226;
					break;
				case 14:
					mask = 141;
					break;
				case 15:
					mask = 14;
					break;
				case 16:
					mask = 54;
					break;
				case 17:
					mask = 93;
					break;
				case 18:
					mask = 233;
					break;
				case 19:
					mask = 147;
					break;
				case 20:
					mask = 152;
					break;
				case 21:
					mask = 215;
					break;
				case 22:
					mask = 220;
					break;
				case 23:
					mask = 68;
					break;
				case 24:
					mask = 146;
					break;
				case 25:
					mask = 224;
					break;
				case 26:
					mask = 78;
					break;
				case 27:
					mask = 223;
					break;
				case 28:
					mask = 177;
					break;
				case 29:
					mask = 148;
					break;
				case 30:
					mask = 114;
					break;
				case 31:
					mask = 251;
					break;
				case 32:
					mask = 197;
					break;
				case 33:
					mask = 9;
					break;
				case 34:
					mask = 201;
					break;
				case 35:
					mask = 81;
					break;
				case 36:
					mask = 130;
					break;
				case 37:
					mask = 101;
					break;
				case 38:
					mask = 243;
					break;
				case 39:
					mask = 31;
					break;
				case 40:
					mask = 203;
					break;
				case 41:
					mask = 125;
					break;
				case 42:
					mask = 135;
					break;
				case 43:
					mask = 107;
					break;
				case 44:
					mask = 27;
					break;
				case 45:
					mask = 126;
					break;
				case 46:
					mask = 174;
					break;
				case 47:
					mask = 205;
					break;
				case 48:
					mask = 156;
					break;
				case 49:
					mask = 222;
					break;
				case 50:
					mask = 62;
					break;
				case 51:
					mask = 74;
					break;
				case 52:
					mask = 38;
					break;
				case 53:
					mask = 253;
					break;
				case 54:
					mask = 30;
					break;
				case 55:
					mask = 155;
					break;
				case 56:
					mask = 16;
					break;
				case 57:
					mask = 105;
					break;
				case 58:
					mask = 209;
					break;
				case 59:
					mask = 137;
					break;
				case 60:
					mask = 123;
					break;
				case 61:
					mask = 99;
					break;
				case 62:
					mask = 235;
					break;
				case 63:
					mask = 193;
					break;
				case 64:
					mask = 58;
					break;
				case 65:
					mask = 134;
					break;
				case 66:
					mask = 32;
					break;
				case 67:
					mask = 111;
					break;
				case 68:
					mask = 142;
					break;
				case 69:
					mask = 136;
					break;
				case 70:
					mask = 42;
					break;
				case 71:
					mask = 109;
					break;
				case 72:
					mask = 65;
					break;
				case 73:
					mask = 145;
					break;
				case 74:
					mask = 219;
					break;
				case 75:
					mask = 187;
					break;
				case 76:
					mask = 175;
					break;
				case 77:
					mask = 200;
					break;
				case 78:
					mask = 119;
					break;
				case 79:
					mask = 100;
					break;
				case 80:
					mask = 80;
					break;
				case 81:
					mask = 248;
					break;
				case 82:
					mask = 227;
					break;
				case 83:
					mask = 36;
					break;
				case 84:
					mask = 208;
					break;
				case 85:
					mask = 29;
					break;
				case 86:
					mask = 131;
					break;
				case 87:
					mask = 2;
					break;
				case 88:
					mask = 52;
					break;
				case 89:
					mask = 206;
					break;
				case 90:
					mask = 157;
					break;
				case 91:
					mask = 18;
					break;
				case 92:
					mask = 102;
					break;
				case 93:
					mask = 133;
					break;
				case 94:
					mask = 245;
					break;
				case 95:
					mask = 60;
					break;
				case 96:
					mask = 7;
					break;
				case 97:
					mask = 127;
					break;
				case 98:
					mask = 8;
					break;
				case 99:
					mask = 106;
					break;
				case 100:
					mask = 23;
					break;
				case 101:
					mask = 154;
					break;
				case 102:
					mask = 204;
					break;
				case 103:
					mask = 238;
					break;
				case 104:
					mask = 75;
					break;
				case 105:
					mask = 0;
					break;
				case 106:
					mask = 91;
					break;
				case 107:
					mask = 92;
					break;
				case 108:
					mask = 22;
					break;
				case 109:
					mask = 216;
					break;
				case 110:
					mask = 181;
					break;
				case 111:
					mask = 176;
					break;
				case 112:
					mask = 108;
					break;
				case 113:
					mask = 221;
					break;
				case 114:
					mask = 1;
					break;
				case 115:
					mask = 21;
					break;
				case 116:
					mask = 57;
					break;
				case 117:
					mask = 132;
					break;
				case 118:
					mask = 202;
					break;
				case 119:
					mask = 211;
					break;
				case 120:
					mask = 210;
					break;
				case 121:
					mask = 247;
					break;
				case 122:
					mask = 117;
					break;
				case 123:
					mask = 26;
					break;
				case 124:
					mask = 10;
					break;
				case 125:
					mask = 241;
					break;
				case 126:
					mask = 116;
					break;
				case 127:
					mask = 97;
					break;
				case 128:
					mask = 40;
					break;
				case 129:
					mask = 43;
					break;
				case 130:
					mask = 79;
					break;
				case 131:
					mask = 17;
					break;
				case 132:
					mask = 28;
					break;
				case 133:
					mask = 124;
					break;
				case 134:
					mask = 163;
					break;
				case 135:
					mask = 72;
					break;
				case 136:
					mask = 160;
					break;
				case 137:
					mask = 94;
					break;
				case 138:
					mask = 71;
					break;
				case 139:
					mask = 67;
					break;
				case 140:
					mask = 189;
					break;
				case 141:
					mask = 50;
					break;
				case 142:
					mask = 173;
					break;
				case 143:
					mask = 164;
					break;
				case 144:
					mask = 207;
					break;
				case 145:
					mask = 61;
					break;
				case 146:
					mask = 118;
					break;
				case 147:
					mask = 159;
					break;
				case 148:
					mask = 250;
					break;
				case 149:
					mask = 37;
					break;
				case 150:
					mask = 182;
					break;
				case 151:
					mask = 252;
					break;
				case 152:
					mask = 51;
					break;
				case 153:
					mask = 98;
					break;
				case 154:
					mask = 63;
					break;
				case 155:
					mask = 225;
					break;
				case 156:
					mask = 35;
					break;
				case 157:
					mask = 217;
					break;
				case 158:
					mask = 232;
					break;
				case 159:
					mask = 56;
					break;
				case 160:
					mask = 120;
					break;
				case 161:
					mask = 172;
					break;
				case 162:
					mask = 234;
					break;
				case 163:
					mask = 39;
					break;
				case 164:
					mask = 162;
					break;
				case 165:
					mask = 33;
					break;
				case 166:
					mask = 90;
					break;
				case 167:
					mask = 218;
					break;
				case 168:
					mask = 70;
					break;
				case 169:
					mask = 150;
					break;
				case 170:
					mask = 171;
					break;
				case 171:
					mask = 3;
					break;
				case 172:
					mask = 178;
					break;
				case 173:
					mask = 47;
					break;
				case 174:
					mask = 34;
					break;
				case 175:
					mask = 88;
					break;
				case 176:
					mask = 19;
					break;
				case 177:
					mask = 46;
					break;
				case 178:
					mask = 184;
					break;
				case 179:
					mask = 44;
					break;
				case 180:
					mask = 192;
					break;
				case 181:
					mask = 5;
					break;
				case 182:
					mask = 76;
					break;
				case 183:
					mask = 41;
					break;
				case 184:
					mask = 169;
					break;
				case 185:
					mask = 86;
					break;
				case 186:
					mask = 49;
					break;
				case 187:
					mask = 198;
					break;
				case 188:
					mask = 213;
					break;
				case 189:
					mask = 64;
					break;
				case 190:
					mask = 113;
					break;
				case 191:
					mask = 179;
					break;
				case 192:
					mask = 237;
					break;
				case 193:
					mask = 143;
					break;
				case 194:
					mask = 228;
					break;
				case 195:
					mask = 144;
					break;
				case 196:
					mask = 158;
					break;
				case 197:
					mask = 77;
					break;
				case 198:
					mask = 191;
					break;
				case 199:
					mask = 69;
					break;
				case 200:
					mask = 196;
					break;
				case 201:
					mask = 66;
					break;
				case 202:
					mask = 53;
					break;
				case 203:
					mask = 229;
					break;
				case 204:
					mask = 186;
					break;
				case 205:
					mask = 85;
					break;
				case 206:
					mask = 103;
					break;
				case 207:
					mask = 24;
					break;
				case 208:
					mask = 11;
					break;
				case 209:
					mask = 6;
					break;
				case 210:
					mask = 83;
					break;
				case 211:
					mask = 121;
					break;
				case 212:
					mask = 151;
					break;
				case 213:
					mask = 140;
					break;
				case 214:
					mask = 185;
					break;
				case 215:
					mask = 128;
					break;
				case 216:
					mask = 149;
					break;
				case 217:
					mask = 214;
					break;
				case 218:
					mask = 20;
					break;
				case 219:
					mask = 15;
					break;
				case 220:
					mask = 244;
					break;
				case 221:
					mask = 246;
					break;
				case 222:
					mask = 87;
					break;
				case 223:
					mask = 59;
					break;
				case 224:
					mask = 4;
					break;
				case 225:
					mask = 138;
					break;
				case 226:
					mask = 95;
					break;
				case 227:
					mask = 240;
					break;
				case 228:
					mask = 122;
					break;
				case 229:
					mask = 166;
					break;
				case 230:
					mask = 89;
					break;
				case 231:
					mask = 190;
					break;
				case 232:
					mask = 104;
					break;
				case 233:
					mask = 236;
					break;
				case 234:
					mask = 48;
					break;
				case 235:
					mask = 183;
					break;
				case 236:
					mask = 165;
					break;
				case 237:
					mask = 168;
					break;
				case 238:
					mask = 194;
					break;
				case 239:
					mask = 188;
					break;
				case 240:
					mask = 73;
					break;
				case 241:
					mask = 153;
					break;
				case 242:
					mask = 12;
					break;
				case 243:
					mask = 84;
					break;
				case 244:
					mask = 45;
					break;
				case 245:
					mask = 170;
					break;
				case 246:
					mask = 255;
					break;
				case 247:
					mask = 199;
					break;
				case 248:
					mask = 129;
					break;
				case 249:
					mask = 242;
					break;
				case 250:
					mask = 55;
					break;
				case 251:
					mask = 139;
					break;
				case 252:
					mask = 167;
					break;
				case 253:
					mask = 231;
					break;
				case 254:
					mask = 112;
					break;
				default:
					mask = 180;
					break;
			}
			int shift = mask;
			int mixed;
			int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				int parity = position % 2;
				int at = position;
				char current = chars[at];
				if (parity == 0) {
					chars[at] = (char) (current ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[at] = (char) (current ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			decodedStrings4[slot] = new String(chars).intern();
		}
		return decodedStrings4[slot];
	}

	private static final String[] encodedStrings4;

	private static final String[] decodedStrings4;

	static {
		String[] table = new String[9];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '+';
		int offset = -1;
		readChunks: while (true) {
			int seed = 68;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				int stageCopy = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int currentSeed = seed;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					if (decoding != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int seedCopy = currentSeed;
						limit = limitCopy;
						if (limitCopy <= index) {
							String value = new String(buffer).intern();
							int limitSnapshot = limit;
							switch (currentStage) {
								case 0:
									table[count++] = value;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										break;
									}
									break readChunks;
								default:
									table[count++] = value;
									if ((offset += chunkLength) < dataLength) {
										chunkLength = data.charAt(offset);
										continue readChunks;
									}
									data = "";
									dataLength = "".length();
									chunkLength = '\u0006';
									offset = -1;
									break;
							}
							seed = 13;
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					int keySeed = currentSeed;
					char[] source = buffer;
					int position = index;
					while (true) {
						char[] output = source;
						int at = position;
						int mixSeed = keySeed;
						char original = source[position];
						int mask;
						switch (index % 7) {
							case 0:
								mask = 120;
								break;
							case 1:
								mask = 76;
								break;
							case 2:
								mask = 106;
								break;
							case 3:
								mask = 34;
								break;
							case 4:
								mask = 97;
								break;
							case 5:
								mask = 27;
								break;
							default:
								mask = 108;
								break;
						}
						output[at] = (char) (original ^ (mixSeed ^ mask));
						index++;
						if (currentSeed != 0) {
							decoding = 1;
							break;
						}
						keySeed = currentSeed;
						source = buffer;
						position = currentSeed;
					}
				}
			}
		}
		encodedStrings4 = table;
		decodedStrings4 = new String[9];
		LOG = Logger.getInstance(RemoteProxy.class);
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
