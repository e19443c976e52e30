/*
 * Wraps the Google Drive client. It signs the user in with the Drive file scope, builds a Drive
 * instance bound to the stored account, and runs Drive calls as Callable tasks on one background
 * thread. Each operation first calls ensureConnected, which builds or reuses the client and may
 * launch the interactive sign-in. The task classes read the shared drive field when they run.
 * uploadFile, createFolder and findOrCreateFolder wait with Tasks.await, which Play services
 * rejects on the main thread, so they must be called from a worker thread.
 */
package app.drive;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.api.client.http.FileContent;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.Sleeper;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;

import com.google.api.client.util.Joiner;
import com.google.api.client.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import signin.SignInStorage;

import credential.AccountCredential;

import transport.NetTransport;

public final class DriveHelper {

    /**
     * A single thread runs every submitted Drive task, so tasks run one at a time in submission
     * order while callers block on them with Tasks.await.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public final String appName;
    /**
     * Set by launchSignIn once a sign-in screen is started and cleared at the start of each
     * buildDrive; ensureConnected uses it to decide whether waiting for the user is worthwhile.
     */
    public boolean signInPending = false;

    /**
     * Null until buildDrive succeeds; the task classes read it when they run and skip the Drive
     * call if it is still null.
     */
    public Drive drive;

