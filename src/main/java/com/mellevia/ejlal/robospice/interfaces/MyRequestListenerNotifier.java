/*
 * Delivers RoboSpice request events to listeners by wrapping each event in a Runnable and posting
 * it to a Handler on the main looper, tagged with the request's cache key so
 * clearNotificationsForRequest can drop any still pending. ProgressRunnable and ResultRunnable
 * walk the listener set under its lock, cast each entry to MyRequestListener, and call either the
 * plain hook or its Background twin depending on whether the running thread is named "main".
 * NotFoundRunnable reaches only PendingRequestListener entries, and added or aggregated events
 * produce no callbacks. Failure hooks receive the Application so MyRequestListener can show
 * toasts.
 */
package com.mellevia.ejlal.robospice.interfaces;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.listener.PendingRequestListener;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.listener.RequestProgress;
import com.octo.android.robospice.request.listener.RequestProgressListener;
import com.octo.android.robospice.request.notifier.RequestListenerNotifier;

import java.util.Set;

import roboguice.util.temp.Ln;

public class MyRequestListenerNotifier implements RequestListenerNotifier {

	// ****************************************************************************************
	// MEMBERS
	// ****************************************************************************************
	private Handler backgroundHandlerResponse = null;

	/**
	 * Bound to the main looper in the constructor; every notification passes through it, and
	 * runnables posted at the same uptime run in posting order.
	 */
	private final Handler handlerResponse;
	/**
	 * Passed as the Context to onRequestFailure and onRequestFailureBackground.
	 */
	private Application mApp;
	private String Tag = "MyRequestListenerNotifierTracers";

	/**
	 * Chosen on each run from the current thread's name, compared with "main" ignoring case; it
	 * decides between each hook and its Background variant.
	 */
	enum ThreadType {
		Main, Background
	}

	// ****************************************************************************************
	// TASKS
	// ****************************************************************************************
	private static class NotFoundRunnable implements Runnable {

		/**
		 * Held as passed in by the caller and locked while iterated.
		 */
		private final Set<RequestListener<?>> listeners;

		public NotFoundRunnable(final Set<RequestListener<?>> listeners) {
			this.listeners = listeners;
		}

		@Override
		public void run() {
			// A null set means nothing to notify, so the run ends without logging.
			if (listeners == null) {
				return;
			}
			Ln.v("Notifying " + listeners.size()
					+ " listeners of request not found");
			synchronized (listeners) {
				for (RequestListener<?> listener : listeners) {
					// Other listener types are skipped; onRequestNotFound exists only on
					// PendingRequestListener.
					if (listener != null
							&& listener instanceof PendingRequestListener) {
						Ln.v("Notifying %s", listener.getClass()
								.getSimpleName());
						((PendingRequestListener<?>) listener)
								.onRequestNotFound();
					}
				}
			}
		}
	}

	/**
	 * Static, so it uses nothing from the notifier; the request is kept only to tell network from
	 * cache completion on COMPLETE.
	 */
	private static class ProgressRunnable implements Runnable {
		private CachedSpiceRequest<?> request;
		private final RequestProgress progress;
		private final Set<RequestListener<?>> listeners;
		ThreadType mThreadType;

		public ProgressRunnable(CachedSpiceRequest<?> request,
				final Set<RequestListener<?>> listeners,
				RequestProgress progress) {
			this.request = request;
			this.progress = progress;
			this.listeners = listeners;
		}

