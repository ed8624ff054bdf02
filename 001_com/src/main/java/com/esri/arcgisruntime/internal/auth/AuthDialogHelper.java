/*
 * Shows authentication prompts for a background thread and waits for the user's answer.
 * showChallengeDialog posts a Runnable to the activity's UI thread, which inflates the given
 * layout, fills in the resource URI and picks a builder by layout id. It then blocks the caller on
 * a one-count latch until a button, a cancel or the key chain callback counts it down. The
 * builders share a one-element result array and the latch with the UI thread, so the caller gets
 * whatever object was stored there, or null. It must be called off the UI thread, because the
 * clicks that release the latch are delivered on that thread.
 */
package com.esri.arcgisruntime.internal.auth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;

/**
 * Helper for authentication prompts.
 */
public final class AuthDialogHelper {
	/**
	 * Themed wrapper for the auth dialog style; both the AlertDialog builder and the color lookup
	 * go through it.
	 */
	private final ContextThemeWrapper mCTW;
	private final Activity mContext;
	/**
	 * Both colors are read once in the constructor and reused by every dialog; -1 is used when the
	 * theme lacks the attribute.
	 */
	private final int mPrimaryColor;
	private final int mSecondaryColor;
	
	public AuthDialogHelper(Activity context) {
		mContext = context;
		mCTW = new ContextThemeWrapper(context, R.style.arcgisruntime_theme_auth_dialog);
		// Attribute order fixes the indexes read below: 0 is the primary text color, 1 the
		// secondary; the array is recycled once both are copied.
		TypedArray a = mCTW.getTheme().obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary, android.R.attr.textColorSecondary });
		mPrimaryColor = a.getColor(0, -1);
		mSecondaryColor = a.getColor(1, -1);
		a.recycle();
	}
	
	/**
	 * Returns the context associated with this dialog helper
	 * @return context
	 */
	protected Context getContext() {
		return mContext;
	}
	
	/**
	 * Displays an authentication dialog and blocks until a response is provided
	 * by the user.
	 * 
	 * @param challenge authentication challenge
	 * @param layoutResource android layout resource id
	 */
	public Object showChallengeDialog(final AuthenticationChallenge challenge, final int layoutResource) {
		// A count of one means the first countDown releases the waiting caller; any later
		// countDown from another listener has no effect.
		final CountDownLatch latch = new CountDownLatch(1);
		// Anonymous listeners can only capture final locals, so the answer is passed back through
		// this one-slot array.
		final Object[] result = new Object[1];
		// Holds the shown dialog so the interrupt path can dismiss it from the UI thread.
		final Dialog[] shown = new Dialog[1];

		final Runnable showDialog = new Runnable() {			
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(AuthDialogHelper.this.mCTW);
				final View v = AuthDialogHelper.this.mContext.getLayoutInflater().inflate(layoutResource, null);
				
				final TextView view = (TextView) v.findViewById(R.id.auth_hostname);
				view.setText(challenge.getRemoteResource().getUri());
				view.setTextColor(AuthDialogHelper.this.mPrimaryColor);
				v.findViewById(R.id.auth_separator).setBackgroundColor(AuthDialogHelper.this.mSecondaryColor);

				Dialog prompt = null;
				// The layout id alone decides which dialog is built and what type of object ends
				// up in result.
				if (layoutResource == R.layout.cred_dialog) {
					prompt = AuthDialogHelper.this.buildCredentialDialog(builder, v, challenge, result, latch);
				} else if (layoutResource == R.layout.selfsigned_dialog) {
					prompt = AuthDialogHelper.this.buildSelfSignedDialog(builder, v, challenge, result, latch);
				} else if (layoutResource == R.layout.cert_dialog) {
					prompt = AuthDialogHelper.this.buildClientCertDialog(builder, v, challenge, result, latch);
				}

				// buildClientCertDialog returns null, so no cancel listener is set here; its latch
				// is released by the key chain callback.
				if (prompt != null) {
					shown[0] = prompt;
					// stop blocking calling thread when dialog is cancelled
					prompt.setOnCancelListener(new DialogInterface.OnCancelListener() {			
						public void onCancel(DialogInterface dialog) {
							latch.countDown();
						}
					});
				}
			}
		};

		mContext.runOnUiThread(showDialog);
		
		// block until a response is obtained
		try {
			// Waits for a click, a cancel or the key chain callback, all of which run on other
			// threads.
			latch.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller, then dismisses any open dialog on the UI
			// thread; result stays null unless a listener already stored an answer.
			Thread.currentThread().interrupt();
			mContext.runOnUiThread(new Runnable() {
				public void run() {
					if (shown[0] != null) {
						shown[0].dismiss();
					}
				}
			});
		}
		
		// Null after a cancel, a negative click in the credential dialog, or an interrupt before
		// any answer.
		return result[0];
	}
	
	/*
	 * Builds the user name and password dialog.
	 */
	private Dialog buildCredentialDialog(final AlertDialog.Builder builder, final View v, final AuthenticationChallenge challenge, final Object[] result, final CountDownLatch latch) {
		// setup title color
		final TextView title = (TextView) v.findViewById(R.id.auth_title);
		title.setTextColor(mPrimaryColor);

		// setup editor text colors
		final EditText username = (EditText) v.findViewById(R.id.auth_username);
		username.setTextColor(mSecondaryColor);
		final EditText password = (EditText) v.findViewById(R.id.auth_password);
		password.setTextColor(mSecondaryColor);
		
		final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Only the positive button stores a credential; a negative click leaves result
				// null but still falls through to release the latch.
				case DialogInterface.BUTTON_POSITIVE:
					//The user acknowledged the challenge.  Use the entered credential.
					result[0] = new UserCredential(username.getText().toString(), password.getText().toString(), ArcGISRuntimeEnvironment.getAPILabel()); 
				}

				// unblock calling thread
				latch.countDown();
			}
		};

		final AlertDialog dialog = builder
				.setPositiveButton(R.string.arcgisruntime_http_auth_request_dialog_button_positive, clickListener)
				.setNegativeButton(R.string.arcgisruntime_http_auth_request_dialog_button_negative, clickListener)
				.setView(v)
				.show();
		// Done after show() because the dialog's buttons exist only once it is shown; both fields
		// start empty, so OK starts disabled.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

		// enable ok button only if both fields have text
		final TextWatcher watcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			

			public void afterTextChanged(Editable s) {
				// Re-checked after every edit of either field; for example, a username "a" with an
				// empty password keeps OK disabled.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(username.getText().length() > 0 && password.getText().length() > 0);
			}
		};

		username.addTextChangedListener(watcher);
		password.addTextChangedListener(watcher);
		
		return dialog;
	}
	
	/*
	 * Builds the dialog asking whether to trust an untrusted server certificate.
	 */
	private Dialog buildSelfSignedDialog(final AlertDialog.Builder builder, final View v, AuthenticationChallenge challenge, final Object[] result, final CountDownLatch latch) {
		// set the title and description depending on the type of error
		final IOException e = challenge.getException();
		final TextView title = (TextView) v.findViewById(R.id.auth_title);
		final TextView message = (TextView) v.findViewById(R.id.auth_message);
		// Any other exception keeps the title and message that the layout already defines.
		if (e instanceof MismatchedHostnameException) {
			title.setText(R.string.arcgisruntime_self_signed_dialog_mismatched_title);
			message.setText(R.string.arcgisruntime_self_signed_dialog_mismatched_host);
		}

		title.setTextColor(mPrimaryColor);
		message.setTextColor(mSecondaryColor);

		final CheckedTextView remember = (CheckedTextView) v.findViewById(R.id.auth_remember);
		remember.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The click listener flips the check mark itself; isChecked is read when a button
				// is pressed.
				remember.toggle();
			}
		});
		remember.setTextColor(mSecondaryColor);

		final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Both answers carry the remember flag, so a refusal can also be remembered.
					result[0] = new SelfSignedResponse(true, remember.isChecked()); 
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					result[0] = new SelfSignedResponse(false, remember.isChecked()); 
					break;
				}

				// unblock calling thread
				latch.countDown();
			}
		};

		return builder
				.setPositiveButton(R.string.arcgisruntime_self_signed_dialog_button_positive, clickListener)
				.setNegativeButton(R.string.arcgisruntime_self_signed_dialog_button_negative, clickListener)
				.setView(v)
				.show();
	}

	/*
	 * Displays a system prompt for the user to select a private key and X.509 
	 * certificate chain by alias.
	 */ 
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Dialog buildClientCertDialog(final AlertDialog.Builder builder, final View v, final AuthenticationChallenge challenge, final Object[] result, final CountDownLatch latch) {
		// A secure keyguard is a PIN, pattern or password lock; without one, an explanation dialog
		// is shown before the system chooser.
		final boolean isLockScreenOn = ((KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
		if (!isLockScreenOn) {
			// show an explanation before launching the system key chain prompt
			final TextView title = (TextView) v.findViewById(R.id.auth_title);
			title.setTextColor(mPrimaryColor);

			final TextView message = (TextView) v.findViewById(R.id.auth_message);
			message.setTextColor(mSecondaryColor);

			final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The only button and a cancel both open the system chooser, so closing the
					// explanation never ends the challenge by itself.
					chooseClientCertificate(result, challenge.getRemoteResource().getUri(), latch);
				}
			};

			final Dialog dialog = builder
					.setPositiveButton(R.string.arcgisruntime_client_cert_dialog_button_positive, clickListener)
					.setView(v)
					.show();
			
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {				
				public void onCancel(DialogInterface dialog) {
					chooseClientCertificate(result, challenge.getRemoteResource().getUri(), latch);
				}
			});
		} else {
			// With a secure lock screen, the system chooser opens straight away and the layout is
			// not shown.
			chooseClientCertificate(result, challenge.getRemoteResource().getUri(), latch);
		}
		
		// Returning null stops showChallengeDialog from adding a cancel listener that would
		// release the latch too early.
		return null; // the latch is released by the key chain callback
	}
	
	/*
	 * Asynchronously asks for a private key and certificate chain by its
	 * alias. The response is an AuthenticationChallengeResponse with the 
	 * CONTINUE_AFTER_APPLYING_CLIENT_CERT action if a certificate chain was 
	 * selected by the user; the CANCEL action if one was not selected or if 
	 * the credential alias was invalid.
	 */
	private void chooseClientCertificate(final Object[] result, final String rurl, final CountDownLatch latch) {
        KeyChainAliasCallback callback = new KeyChainAliasCallback() {			
			public void alias(String alias) {
				try {
					// Any exception from these lookups or from building the store falls through to
					// the CANCEL action below.
					final X509Certificate[] chain = KeyChain.getCertificateChain(AuthDialogHelper.this.mContext, alias);
					final PrivateKey key = KeyChain.getPrivateKey(AuthDialogHelper.this.mContext, alias);
					
					// load(null, null) creates an empty in-memory PKCS12 store, which is required
					// before an entry can be added.
					final KeyStore store = KeyStore.getInstance("PKCS12");
					store.load(null, null);
					// The key entry is stored under the chosen alias, with no password and with
					// the fetched chain.
					store.setKeyEntry(alias, key, null, chain);
					
					// Hands the new store to the authentication manager; the other two arguments
					// are passed as null.
					AuthenticationManager.setKeyStores(store, null, null);
					result[0] = AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT;
				} catch (Exception e) {
					// any failure cancels the challenge
					result[0] = AuthenticationChallengeResponse.Action.CANCEL;
				} finally {
					// The latch is released in finally so the caller resumes after both a success
					// and a failure.
					latch.countDown();
				}
			}
		};
		
		// The resource URI is passed as the host hint and -1 as the port; there are no key type or
		// issuer filters and no preselected alias.
		KeyChain.choosePrivateKeyAlias(mContext, callback, null, null, rurl, -1, null);
	}
}
