/*
 * Gives RoboSpice request listeners one base class with empty hooks for every outcome and progress
 * stage, plus a failure handler that turns an exception into a toast. MyRequestListenerNotifier
 * casts each registered listener to this type and calls the hook matching the progress status,
 * result source and thread, so subclasses override only the hooks they need. The two-argument
 * onRequestFailure reads the exception's cause chain and shows text looked up through
 * MyStringsUtils by a key from Constants, which is why it needs a Context.
 */
package com.mellevia.ejlal.robospice.interfaces;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.mellevia.ejlal.myStringViews.Constants;
import com.mellevia.ejlal.myStringViews.MyStringsUtils;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.listener.RequestProgress;
import com.octo.android.robospice.request.listener.RequestProgressListener;

import java.net.ConnectException;

import retrofit.RetrofitError;
import retrofit.converter.ConversionException;

public class MyRequestListener<T> implements RequestListener<T>, RequestProgressListener {

	/**
	 * Null until the two-argument onRequestFailure runs, then replaced on each such call; it only
	 * supplies the message keys, which myStringsUtils resolves into toast text.
	 */
	Constants constants;
	MyStringsUtils myStringsUtils;

	/**
	 * Called by the notifier for a non-null result when its runnable runs on a thread named
	 * "main"; empty so subclasses decide what to do with the result.
	 */
	@Override
	public void onRequestSuccess(T result) {
	}

	/**
	 * The notifier calls this after the Context-taking failure hook on both thread paths, so
	 * overriding it does not suppress the toast from the two-argument overload.
	 */
	@Override
	public void onRequestFailure(SpiceException spiceException) {
	}

