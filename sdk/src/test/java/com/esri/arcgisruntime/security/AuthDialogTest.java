/*
 * Tests the Android side of sign-in under Robolectric. The dialog test runs
 * DefaultAuthenticationChallengeHandler on a worker thread, because the handler blocks until the
 * dialog is answered. Meanwhile the test thread idles the main looper until the dialog appears,
 * then fills in the fields and clicks the positive button. The OAuth test checks the VIEW intent
 * that OAuthLoginManager starts from the application context.
 */
package com.esri.arcgisruntime.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.esri.arcgisruntime.FxRobolectricTestRunner;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: the Android credential dialog and the OAuth sign-in's browser page. */
@RunWith(FxRobolectricTestRunner.class)
public class AuthDialogTest {

  @Test
  public void credentialDialogAnswersWithTypedUser() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    String uri = "https://host.test/arcgis/rest/services/S/MapServer";
    // A minimal resource whose only real value is the URI the dialog shows as the host name.
    RemoteResource resource = new RemoteResource() {
      public String getUri() { return uri; }
      public Credential getCredential() { return null; }
      public void setCredential(Credential c) { }
      public RequestConfiguration getRequestConfiguration() { return null; }
      public void setRequestConfiguration(RequestConfiguration r) { }
    };
    AuthenticationChallenge challenge = new AuthenticationChallenge(
        AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, null, resource, 0);
    AtomicReference<AuthenticationChallengeResponse> response = new AtomicReference<>();
    // handleChallenge blocks until the dialog is answered, so it runs on a worker
    Thread worker = new Thread(() -> response.set(new DefaultAuthenticationChallengeHandler(activity).handleChallenge(challenge)));
    worker.start();
    AlertDialog dialog = null;
    // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so that a
    // dialog posted by the worker actually gets shown.
    for (int i = 0; i < 500 && dialog == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
      Thread.sleep(10);
    }
    assertNotNull(dialog);
    assertEquals(uri, ((TextView) dialog.findViewById(R.id.auth_hostname)).getText().toString());
    // The positive button starts disabled while the username and password fields are empty.
    assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
    ((EditText) dialog.findViewById(R.id.auth_password)).setText("pw");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling runs the click's work on the main looper, which releases the blocked worker. The join
    // then waits at most five seconds for it.
    shadowOf(Looper.getMainLooper()).idle();
    worker.join(5000);
    assertEquals(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, response.get().getAction());
    UserCredential credential = (UserCredential) response.get().getParam();
    assertEquals("ann", credential.getUsername());
    assertEquals("pw", credential.getPassword());
  }

  @Test
  public void oauthLoginOpensAuthorizePage() {
    OAuthLoginManager manager = new OAuthLoginManager("https://host.test/portal", "cid", "my-app://auth", 0);
    manager.launchOAuthBrowserPage(RuntimeEnvironment.getApplication());
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    Uri page = intent.getData();
    // The authorize page sits under the portal URL's /sharing path and carries the client id and
    // redirect URI as query parameters.
    assertTrue(page.toString(), page.toString().startsWith("https://host.test/portal/sharing"));
    assertEquals("cid", page.getQueryParameter("client_id"));
    assertEquals("my-app://auth", page.getQueryParameter("redirect_uri"));
    // The activity is started from the application context rather than an activity, and Android
    // requires FLAG_ACTIVITY_NEW_TASK for that.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
