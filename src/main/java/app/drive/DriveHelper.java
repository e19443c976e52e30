package app.drive;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.ea1;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;


import compare.Equality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import signin.SilentSignInCall;
import signin.SignInIntents;
import signin.SignInStorage;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import content.LocalFileContent;

import apiclient.SignInApiClient;
import apiclient.PendingSignInResult;
import apiclient.PresetPendingResult;

import results.ResultCallbackAdapter;

import bindings.BindingAdapters;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import client.AccountSignInClient;
import client.AccountSignInResult;

import factory.SignInClientFactory;


import transport.NetTransport;

import json.DriveJsonFactory;

import upload.UploadProgress;

public final class DriveHelper {

    /**
     * One worker thread, so Drive tasks submitted here run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final String appName;
    public boolean signInPending = false;

    /**
     * Null until buildDrive completes a sign-in; every task returns null while it stays null.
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
        // Backslashes are doubled before quotes are escaped; otherwise the backslash added for
        // each quote would be doubled too. For example, it's becomes it\'s and a\b becomes a\\b.
        // Null stays null.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public final boolean isSignedIn() {
        return SignInStorage.getInstance(context).getSignInAccount() != null;
    }

    /**
     * Finds or creates the file, then uploads to it, so a file with the same parent, mime type and
     * name is overwritten rather than duplicated. Returns silently when no Drive client can be
     * built. Uploads nothing when neither the lookup nor the create yields an id.
     */
    public final void uploadFile(String parentId, String mimeType, String name, String description, String filePath, UploadProgress progressListener) throws InterruptedException, ExecutionException {
        Task task;
        String id = null;
        if (!ensureConnected()) {
            return;
        }
        if (!ensureConnected()) {
            task = null;
        } else {
            task = ea1.c(new FileFindTask(this, parentId, mimeType, name), executor);
        }
        id = task != null ? (String) ea1.a(task) : null;
        ArrayList<String> parents = new ArrayList<>();
        parents.add(parentId);
        File file = new File().setParents(parents).setMimeType(mimeType).setName(name);
        if (description != null) {
            file.setDescription(description);
        }
        // An empty id means no existing file matched, so a metadata-only entry is created first.
        if (TextUtils.isEmpty(id)) {
            Task task2;
            if (!ensureConnected()) {
                task2 = null;
            } else {
                task2 = ea1.c(new FileCreateTask(this, file), executor);
            }
            if (task2 != null) {
                id = (String) ea1.a(task2);
            }
        }
        String fileId = id;
        if (!TextUtils.isEmpty(fileId)) {
            // Drive v3 update requests reject a written parents field, and the file keeps the
            // parent set at creation.
            file.setParents(null);
            LocalFileContent fileContent = new LocalFileContent(new java.io.File(filePath), mimeType);
            Task update;
            if (!ensureConnected()) {
                update = null;
            } else {
                update = ea1.c(new FileUpdateTask(this, fileId, file, fileContent, progressListener), executor);
            }
            if (update != null) {
                ea1.a(update);
            }
        }
    }

    /**
     * Creates a folder and returns its id, or null when not connected. An empty or null parentId
     * means the Drive root, addressed by the "root" alias.
     */
    public final String createFolder(String parentId, String name) throws InterruptedException, ExecutionException {
        String fileId = null;
        if (ensureConnected()) {
            if (TextUtils.isEmpty(parentId)) {
                parentId = "root";
            }
            ArrayList<String> parents = new ArrayList<>();
            parents.add(parentId);
            // This mime type is what marks a Drive entry as a folder.
            File file = new File().setParents(parents).setMimeType("application/vnd.google-apps.folder").setName(name);
            if (name != null) {
                file.setDescription(name);
            }
            Task task;
            if (!ensureConnected()) {
                task = null;
            } else {
                task = ea1.c(new FileCreateTask(this, file), executor);
            }
            if (task != null) {
                fileId = (String) ea1.a(task);
            }
        }
        return fileId;
    }

    public final Task listFilesInFolder(String parentId) {
        // Folders and trashed entries are left out; parentId is inserted unescaped.
        return queryFiles("'" + parentId + "' in parents and mimeType != 'application/vnd.google-apps.folder' and trashed = false",
                "nextPageToken, files(id, mimeType, webContentLink, webViewLink, name, size, createdTime, modifiedTime, starred)");
    }

    public final Task findFolder(String parentId, String name) {
        return queryFiles("'" + parentId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and name = '" + escapeQueryValue(name) + "'",
                "nextPageToken, files(id, mimeType, name, createdTime, modifiedTime, starred)");
    }