	/**
	 * Picks one toast by testing the exception type and then its causes in order, so at most one
	 * toast appears per call. Example: a NetworkException whose cause is a RetrofitError wrapping
	 * a ConversionException wrapping a JsonParseException shows the error_server_wrong_json text.
	 */
	public void onRequestFailure(SpiceException spiceException,
			Context context) {
		constants = new Constants();
		myStringsUtils = new MyStringsUtils();

		if (spiceException instanceof NetworkException) {
			// Only a RetrofitError whose own cause is a ConversionException takes this path.
			if (spiceException.getCause() instanceof RetrofitError
					&& spiceException.getCause().getCause() instanceof ConversionException) {
				// A JSON syntax error at the third cause level gets the wrong-json text; any other
				// conversion failure gets the bad-json text.
				if (spiceException.getCause().getCause().getCause() instanceof JsonParseException)
					Toast.makeText(context,
							myStringsUtils.getStringFromDBByKey(constants.error_server_wrong_json),
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(context,
							myStringsUtils.getStringFromDBByKey(constants.server_error_bad_json),
							Toast.LENGTH_LONG).show();
			}

			// This chain checks the direct cause of the NetworkException, not the Retrofit-wrapped
			// chain above. It is the else of the block above, so it runs only when that block has
			// shown nothing.
			else if (spiceException.getCause() instanceof JsonParseException) // the
																			// url
																			// is
																			// not
																			// a
																			// valid
																			// json
																			// document
				Toast.makeText(context, myStringsUtils.getStringFromDBByKey(constants.error_server_wrong_json),
						Toast.LENGTH_LONG).show();
			else if (spiceException.getCause() instanceof JsonMappingException) // wrong
																				// json
																				// structure
				Toast.makeText(context,
						myStringsUtils.getStringFromDBByKey(constants.server_error_bad_json),
						Toast.LENGTH_LONG).show();

			else if (spiceException != null
					&& spiceException.getCause().getCause() instanceof ConnectException)
				Toast.makeText(context,
						myStringsUtils.getStringFromDBByKey(constants.no_connection_to_server),
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context,
						myStringsUtils.getStringFromDBByKey(constants.error_in_network), Toast.LENGTH_LONG)
						.show();

		} else {
			// Reached for every other SpiceException and for null, since instanceof is false for
			// null; a null exception is only logged as "spiceException=null".
			if (spiceException != null)
				spiceException.printStackTrace();
			else
				Log.i("MyRequestListener", "spiceException="
						+ spiceException);
			// Among non-network failures only NoNetworkException shows a toast; the rest leave
			// just the stack trace.
			if (spiceException != null
					&& spiceException instanceof NoNetworkException)
				Toast.makeText(context,
						myStringsUtils.getStringFromDBByKey(constants.plaease_connected_internet), Toast.LENGTH_LONG)
						.show();
		}
	}

	/**
	 * Required by RequestProgressListener; the notifier calls it for every progress event before
	 * any status-specific hook.
	 */
	@Override
	public void onRequestProgressUpdate(RequestProgress progress) {
	}

	/**
	 * The status hooks below are chosen by the notifier from RequestProgress.getStatus() and are
	 * all empty in this class.
	 */
	public void onWritingToCacheProgressUpdate(RequestProgress progress) {
	}

	public void onReadingFromCacheProgressUpdate(RequestProgress progress) {
	}

	public void onNetworkFinishedProgressUpdate(RequestProgress progress) {
	}

	public void onNetworkStartedProgressUpdate(RequestProgress progress) {
	}

	public void onNetworkWorkingProgressUpdate(RequestProgress progress) {
	}

	public void onCacheCompleteProgressUpdate(RequestProgress progress) {
	}

	/**
	 * Called on COMPLETE for a request that is not offline; an offline request gets
	 * onCacheCompleteProgressUpdate instead.
	 */
	public void onNetworkCompleteProgressUpdate(RequestProgress progress) {
	}

	public void onLoadingFromNetworkProgressUpdate(RequestProgress progress) {
	}

	public void onRequestPendingProgressUpdate(RequestProgress progress) {
	}

	public void onCompleteProgressUpdate(RequestProgress progress) {
	}

	public void onRequestFailureBackground(SpiceException spiceException) {
	}

	/**
	 * The notifier passes its Application here on the background failure path; being empty,
	 * background failures show no toast unless a subclass adds one.
	 */
	public void onRequestFailureBackground(SpiceException spiceException,
			Context context) {
	}

	public void onRequestSuccessBackground(T result) {
	}

	public void onCacheSuccessBackground(T result) {
	}

	public void onNetworkSuccessBackground(T result) {
	}

	/**
	 * Called last for each listener, after any success or failure hooks.
	 */
	public void onRequestComplete() {
	}

	public void onRequestCompleteBackground() {
	}

	/**
	 * Receives the RequestCancelledException the notifier builds for an explicit cancellation;
	 * onRequestFailure still follows it.
	 */
	public void onRequestCancel(SpiceException spiceCancelledException) {
	}

	public void onRequestCancelBackground(SpiceException spiceCancelledException) {
	}

	public void onNoNetwork(SpiceException noNetworkException) {
	}

	public void onNoNetworkBackground(SpiceException spiceCancelledException) {
	}

	/**
	 * The notifier calls this for a NetworkException on both thread types, as there is no
	 * Background variant.
	 */
	public void onNetworkFailure(SpiceException executionException) {
	}

	public void onCacheSuccess(T result) {
	}

	public void onNetworkSuccess(T result) {
	}

	public void onRequestProgressUpdateBackground(RequestProgress progress) {
	}

	public void onWritingToCacheProgressUpdateBackground(
			RequestProgress progress) {
	}

	public void onReadingFromCacheProgressUpdateBackground(
			RequestProgress progress) {
	}

	public void onNetworkFinishedProgressUpdateBackground(
			RequestProgress progress) {
	}

	public void onNetworkStartedProgressUpdateBackground(RequestProgress progress) {
	}

	public void onNetworkWorkingProgressUpdateBackground(RequestProgress progress) {
	}

	public void onCacheCompleteProgressUpdateBackground(RequestProgress progress) {
	}

	public void onNetworkCompleteProgressUpdateBackground(
			RequestProgress progress) {
	}

	public void onLoadingFromNetworkProgressUpdateBackground(
			RequestProgress progress) {
	}

	public void onRequestPendingProgressUpdateBackground(RequestProgress progress) {
	}

	public void onCompleteProgressUpdateBackground(RequestProgress progress) {
	}

	public void onNetworkStatusSuccess(T result) {
	}

	public void onNetworkStatusFailure(T result) {
	}

	public void onNetworkStatusSuccessBackground(T result) {
	}

	public void onNetworkStatusFailureBackground(T result) {
	}

}