		@Override
		public void run() {
			if (listeners == null) {
				return;
			}
			Ln.v("Notifying " + listeners.size()
					+ " listeners of progress " + progress);
			synchronized (listeners) {

				if (Thread.currentThread().getName()
						.equalsIgnoreCase("main"))
					mThreadType = ThreadType.Main;
				else
					mThreadType = ThreadType.Background;
				for (RequestListener<?> lis : listeners) {
					// Every entry is expected to be a MyRequestListener; the cast comes before the
					// null check, which is fine because casting null succeeds.
					MyRequestListener<?> listener = (MyRequestListener<?>) lis;
					if (listener != null
							&& listener instanceof RequestProgressListener) {
						Ln.v("Notifying %s", listener.getClass()
								.getSimpleName());
						// The generic update always fires first, then at most one status-specific
						// group below.
						if (mThreadType == ThreadType.Main)
							listener.onRequestProgressUpdate(progress);
						else
							listener.onRequestProgressUpdateBackground(progress);
						switch (progress.getStatus()) {
						case PENDING:
							if (mThreadType == ThreadType.Main)
								listener.onRequestPendingProgressUpdate(progress);
							else
								listener.onRequestPendingProgressUpdateBackground(progress);
							break;
						case READING_FROM_CACHE:
							if (mThreadType == ThreadType.Main)
								listener.onReadingFromCacheProgressUpdate(progress);
							else
								listener.onReadingFromCacheProgressUpdateBackground(progress);
							break;
						case LOADING_FROM_NETWORK:
							// The fraction picks the hook: 0.5 gives working, exactly 0 gives
							// started, exactly 1 gives finished, and a value outside 0..1 gives
							// none of the three; onLoadingFromNetworkProgressUpdate follows in
							// every case.
							if (progress.getProgress() > 0
									&& progress.getProgress() < 1) {
								if (mThreadType == ThreadType.Main)
									listener.onNetworkWorkingProgressUpdate(progress);
								else
									listener.onNetworkWorkingProgressUpdateBackground(progress);
							} else if (progress.getProgress() == 0) {
								if (mThreadType == ThreadType.Main)
									listener.onNetworkStartedProgressUpdate(progress);
								else
									listener.onNetworkStartedProgressUpdateBackground(progress);
							} else if (progress.getProgress() == 1) {
								if (mThreadType == ThreadType.Main)
									listener.onNetworkFinishedProgressUpdate(progress);
								else
									listener.onNetworkFinishedProgressUpdateBackground(progress);
							}
							if (mThreadType == ThreadType.Main)
								listener.onLoadingFromNetworkProgressUpdate(progress);
							else
								listener.onLoadingFromNetworkProgressUpdateBackground(progress);
							break;
						case WRITING_TO_CACHE:
							if (mThreadType == ThreadType.Main)
								listener.onWritingToCacheProgressUpdate(progress);
							else
								listener.onWritingToCacheProgressUpdateBackground(progress);
							break;
						case COMPLETE:
							// isOffline selects cache completion over network completion;
							// onCompleteProgressUpdate then fires either way.
							if (!request.isOffline()) {
								if (mThreadType == ThreadType.Main)
									listener.onNetworkCompleteProgressUpdate(progress);
								else
									listener.onNetworkCompleteProgressUpdateBackground(progress);
							} else {
								if (mThreadType == ThreadType.Main)
									listener.onCacheCompleteProgressUpdate(progress);
								else
									listener.onCacheCompleteProgressUpdateBackground(progress);
							}
							if (mThreadType == ThreadType.Main)
								listener.onCompleteProgressUpdate(progress);
							else
								listener.onCompleteProgressUpdateBackground(progress);
							break;
						// Other statuses get only the generic update above.
						default:
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Not static, so it reads Tag and mApp from the enclosing notifier; one constructor fills
	 * result for success, the other fills spiceException for failure or cancellation.
	 */
	private class ResultRunnable<T1> implements Runnable {
		private CachedSpiceRequest<T1> request;
		private SpiceException spiceException;
		private T1 result;
		private final Set<RequestListener<?>> listeners;
		ThreadType mThreadType;

		public ResultRunnable(final CachedSpiceRequest<T1> request,
				final Set<RequestListener<?>> listeners, final T1 result) {
			this.request = request;
			this.result = result;
			this.listeners = listeners;
		}

		public ResultRunnable(final CachedSpiceRequest<T1> request,
				final Set<RequestListener<?>> listeners,
				final SpiceException spiceException) {
			this.request = request;
			this.spiceException = spiceException;
			this.listeners = listeners;
		}

		@Override
		public void run() {
			Log.i(Tag, "start run()");

			if (listeners == null) {
				Log.i(Tag, "listeners are null");
				return;
			}
			// Used only in log lines: a non-null exception marks the run as a failure.
			String resultMsg = "success";
			if (spiceException != null) {
				resultMsg = "failure";
			}
			Ln.v("Notifying " + listeners.size() + " listeners of request "
					+ resultMsg);

			Log.i(Tag, "resultMsg:" + resultMsg + ",listeners size:"
					+ listeners.size());
			synchronized (listeners) {
				try {
					if (Thread.currentThread().getName()
							.equalsIgnoreCase("main"))
						mThreadType = ThreadType.Main;
					else
						mThreadType = ThreadType.Background;

					Log.i(Tag, "ThreadType:" + mThreadType);

					for (RequestListener<?> li : listeners) {
						if (li != null) {
							MyRequestListener listener = (MyRequestListener) li;
							Ln.v("Notifying %s", li.getClass().getSimpleName());

							Log.i(Tag,
									"Notifying:" + li.getClass().getSimpleName());
							// Success needs both no exception and a non-null result. A success
							// posted with a null result falls to the failure branch with a null
							// exception, matches no exception type, and reaches
							// onRequestFailure(null, mApp), which in MyRequestListener only logs.
							if (spiceException == null && result != null) {
								Log.i(Tag,
										"No exception occured and there was a result"
												+ " ,thread:" + mThreadType);
								if (mThreadType == ThreadType.Main) {
									Log.i(Tag, "Notifying:onRequestSuccess"
											+ " ,thread:" + mThreadType);
									listener.onRequestSuccess(result);
								} else {
									Log.i(Tag, "Notifying:onRequestSuccessBackground"
											+ " ,thread:" + mThreadType);
									listener.onRequestSuccessBackground(result);
								}
								// After onRequestSuccess, isOffline decides between the network
								// and the cache success hook.
								if (!request.isOffline()) {
									if (mThreadType == ThreadType.Main) {
										Log.i(Tag, "Notifying:onNetworkSuccess"
												+ " ,thread:" + mThreadType);
										listener.onNetworkSuccess(result);
									} else {
										Log.i(Tag, "Notifying:onNetworkSuccessBackground"
												+ " ,thread:" + mThreadType);
										listener.onNetworkSuccessBackground(result);
									}
								} else {
									if (mThreadType == ThreadType.Main) {
										Log.i(Tag, "Notifying:onCacheSuccess"
												+ " ,thread:" + mThreadType);
										listener.onCacheSuccess(result);
									} else {
										Log.i(Tag, "Notifying:onCacheSuccessBackground"
												+ " ,thread:" + mThreadType);
										listener.onCacheSuccessBackground(result);
									}
								}
							} else {
								Log.i(Tag,
										"Exception" + " ,thread:" + mThreadType);
								// These three tests are exclusive and checked in this order; an
								// exception of none of these types goes straight to the failure
								// hooks below.
								if (spiceException instanceof RequestCancelledException) {
									Log.i(Tag, "RequestCancelledException"
											+ " ,thread:" + mThreadType);
									if (mThreadType == ThreadType.Main)
										listener.onRequestCancel(spiceException);
									else
										listener.onRequestCancelBackground(spiceException);
								} else if (spiceException instanceof NoNetworkException) {
									Log.i(Tag, "NoNetworkException" + " ,thread:"
											+ mThreadType);
									if (mThreadType == ThreadType.Main)
										listener.onNoNetwork(spiceException);
									else
										listener.onNoNetworkBackground(spiceException);
								} else if (spiceException instanceof NetworkException) {
									Log.i(Tag, "NetworkException" + " ,thread:"
											+ mThreadType);
									// Called without a thread check, so it fires on both thread
									// types.
									listener.onNetworkFailure(spiceException);
								}
								if (mThreadType == ThreadType.Main) {
									Log.i(Tag,
											"onRequestFailure" + " ,thread:"
													+ mThreadType);
									// The Context overload runs first and the plain one second, so
									// a subclass overriding only the plain overload still gets the
									// base toast.
									listener.onRequestFailure(spiceException,
											mApp);
									listener.onRequestFailure(spiceException);
								} else {
									Log.i(Tag,
											"onRequestFailureBackground ,thread:"
													+ mThreadType);
									// On this path the background Context overload runs, followed
									// by the plain onRequestFailure rather than a Background
									// variant.
									listener.onRequestFailureBackground(spiceException,
											mApp);
									listener.onRequestFailure(spiceException);
								}
							}
							// Runs for every non-null listener after its success or failure hooks.
							if (mThreadType == ThreadType.Main) {
								Log.i(Tag,
										"onRequestComplete ,thread:"
												+ mThreadType);
								listener.onRequestComplete();
							} else {
								Log.i(Tag,
										"onRequestCompleteBackground ,thread:"
												+ mThreadType);
								listener.onRequestCompleteBackground();
							}
						}
					}
				} catch (Exception e) {
					// Any exception thrown by a cast or a listener hook ends the loop here, so
					// later listeners in the set get nothing for this result.
					Log.i(Tag, "Exception occured:" + resultMsg);
					e.printStackTrace();
				}
			}
		}
	}

	// ****************************************************************************************
	// PROCESSING
	// ****************************************************************************************
	/**
	 * Constructor
	 */
	public MyRequestListenerNotifier(Application app) {
		mApp = app;
		// Posted runnables execute on the main looper's thread whichever thread posts them.
		handlerResponse = new Handler(Looper.getMainLooper());
	}

	/**
	 * postAtTime with the current uptime queues the runnable to run as soon as possible, and the
	 * callback token lets removeCallbacksAndMessages find it later.
	 */
	private void post(Runnable runnable, Object callback) {
		handlerResponse.postAtTime(runnable, callback,
				SystemClock.uptimeMillis());
	}

	@Override
	public <T1> void notifyListenersOfRequestProgress(
			CachedSpiceRequest<T1> request,
			final Set<RequestListener<?>> listeners,
			final RequestProgress progress) {
		// Every notification uses the request cache key as its token, which
		// clearNotificationsForRequest relies on.
		post(new ProgressRunnable(request, listeners, progress),
				request.getRequestCacheKey());
	}

	@Override
	public <T1> void notifyListenersOfRequestSuccess(
			final CachedSpiceRequest<T1> request, final T1 result,
			final Set<RequestListener<?>> listeners) {
		post(new ResultRunnable<T1>(request, listeners, result),
				request.getRequestCacheKey());
	}

	@Override
	public <T1> void notifyListenersOfRequestFailure(
			final CachedSpiceRequest<T1> request,
			final SpiceException spiceException,
			final Set<RequestListener<?>> listeners) {
		post(new ResultRunnable<T1>(request, listeners, spiceException),
				request.getRequestCacheKey());
	}

	@Override
	public <T1> void notifyListenersOfRequestCancellation(
			final CachedSpiceRequest<T1> request,
			final Set<RequestListener<?>> listeners) {
		// A cancellation travels as a RequestCancelledException through ResultRunnable, so
		// listeners get onRequestCancel and then the failure and complete hooks.
		post(new ResultRunnable<T1>(request, listeners,
				new RequestCancelledException(
						"Request has been cancelled explicitely.")),
				request.getRequestCacheKey());
	}

	@Override
	public <T1> void notifyListenersOfRequestNotFound(
			CachedSpiceRequest<T1> request,
			final Set<RequestListener<?>> listeners) {
		post(new NotFoundRunnable(listeners), request.getRequestCacheKey());
	}

	@Override
	public <T1> void notifyListenersOfRequestAdded(
			CachedSpiceRequest<T1> request,
			Set<RequestListener<?>> listeners) {

	}

	@Override
	public <T1> void notifyListenersOfRequestAggregated(
			CachedSpiceRequest<T1> request,
			final Set<RequestListener<?>> listeners) {

	}

	@Override
	public <T1> void clearNotificationsForRequest(
			CachedSpiceRequest<T1> request,
			Set<RequestListener<?>> listeners) {

		// Removes only queued runnables carrying this request's cache key; one already running
		// still finishes. A null key makes the Handler remove every pending callback and message.
		handlerResponse.removeCallbacksAndMessages(request.getRequestCacheKey());
	}

}