    public final Task listFolders(String parentId) {
        return queryFiles("'" + parentId + "' in parents and mimeType = 'application/vnd.google-apps.folder'",
                "nextPageToken, files(id, mimeType, name, createdTime, modifiedTime, starred)");
    }

    /**
     * Returns null instead of a task when no Drive client can be built, so callers must check
     * before waiting on it.
     */
    public final Task queryFiles(String query, final String fields) {
        Task driveTask;
        if (!ensureConnected())
            driveTask = null;
        else {
            final String str = query;
            driveTask = ea1.c(new queries.FileQueryTask(2, this, str, fields), this.executor);
        }
        return driveTask;
    }

    /**
     * Works on two levels: a folder named appName directly under root, then folderName inside it,
     * each found or created. With duplicates the first listed match is used. Returns null if
     * either level can't be found or created.
     */
    public final String findOrCreateFolder(String folderName) throws InterruptedException, ExecutionException {
        String appName = this.appName;

        Task task;
        String appFolderId = null;
        task = findFolder("root", appName);
        if (task != null) {
            List taskResult = (List) ea1.a(task);
            if (taskResult.size() > 0) {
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
                List taskResult = (List) ea1.a(task1);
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
     * Returns true once drive is usable. Returns false when a sign-in screen was launched, when a
     * silent sign-in would be needed on the main thread, or when sign-in fails; signInPending
     * tells the first case apart.
     */
    public final boolean buildDrive(final int requestCode) {
        // Cleared on every attempt, so only a sign-in launched by this call leaves it true.
        signInPending = false;

        // initialize google sign in options and client
        GoogleSignInOptions googleSignInOptions;
        GoogleSignInAccount googleAccount;
        Set<Scope> scopes;

        // get GoogleSignIn client
        final AccountSignInClient googleSignInClient;

        googleAccount = SignInStorage.getInstance(context).getSignInAccount();
        // An existing client is reused while a stored account exists and its isExpired() is false, so
        // repeated ensureConnected calls don't rebuild it.
        if (drive != null && googleAccount != null && !googleAccount.isExpired()) {
            return true;
        }

        // define default sign in options
        googleSignInOptions = GoogleSignInOptions.x0;
        scopes = new HashSet<>();
        final HashMap hashMap = new HashMap<>();
        BindingAdapters.checkNotNull(googleSignInOptions);
        scopes = new HashSet<>(googleSignInOptions.X);
        final boolean extension = googleSignInOptions.r0;
        final boolean serverAuthCode = googleSignInOptions.s0;
        final boolean forceCode = googleSignInOptions.Z;
        final String serverCode = googleSignInOptions.t0;
        final Account account = googleSignInOptions.Y;
        final String hostedDomain = googleSignInOptions.u0;

        final HashMap extensionsMap = GoogleSignInOptions.N(googleSignInOptions.v0);
        final String logSessionId = googleSignInOptions.w0;
        // DRIVE_FILE limits access to files this app created or opened; it is the only Drive scope
        // requested.
        final Scope driveScope = new Scope(1, DriveScopes.DRIVE_FILE);
        final Scope[] scopeArr = new Scope[0];

        scopes.add(driveScope);
        scopes.addAll(Arrays.asList(scopeArr));
        scopes.add(GoogleSignInOptions.y0);

        if (scopes.contains(GoogleSignInOptions.B0)) {
            Scope scope = GoogleSignInOptions.A0;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }

        // scopes already holds the Drive scope here, so it is never empty and forceCode alone
        // decides whether z0 is added.
        if ((forceCode && (account == null || !scopes.isEmpty()))) {
            scopes.add(GoogleSignInOptions.z0);
        }

        // init google sign in options
        googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, forceCode, extension, serverAuthCode, serverCode, hostedDomain, extensionsMap, logSessionId);

        googleSignInClient = SignInClientFactory.getClient(context, googleSignInOptions);
        // With no stored account the interactive flow is started, and the caller has to retry
        // later.
        if (googleAccount == null) {
            launchSignIn(googleSignInClient, requestCode);
            return false;
        }
        if (googleAccount.isExpired()) {
            // try a silent sign-in for the saved account
            SignInApiClient apiClient = googleSignInClient.apiClient;
            Context clientContext = googleSignInClient.context;
            GoogleSignInOptions clientOptions = (GoogleSignInOptions) googleSignInClient.apiOptions;
            boolean noImplementation = googleSignInClient.implementationType() == 3;
            SignInIntents.logger.debug("silentSignIn()");
            SignInIntents.logger.debug("getEligibleSavedSignInResult()");
            BindingAdapters.checkNotNull(clientOptions);
            SignInStorage storage = SignInStorage.getInstance(clientContext);
            GoogleSignInOptions savedOptions;
            synchronized (storage) {
                savedOptions = storage.savedOptions;
            }

            // reuse the saved result when it was made with compatible options
            AccountSignInResult savedResult = null;
            // A saved result counts only when all of these hold: the accounts match (both null
            // counts as a match), r0 is not requested, a requested Z is matched by a saved Z with
            // equal t0, and the saved scopes cover every requested scope.
            if (savedOptions != null) {
                Account savedAccount = savedOptions.Y;
                Account requestedAccount = clientOptions.Y;
                if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                        && !clientOptions.r0
                        && (!clientOptions.Z || savedOptions.Z && Equality.areEqual(clientOptions.t0, savedOptions.t0))
                        && new HashSet<>(new ArrayList(savedOptions.X)).containsAll(new HashSet<>(new ArrayList(clientOptions.X)))) {
                    GoogleSignInAccount savedSignInAccount = SignInStorage.getInstance(clientContext).getSignInAccount();
                    if (savedSignInAccount != null && !savedSignInAccount.isExpired()) {
                        savedResult = new AccountSignInResult(savedSignInAccount, Status.r0);
                    }
                }
            }

            PendingSignInResult pendingResult;
            if (savedResult != null) {
                SignInIntents.logger.debug("Eligible saved sign in result found");
                BasePendingResult result = new PresetPendingResult(apiClient, 1);
                result.i(savedResult);
                pendingResult = new PendingSignInResult(result);
            } else if (noImplementation) {
                AccountSignInResult failedResult = new AccountSignInResult(null, new Status(4, null, null, null));
                BasePendingResult result = new PresetPendingResult(apiClient, 1);
                result.i(failedResult);
                pendingResult = new PendingSignInResult(result);
            } else {
                SignInIntents.logger.debug("trySilentSignIn()");
                SilentSignInCall call = new SilentSignInCall(apiClient, clientContext, clientOptions);
                apiClient.dispatcher.enqueue(0, call);
                pendingResult = new PendingSignInResult(call);
            }

            TaskCompletionSource taskSource = new TaskCompletionSource();
            pendingResult.addStatusListener(new ResultCallbackAdapter(pendingResult, taskSource, AccountSignInClient.resultConverter));
            Task signInTask = taskSource.getTask();
            GoogleSignInAccount signedInAccount = null;
            try {
                // blocking on the main thread is not allowed
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    return false;
                }
                ea1.a(signInTask);
                if (signInTask.isSuccessful()) {
                    signedInAccount = (GoogleSignInAccount) signInTask.getResult();
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                // Only an ExecutionException falls back to the interactive flow; an interruption
                // just yields false. Errors from launching are printed, not thrown.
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

        // list of required scopes
        final Collection<String> required_scopes = Collections.singleton(DriveScopes.DRIVE_FILE);

        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, required_scopes);
        // "com.google" is the Android account type for Google accounts. With no Z the credential
        // has no selected account.
        Account credentialAccount = googleAccount.Z == null ? null : new Account(googleAccount.Z, "com.google");
        credential.setSelectedAccount(credentialAccount);

        drive = new Drive.Builder(new NetTransport(), new DriveJsonFactory(), credential)
                .setApplicationName(appName)
                .build_2();

        return true;
    }

    /**
     * Starts the sign-in screen and sets signInPending. Type 0 throws, type 3 gets the APPAUTH
     * fallback action, type 4 the plain intent, and any other type the NO_IMPL action.
     */
    public final void launchSignIn(AccountSignInClient client, final int requestCode) {

        int type = client.implementationType();
        if (type == 0) {
            throw new NullPointerException();
        }
        Intent intent;
        // The cases are shifted by one: case 2 is type 3 and case 3 is type 4.
        switch (type - 1) {
            case 2:
                SignInIntents.logger.debug("getFallbackSignInIntent()");
                intent = SignInIntents.createSignInIntent(client.context, (GoogleSignInOptions) client.apiOptions);
                intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            case 3:
                intent = SignInIntents.createSignInIntent(client.context, (GoogleSignInOptions) client.apiOptions);
                break;
            default:
                SignInIntents.logger.debug("getNoImplementationSignInIntent()");
                intent = SignInIntents.createSignInIntent(client.context, (GoogleSignInOptions) client.apiOptions);
                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
        }

        // trigger login activity
        if (!(context instanceof Activity) || requestCode == -1)
            context.startActivity(intent);

        else ((Activity) context).startActivityForResult(intent, requestCode);

        signInPending = true;
    }

    /**
     * Tries once. If a sign-in screen was just launched, it waits 2.5 s and tries once more, with
     * no further retry, so a slower sign-in still gets false. It sleeps on the calling thread, so
     * keep it off the main thread. Returns false if interrupted.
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
            return buildDrive(-1);
        }

        return false;
    }
}