    public DriveHelper(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    // escapes a value for use inside a quoted Drive query string
    public static String escapeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; for example a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public final boolean isSignedIn() {
        // Only checks that an account is stored; an expired account still counts as signed in, and
        // buildDrive handles the refresh.
        return SignInStorage.getInstance(context).getSignInAccount() != null;
    }

    /**
     * Uploads the local file at filePath into parentId, overwriting an existing file with the same
     * name and MIME type if one is found. It returns without doing anything when no connection can
     * be made, and task failures surface as ExecutionException from Tasks.await.
     */
    public final void uploadFile(String parentId, String mimeType, String name, String description, String filePath, MediaHttpUploaderProgressListener progressListener) throws InterruptedException, ExecutionException {
        Task task;
        String id = null;
        if (!ensureConnected()) {
            return;
        }
        if (!ensureConnected()) {
            task = null;
        } else {
            // Looks for a file with the same parent, MIME type and name; reusing the first match's
            // id makes repeated uploads overwrite instead of adding duplicates.
            task = Tasks.call(executor, new FileFindTask(this, parentId, mimeType, name));
        }
        id = task != null ? (String) Tasks.await(task) : null;
        ArrayList<String> parents = new ArrayList<>();
        parents.add(parentId);
        File file = new File().setParents(parents).setMimeType(mimeType).setName(name);
        if (description != null) {
            file.setDescription(description);
        }
        // With no match, a metadata-only file is created first and its id is used for the content
        // update below.
        if (TextUtils.isEmpty(id)) {
            Task task2;
            if (!ensureConnected()) {
                task2 = null;
            } else {
                task2 = Tasks.call(executor, new FileCreateTask(this, file));
            }
            if (task2 != null) {
                id = (String) Tasks.await(task2);
            }
        }
        String fileId = id;
        if (!TextUtils.isEmpty(fileId)) {
            // Parents were needed only for the create call; Drive update requests change parents
            // through separate parameters rather than the body, so they are cleared before the
            // same File object is reused as update metadata.
            file.setParents(null);
            FileContent fileContent = new FileContent(mimeType, new java.io.File(filePath));
            Task update;
            if (!ensureConnected()) {
                update = null;
            } else {
                update = Tasks.call(executor, new FileUpdateTask(this, fileId, file, fileContent, progressListener));
            }
            if (update != null) {
                // Waits for the upload to finish; progress callbacks arrive on the executor thread
                // that runs the request.
                Tasks.await(update);
            }
        }
    }

    /**
     * Returns the new folder's id, or null when not connected or when the create task yields no
     * id. A null or empty parentId places the folder in the Drive root, and the folder name is
     * also stored as its description.
     */
    public final String createFolder(String parentId, String name) throws InterruptedException, ExecutionException {
        String fileId = null;
        if (ensureConnected()) {
            if (TextUtils.isEmpty(parentId)) {
                parentId = "root";
            }
            ArrayList<String> parents = new ArrayList<>();
            parents.add(parentId);
            File file = new File().setParents(parents).setMimeType("application/vnd.google-apps.folder").setName(name);
            if (name != null) {
                file.setDescription(name);
            }
            Task task;
            if (!ensureConnected()) {
                task = null;
            } else {
                task = Tasks.call(executor, new FileCreateTask(this, file));
            }
            if (task != null) {
                fileId = (String) Tasks.await(task);
            }
        }
        return fileId;
    }

    public final Task listFilesInFolder(String parentId) {
        // Returns folders-excluded, non-trashed children of parentId; parentId goes between the
        // quotes as given.
        return queryFiles("'" + parentId + "' in parents and mimeType != 'application/vnd.google-apps.folder' and trashed = false",
                "nextPageToken, files(id, mimeType, webContentLink, webViewLink, name, size, createdTime, modifiedTime, starred)");
    }

    public final Task findFolder(String parentId, String name) {
        // Matches folders by exact name under parentId; the name is escaped so quotes in it do not
        // end the query string.
        return queryFiles("'" + parentId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and name = '" + escapeQueryValue(name) + "'",
                "nextPageToken, files(id, mimeType, name, createdTime, modifiedTime, starred)");
    }

    public final Task listFolders(String parentId) {
        return queryFiles("'" + parentId + "' in parents and mimeType = 'application/vnd.google-apps.folder'",
                "nextPageToken, files(id, mimeType, name, createdTime, modifiedTime, starred)");
    }

    /**
     * Returns the pending query task, or null when not connected, so callers must check for null
     * before Tasks.await. The fields string asks for nextPageToken plus the listed file fields
     * only.
     */
    public final Task queryFiles(String query, final String fields) {
        Task driveTask;
        if (!ensureConnected())
            driveTask = null;
        else {
            final String str = query;
            driveTask = Tasks.call(executor, new queries.FileQueryTask(2, drive, str, fields));
        }
        return driveTask;
    }

    /**
     * Resolves the two-level path root/appName/folderName, creating each missing folder. For
     * appName Notes and folderName Backups it finds or creates Notes under root, then Backups
     * under Notes, and returns the Backups id. Returns null if either step cannot connect or
     * create.
     */
    public final String findOrCreateFolder(String folderName) throws InterruptedException, ExecutionException {
        String appName = this.appName;

        Task task;
        String appFolderId = null;
        task = findFolder("root", appName);
        if (task != null) {
            List taskResult = (List) Tasks.await(task);
            if (taskResult.size() > 0) {
                // When several folders share the name, only the first result's id is used.
                appFolderId = ((FileInfo) taskResult.get(0)).id;
            } else {
                appFolderId = createFolder(null, appName);
            }
        }
        String folderId = null;
        if (appFolderId != null) {
            Task task1;
            task1 = findFolder(appFolderId, folderName);
            if (task1 != null) {
                List taskResult = (List) Tasks.await(task1);
                if (taskResult.size() > 0) {
                    folderId = ((FileInfo) taskResult.get(0)).id;
                } else {
                    folderId = createFolder(appFolderId, folderName);
                }
            }
        }
        return folderId;
    }

    /**
     * Returns true when drive is ready. Returns false with drive unchanged when no account is
     * stored (after launching sign-in), when an expired account cannot be refreshed silently, or
     * when the refresh would have to block the main thread.
     */
    public final boolean buildDrive(final int requestCode) {
        // Cleared on every attempt so signInPending reflects only a sign-in launched by this call.
        signInPending = false;

        GoogleSignInAccount googleAccount = SignInStorage.getInstance(context).getSignInAccount();
        // An existing client is reused while a stored account exists and has not expired, so
        // repeated ensureConnected calls don't rebuild it.
        if (drive != null && googleAccount != null && !googleAccount.isExpired()) {
            return true;
        }

        // DRIVE_FILE limits access to files this app created or opened; it is the only Drive scope
        // requested besides the default sign-in ones.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                .build();

        final GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions);
        if (googleAccount == null) {
            launchSignIn(googleSignInClient, requestCode);
            return false;
        }
        if (googleAccount.isExpired()) {
            // try a silent sign-in for the saved account
            Task<GoogleSignInAccount> signInTask = googleSignInClient.silentSignIn();
            GoogleSignInAccount signedInAccount = null;
            try {
                // blocking on the main thread is not allowed
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    // Tasks.await throws IllegalStateException on the main thread, so here the
                    // method gives up before awaiting and ensureConnected reports not connected.
                    return false;
                }
                Tasks.await(signInTask);
                if (signInTask.isSuccessful()) {
                    signedInAccount = signInTask.getResult();
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // A failed silent sign-in surfaces as ExecutionException and falls back to the
                // interactive screen, while an interrupt just gives up. Errors from starting that
                // screen are logged so the method still returns false.
                if (e instanceof ExecutionException) {
                    try {
                        launchSignIn(googleSignInClient, requestCode);
                    } catch (Throwable launchError) {
                        launchError.printStackTrace();
                    }
                }
            }
            if (signedInAccount == null) {
                return false;
            }
            googleAccount = signedInAccount;
        }
        // use the google account
        // for oauth

        // get credentials
        AccountCredential credential;

        // list of required scopes
        final Collection<String> required_scopes = Collections.singleton(DriveScopes.DRIVE_FILE);

        Preconditions.checkArgument(required_scopes != null && required_scopes.iterator().hasNext());
        // Builds the token scope as the prefix followed by the scopes joined with spaces; with the
        // single DRIVE_FILE scope nothing is actually joined.
        String scope = "oauth2: " + Joiner.on(' ').join((Collection) required_scopes);
        credential = new AccountCredential();
        credential.sleeper = Sleeper.DEFAULT;
        credential.accountManager = new GoogleAccountManager(context);
        credential.context = context;
        credential.scope = scope;
        // "com.google" is the Android account type for Google accounts. With no email the
        // credential has no selected account.
        Account credentialAccount = googleAccount.getEmail() == null ? null : new Account(googleAccount.getEmail(), "com.google");
        credential.selectedAccount = credentialAccount;
        credential.accountName = (credentialAccount == null ? null : credentialAccount.name);

        // The third builder argument is the request initializer, so the credential is applied to
        // every request this client sends.
        drive = new Drive.Builder(new NetTransport(), new GsonFactory(), credential)
                .setApplicationName(appName)
                .build();

        return true;
    }

    /**
     * Starts the sign-in screen and sets signInPending.
     */
    public final void launchSignIn(GoogleSignInClient client, final int requestCode) {

        Intent intent = client.getSignInIntent();
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // trigger login activity
        if (!(context instanceof Activity) || requestCode == -1)
            context.startActivity(intent);

        else ((Activity) context).startActivityForResult(intent, requestCode);

        signInPending = true;
    }

    /**
     * Returns whether drive is usable, giving the user one 2.5 second window to finish a sign-in
     * that buildDrive just launched. Both buildDrive calls pass -1, and the wait blocks the
     * calling thread.
     */
    public final boolean ensureConnected() {

        if (buildDrive(-1))
            return true;

        if (signInPending) {
            try {
                // wait until user has signed in
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            // The stored account is checked before rebuilding because buildDrive would otherwise
            // launch another sign-in screen.
            if (!isSignedIn())
                return false;
            return buildDrive(-1);
        }

        return false;
    }
}
